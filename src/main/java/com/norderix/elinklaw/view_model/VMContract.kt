/*
 * Wraps camera capture for an activity or fragment host. Building an instance registers a
 * TakePicture launcher, so it must be created while the host can still register for results, that
 * is, before it is started. requestCameraPermission checks the CAMERA permission. On grant, the
 * nested callback turns fileCamera into a FileProvider Uri and launches the camera. cbCamera then
 * passes the saved file to resultCallback.
 */
package com.norderix.elinklaw.view_model

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import com.norderix.elinklaw.template.commonPermissionCheck
import java.io.File
import java.lang.ref.WeakReference
import permission.PermissionCallback

class VMContract(env: Any) {
    /**
     * Denial is ignored. Granting does nothing if fileCamera or the launcher is null.
     */
    class CameraPermissionCallback(private val context: Context, private val contract: VMContract) :
        PermissionCallback {
        override fun onGranted() {
            val file = contract.fileCamera ?: return
            val fileProviderAuthority = context.packageName + ".FileProvider"
            val uri =
                FileProvider.getUriForFile(context, fileProviderAuthority, file)
            contract.takePictureLauncher?.launch(uri)
        }

        override fun onDenied(hasAlwaysDenied: Boolean) {

        }
    }
    private var resultCallback: ((Intent) -> Any)? = null
    /**
     * Holds the activity itself, or a fragment's context as of construction, which is null if the
     * fragment is not yet attached. For any other type of env it holds null.
     */
    private val contextRef = WeakReference<Context>(
        if (env is ComponentActivity) {
            env
        } else if (env is Fragment) {
            env.context
        } else {
            null
        }
    )
    private val fragmentRef = WeakReference<Fragment>(env as? Fragment)

    /**
     * Falls back to the fragment's context at call time, which covers a fragment built before
     * attach.
     */
    private fun currentContext(): Context? = contextRef.get() ?: fragmentRef.get()?.context

    // target file the camera writes the taken picture to
    private val fileCamera: File? by lazy {
        currentContext()?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.let { File(it, "temp.jpg") }
    }
    private val takePictureContract by lazy {
        ActivityResultContracts.TakePicture()
    }
    /**
     * This is null for any other type of env, so a granted permission then launches nothing.
     */
    private val takePictureLauncher: ActivityResultLauncher<Uri>? =
        if (env is ComponentActivity) {
            env.registerForActivityResult(takePictureContract, ::cbCamera)
        } else if (env is Fragment) {
            env.registerForActivityResult(takePictureContract, ::cbCamera)
        } else {
            null
        }

    private fun cbCamera(isSuccess: Boolean) {
        if (!isSuccess) {
            return
        }
        fileCamera?.takeIf { it.exists() }?.also {
            resultCallback?.invoke(
                Intent().also { resultIntent ->
                    resultIntent.data = Uri.fromFile(it)
                }
            )
        }
    }

    fun getResultCallback(): ((Intent) -> Any)? {
        return resultCallback
    }

    fun setResultCallback(callback: ((Intent) -> Any)?) {
        resultCallback = callback
    }

    fun requestCameraPermission() {
        // Without a context no permission check is made.
        currentContext()?.also {
            commonPermissionCheck(
                it,
                CameraPermissionCallback(it, this),
                Manifest.permission.CAMERA
            )
        }
    }
}
