/*
 * Takes a photo with the system camera into a fixed temp.jpg in the app's external pictures
 * directory and passes its file Uri to resultCallback. Construction registers a TakePicture
 * launcher on the activity or fragment given. requestCameraPermission asks for CAMERA, and on
 * grant the permission callback turns photoFile into a FileProvider Uri and launches the camera.
 * The result returns through an adapter to cbCamera, which reports only a successful shot whose
 * file exists.
 */
package com.norderix.elinklaw.view_model

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import com.norderix.elinklaw.template.requestPermissions
import permission.PermissionCallback
import java.io.File
import java.lang.ref.WeakReference

class CameraCaptureHelper(env: Any) {
    private val envRef = WeakReference(env)
    /**
     * Rebuilt on every read. A fragment that is not attached gives a null context, and so does any
     * owner that is neither an activity nor a fragment.
     */
    private val contextRef: WeakReference<Context?>
        get() = envRef.get().let { owner ->
            WeakReference<Context?>((owner as? ComponentActivity) ?: (owner as? Fragment)?.context)
        }
    var resultCallback: ((Intent) -> Any)? = null
    private val contract: ActivityResultContracts.TakePicture by lazy { createContract() }
    /**
     * Resolved once. If no context or external directory is available at first use, it stays null
     * for the helper's life. Each capture overwrites the same file.
     */
    private val photoFile: File? by lazy { createPhotoFile() }

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the owner reaches STARTED. Any other owner type gets null, so launch is skipped.
     */
    private val launcher: ActivityResultLauncher<Uri>? = when (env) {
        is ComponentActivity -> env.registerForActivityResult(
                contract,
                ActivityResultAdapter()
        )
        is Fragment -> env.registerForActivityResult(
                contract,
                FragmentResultAdapter()
        )
        else -> null
    }

    private fun createContract(): ActivityResultContracts.TakePicture {
        return ActivityResultContracts.TakePicture()
    }

    private fun createPhotoFile(): File? {
        val context = contextRef.get() ?: return null
        val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return if (externalDir != null) File(externalDir, "temp.jpg") else null
    }

    private fun cbCamera(success: Boolean) {
        if (success && photoFile?.exists() == true) {
            val intent = android.content.Intent().apply {
                data = Uri.fromFile(photoFile)
            }
            resultCallback?.invoke(intent)
        }
    }

    fun requestCameraPermission() {
        val context = contextRef.get() ?: return
        requestPermissions(
                context,
                CameraPermissionCallback(context, this),
                Manifest.permission.CAMERA
        )
    }

    private class CameraPermissionCallback(
        private val context: android.content.Context,
        private val helper: CameraCaptureHelper
    ) : PermissionCallback {
        override fun onGranted() {
            // FileProvider.getUriForFile needs a provider declared under this authority whose
            // paths cover the pictures directory.
            val authority = context.packageName + ".FileProvider"
            val photoUri = helper.photoFile
                ?.let { FileProvider.getUriForFile(context, authority, it) }
            photoUri?.let { helper.launcher?.launch(it) }
        }

        /**
         * On denial nothing is launched and resultCallback is never called.
         */
        override fun onDenied(value: Boolean) {}
    }

    private inner class ActivityResultAdapter : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {
            cbCamera(result)
        }
    }

    private inner class FragmentResultAdapter : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {
            cbCamera(result)
        }
    }
}
