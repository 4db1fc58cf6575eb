/*
 * Requests storage access through MayI. On Android 11 and up, checkAllFilesAccess sends the user
 * to the system all-files settings page through the caller's launcher when that access is missing.
 * Otherwise it moves on to startWRStorage, which asks for write access, plus image reading on
 * Android 13 and up, and runs the callback via commonPermissionCheck.
 */
package com.norderix.elinklaw.template

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.thanosfisherman.mayi.MayI

/**
 * 通用权限
 */
fun Activity.commonPermissionCheck(checkPermission: Array<String>, granted: () -> Unit) {
    MayI.withActivity(this).withPermissions(*checkPermission)
        .onResult { permission ->
            val filter = permission.any { it.isGranted }
            // granted runs if at least one entry passes isGranted. Otherwise nothing is called.
            if (filter) {
                granted()
            }
        }
        .onRationale { _, token -> token.continuePermissionRequest() }
        .check()
}

/**
 * 判断是否拥有所有文件管理权限
 */
fun checkAllFilesAccess(
    activity: Activity,
    contract: ActivityResultLauncher<Intent>,
    result: () -> Any
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Environment.isExternalStorageManager()) {
            startWRStorage(activity, result)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            val uri = Uri.parse("package:${activity.packageName}")
            intent.data = uri
            // result is not called on this path; the outcome of the settings screen arrives only
            // through contract.
            contract.launch(intent)
        }
    } else {
        startWRStorage(activity, result)
    }
}

/**
 * 检查写入存储权限
 */
fun startWRStorage(activity: Activity, result: () -> Any) {
    val permissionArray = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // commonPermissionCheck needs just one grant, so on these versions a grant of
        // READ_MEDIA_IMAGES alone is enough to run result.
        permissionArray.add(Manifest.permission.READ_MEDIA_IMAGES)
    }
    activity.commonPermissionCheck(permissionArray.toTypedArray()) {
        // The value returned by result is ignored.
        result.invoke()
    }
}
