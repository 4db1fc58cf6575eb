package com.norderix.elinklaw.template

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.thanosfisherman.mayi.PermissionBean

/**
 * When any entry's isGranted is true, opens this package's all-files settings page through launcher;
 * otherwise it does nothing. The outcome arrives through launcher's callback.
 */
class AllFilesAccessCallback(val activity: Activity, val launcher: ActivityResultLauncher<Intent>) :
    Function1<List<PermissionBean>, Unit> {
    override operator fun invoke(permissions: List<PermissionBean>) {
        permissions.firstOrNull { it.isGranted }?.let {
            val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
            val uri = Uri.parse("package:${activity.packageName}")
            intent.data = uri
            launcher.launch(intent)
        }
    }
}
