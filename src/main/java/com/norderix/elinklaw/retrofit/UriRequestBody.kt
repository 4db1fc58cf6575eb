/*
 * Streams the bytes behind a content Uri as an OkHttp request body, reading them through the
 * ContentResolver in 2048-byte chunks. The size from the Uri's file descriptor serves both as
 * contentLength and as the base for percent progress. Progress is posted to the main looper, so
 * mListener runs on the UI thread.
 */
package com.norderix.elinklaw.retrofit

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class UriRequestBody(
    private val context: Context,
    private val mUri: Uri,
    private val mimeType: String?,
    private val mListener: (Int) -> Unit,
) : RequestBody() {

    // 取发送文件总长度
    override fun contentLength(): Long {
        // -1 tells OkHttp the length is unknown. It is returned when no descriptor opens or
        // opening throws.
        var size = -1L
        try {
            context.contentResolver.openFileDescriptor(mUri, "r")?.use {
                size = it.statSize
            }
        } catch (e: Exception) {
        }
        return size
    }


    override fun contentType(): MediaType? = (mimeType  ?: "application/octet-stream").toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        val inputStream = context.contentResolver.openInputStream(mUri)
        inputStream.use {
            val max = context.contentResolver.openFileDescriptor(mUri,"r")?.use { it.statSize }
            writeStream(inputStream,sink,max?:-1)
        }
    }

    private fun writeStream(inputStream: InputStream?,sink: BufferedSink,max: Long){
        // 想办法把文件分解开
        val buffer = ByteArray(BUFFER_SIZE)
        inputStream?.use {  val handler = Handler(Looper.getMainLooper())
            var read: Int
            var uploaded: Long = 0
            while (it.read(buffer).also { read = it } != -1) {
                // Progress is posted before each chunk is counted, so a 5000-byte file reports 0,
                // 40 and 81, then 100 after the loop.
                if (max > 0) handler.post(ProgressRunnable(uploaded, max))
                synchronized(this) {
                    uploaded += read.toLong()
                }
                sink.write(buffer, 0, read)
            }
            // With an unknown size of -1 this still yields 100, since -1/-1 is 1.
            handler.post(ProgressRunnable(max, max))
            sink.flush()
        }
    }


    private inner class ProgressRunnable(private val uploaded: Long, private val max: Long) : Runnable {
        override fun run() {
            mListener.invoke((100 * 1.0 * uploaded / max).toInt())
        }
    }

    companion object {
        private const val BUFFER_SIZE = 2048
    }
}
