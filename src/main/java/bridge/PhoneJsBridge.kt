package bridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.just.agentweb.AgentWeb

/**
 * Object the web pages reach as window.phoneJs: lets a page hand a phone number to the dialer.
 */
class PhoneJsBridge(private val agentWeb: AgentWeb, private val activity: Activity) {

    /** Opens the dialer with the number filled in; the user still confirms the call. */
    @JavascriptInterface
    fun callPhone(phoneNumber: String?) {
        if (phoneNumber.isNullOrEmpty()) {
            return
        }
        activity.runOnUiThread {
            try {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
            } catch (ex: ActivityNotFoundException) {
            }
        }
    }
}
