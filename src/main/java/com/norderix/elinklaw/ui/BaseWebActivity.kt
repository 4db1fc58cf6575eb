package com.norderix.elinklaw.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import com.norderix.elinklaw.MainBaseActivity
import com.norderix.elinklaw.util.LoginCacheHelper

@SuppressLint("Registered")
open class BaseWebActivity : MainBaseActivity() {
    /**
     * Receives picked files; it is cleared after delivery of any result for the chooser request.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 8001
    }

    protected fun syncCookies(context: Context, url: String?) {
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Session cookies are removed before the stored login cookie is set on url.
        if (Build.VERSION.SDK_INT > 21) {
            cookieManager.removeSessionCookies { }
        } else {
            cookieManager.removeSessionCookie()
        }
        cookieManager.setCookie(url, LoginCacheHelper.getCookie(context))
        CookieSyncManager.getInstance().sync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            var results: Array<Uri>? = null
            // Several picked files arrive as clip data, a single one as the data string
            if (Activity.RESULT_OK == resultCode && intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                }
                // If both are present, the single data string replaces the clip data list.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
            // results stays null when the chooser is cancelled or the result carries no intent.
            if (filePathCallback != null) filePathCallback!!.onReceiveValue(results)
            filePathCallback = null
        }
    }
}
