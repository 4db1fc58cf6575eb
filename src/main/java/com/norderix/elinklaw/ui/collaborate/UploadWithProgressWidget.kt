/*
 * Uploads a CommonFileUpload to the URL from ApiClient on a background coroutine, streaming the
 * file through a UriRequestBody whose progress callbacks are posted to the UI thread to move a
 * RoundProgressBar. The request headers are the upload's own header list plus a fixed content
 * type, a charset and the cached login cookie. A 200 reply hands its body text to
 * UploadListener.onSuccess on the main thread, while any other code or any thrown error sets
 * uploadType to 4 on the main thread instead.
 */
package com.norderix.elinklaw.ui.collaborate

import android.net.Uri
import android.webkit.MimeTypeMap
import com.norderix.elinklaw.MainApplication
import com.norderix.elinklaw.bean.CommonFileUpload
import com.norderix.elinklaw.retrofit.UriRequestBody
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.view.widget.RoundProgressBar
import com.vallalin.kandroid.UiThreadUtils
import com.umeng.socialize.utils.Log
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.ApiClient
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

class UploadWithProgressWidget {

    /**
     * Reads the extension from the string and looks up its MIME type, so the result is null when
     * no type is known for that extension.
     */
    private fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }

    fun upload(cfu: CommonFileUpload, listener: UploadListener, progressbar: RoundProgressBar) {
        Log.i("upload progressbar ", "progressbar=$progressbar")
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // Simple guard: ensure uri present
                if (cfu.uri == null && cfu.file != null) {
                    // Falls back to a file Uri when only a File is set, because the request body
                    // reads from cfu.uri.
                    cfu.uri = Uri.fromFile(cfu.file)
                }

                // Build a RequestBody that reports upload progress
                val body = UriRequestBody(progressbar.context, cfu.uri, getMimeType(cfu.filename)) {
                    progress -> UiThreadUtils.post {
                        // Skips the assignment when the bar already shows this value.
                        if (progressbar.progress != progress) {
                            progressbar.progress = progress
                        }
                    }
                }

                // A new client is built on each call, with 30-second write, connect and read
                // timeouts.
                val client =
                    OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                        .build()

                // Build multipart part with our RequestBody
                val encodedFileName = URLEncoder.encode(cfu.filename, "utf-8")
                // The encoded name serves as both the form field name and the file name.
                val part = MultipartBody.Part.createFormData(encodedFileName, encodedFileName, body)

                // Build headers
                val builder = Request.Builder()
                for (header in cfu.headers) {
                    var value = header.value
                    // These three headers carry the URL-encoded file name instead of their stored
                    // value; for example, "a b.pdf" is sent as "a+b.pdf".
                    when (header.name) {
                        "rdi_file_name", "filename", "do_title" -> value = encodedFileName
                        else -> {
                        }
                    }
                    // Headers with a null or empty name are dropped, and a null value is sent as
                    // an empty string.
                    if (!header.name.isNullOrEmpty()) {
                        builder.header(header.name, value ?: "")
                    }
                }
                builder.header("Content-Type", "text/html")
                builder.header("charset", "UTF-8")
                val context = MainApplication.getInstance()
                val cookie = LoginCacheHelper.getCookie(context)
                builder.header("Cookie", cookie)
                val finalUrl = ApiClient.getUploadUrl()
                // Only the part's body is posted, so the request carries the file bytes with no
                // multipart framing.
                builder.url(finalUrl).post(part.body)

                val call = client.newCall(builder.build())
                // Blocks this background thread until the reply arrives, and a timeout or network
                // error throws into the catch below.
                val response = call.execute()
                if (response.code == HttpURLConnection.HTTP_OK) {
                    withContext(Dispatchers.Main) {
                        listener.onSuccess(progressbar, response.body!!.string(), cfu)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // mark the upload as failed
                        cfu.uploadType = 4
                    }
                }
                response.close()
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    e.printStackTrace()
                    cfu.uploadType = 4
                }
            }
        }
    }

    interface UploadListener {
        fun onProgress(v: RoundProgressBar?, progress: Int)
        fun onSuccess(v: RoundProgressBar?, response: String?, cfu: CommonFileUpload?)
        fun onFailure(v: RoundProgressBar?)
    }
}
