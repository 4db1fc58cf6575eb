/*
 * Gates runtime permission requests behind an explanatory AlertDialog. Each entry point checks the
 * given permissions with ContextCompat.checkSelfPermission; if any is not granted, it picks a
 * message from the first permission and shows a dialog whose OK button continues and whose Cancel
 * button does nothing; otherwise it continues at once. Continuing means calling the caller's
 * lambda, running a MayI request with callback objects for its result and rationale steps, or
 * launching the all-files-access settings page through an ActivityResultLauncher.
 * requestAllFilesAccess falls back to requestStoragePermissions below API 30 or when all-files
 * access is already held. JvmName exposes these top-level functions to Java as static methods of
 * PermissionDialogs.
 */
@file:JvmName("PermissionDialogs")

package com.norderix.elinklaw.template

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.R
import com.thanosfisherman.mayi.MayI

/**
 * Runs impl straight away when every listed permission is already granted; otherwise it shows the
 * explanatory dialog first and runs impl only after OK. impl itself must do any requesting, since
 * this function only checks. An empty list makes firstOrNull return null, so impl runs with no
 * dialog.
 */
fun Activity.requestPermissionsWithDialog(permissions: List<String>, impl: () -> Unit) {
    // True when any entry's ContextCompat.checkSelfPermission result differs from PERMISSION_GRANTED, that is, something still
    // needs asking.
    val hasPermission = permissions.firstOrNull {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    } != null
    // Reaching here means firstOrNull found a missing entry, so the list is non-empty and first()
    // cannot throw.
    if (hasPermission) {
        // Message explaining why the first requested permission is needed
        val description = permissions.first().let {
            // Only the first entry picks the text: with [CAMERA, CALL_PHONE], where CAMERA is
            // granted and CALL_PHONE is missing, the dialog still shows PermissionCamera. Strings
            // not listed fall to PermissionStorage.
            when (it) {
                Manifest.permission.CALL_PHONE -> R.string.PermissionPhone
                Manifest.permission.RECORD_AUDIO -> R.string.PermissionNotify
                Manifest.permission.CAMERA -> R.string.PermissionCamera
                Manifest.permission.READ_CALENDAR -> R.string.PermissionSchedule
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" -> R.string.PermissionStorage

                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.POST_NOTIFICATIONS -> R.string.PermissionNotify

                else -> R.string.PermissionStorage
            }
        }
        // Cancel is wired to NoOpClickListener, so declining closes the dialog and impl is never
        // called; the caller gets no signal either way.
        AlertDialog.Builder(this)
            .setMessage(getString(description))
            .setPositiveButton(getString(R.string.button_sure)) { _, _ ->
                impl()
            }
            .setNegativeButton(getString(R.string.cancel), NoOpClickListener)
            .show()
    } else {
        impl()
    }
}

/**
 * Same gate as requestPermissionsWithDialog, but continuing is done here: a MayI request for the
 * whole array, with granted handed to PermissionGrantCallback as the result handler and
 * PermissionRequestHandler as the rationale handler. When the first entry is the literal
 * ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION string, granted is called directly instead.
 */
fun Activity.checkPermissionsOrGrant(checkPermission: Array<String>, granted: () -> Unit) {
    val hasPermission = checkPermission.toMutableList().firstOrNull {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    } != null
    if (hasPermission) {
        // Non-empty here for the same reason as above; toMutableList only copies the array before
        // first() is taken.
        val description = checkPermission.toMutableList().first().let {
            when (it) {
                Manifest.permission.CALL_PHONE -> R.string.PermissionPhone
                Manifest.permission.RECORD_AUDIO -> R.string.PermissionNotify
                Manifest.permission.CAMERA -> R.string.PermissionCamera
                Manifest.permission.READ_CALENDAR -> R.string.PermissionSchedule
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" -> R.string.PermissionStorage

                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.POST_NOTIFICATIONS -> R.string.PermissionNotify

                else -> R.string.PermissionStorage
            }
        }
        AlertDialog.Builder(this)
            .setMessage(getString(description))
            .setPositiveButton(getString(R.string.button_sure)) { _, _ ->
                val isAllFilesAccess = checkPermission.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
                // This check runs only after OK, so declining leaves granted uncalled.
                if (isAllFilesAccess) {
                    granted()
                } else {
                    MayI.withActivity(this)
                        .withPermissions(*checkPermission)
                        .onResult(PermissionGrantCallback(granted))
                        .onRationale(PermissionRequestHandler)
                        .check()
                }
            }
            .setNegativeButton(getString(R.string.cancel), NoOpClickListener)
            .show()
    } else {
        // With nothing missing there is no dialog, but ordinary permissions still go through MayI,
        // and granted is handed to PermissionGrantCallback rather than called here.
        val isAllFilesAccess = checkPermission.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
        if (isAllFilesAccess) {
            granted()
        } else {
            MayI.withActivity(this)
                .withPermissions(*checkPermission)
                .onResult(PermissionGrantCallback(granted))
                .onRationale(PermissionRequestHandler)
                .check()
        }
    }
}

/**
 * Below API 30 (R) this only delegates to requestStoragePermissions. From R on, an app already
 * holding all-files access also delegates; otherwise the user is sent to the system settings page
 * for this app. result is not called on that path, so the caller must act on launcher's own
 * result.
 */
fun requestAllFilesAccess(
    activity: Activity,
    launcher: ActivityResultLauncher<Intent>,
    result: () -> Any
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Trace: on API 30+ with access held, requestStoragePermissions sees
        // isExternalStorageManager true at its own check and calls result with no dialog.
        if (Environment.isExternalStorageManager()) {
            requestStoragePermissions(activity, result)
            return
        } else {
            // This literal is the key shared with the description when and the isAllFilesAccess
            // tests in this file; the intent action launched below is the different
            // android.settings string.
            val permission = "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
            val permissionArray = arrayOf(permission)
            val hasPermission = permissionArray.firstOrNull {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            } != null
            if (hasPermission) {
                // The array holds only this literal, which the when maps to PermissionStorage.
                val description = permissionArray.toMutableList().first().let {
                    when (it) {
                        Manifest.permission.CALL_PHONE -> R.string.PermissionPhone
                        Manifest.permission.RECORD_AUDIO -> R.string.PermissionNotify
                        Manifest.permission.CAMERA -> R.string.PermissionCamera
                        Manifest.permission.READ_CALENDAR -> R.string.PermissionSchedule
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" -> R.string.PermissionStorage

                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.POST_NOTIFICATIONS -> R.string.PermissionNotify

                        else -> R.string.PermissionStorage
                    }
                }
                AlertDialog.Builder(activity)
                    .setMessage(activity.getString(description))
                    .setPositiveButton(activity.getString(R.string.button_sure)) { _, _ ->
                        val isAllFilesAccess = permissionArray.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
                        // The array's only entry is that literal, so OK launches the settings
                        // intent.
                        if (isAllFilesAccess) {
                            // The package: URI points the settings screen at this app's own entry;
                            // whatever the user chooses comes back through the callback registered
                            // with launcher, not through result.
                            val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                            val uri = Uri.parse("package:${activity.packageName}")
                            intent.data = uri
                            launcher.launch(intent)
                        } else {
                            MayI.withActivity(activity)
                                .withPermissions(*permissionArray)
                                .onResult(AllFilesAccessCallback(activity, launcher))
                                .onRationale(PermissionRequestHandler)
                                .check()
                        }
                    }
                    .setNegativeButton(activity.getString(R.string.cancel), NoOpClickListener)
                    .show()
            } else {
                val isAllFilesAccess = permissionArray.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
                if (isAllFilesAccess) {
                    val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                    val uri = Uri.parse("package:${activity.packageName}")
                    intent.data = uri
                    launcher.launch(intent)
                } else {
                    MayI.withActivity(activity)
                        .withPermissions(*permissionArray)
                        .onResult { permissions ->
                            permissions.firstOrNull { it.isGranted }?.let {
                                val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                                val uri = Uri.parse("package:${activity.packageName}")
                                intent.data = uri
                                launcher.launch(intent)
                            }
                        }
                        .onRationale(PermissionRequestHandler)
                        .check()
                }
            }
        }
    } else {
        requestStoragePermissions(activity, result)
    }
}

/**
 * Asks for WRITE_EXTERNAL_STORAGE, plus READ_MEDIA_IMAGES from API 33. result runs when all-files
 * access is held, or when any entry reports isGranted true.
 */
fun requestStoragePermissions(activity: Activity, result: () -> Any) {
    // WRITE_EXTERNAL_STORAGE stays first, so the dialog text for this array always resolves to
    // PermissionStorage.
    val permission = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permission.add(Manifest.permission.READ_MEDIA_IMAGES)
    }
    // The SDK test comes first, so && short-circuits and Environment.isExternalStorageManager,
    // added in API 30, is never called on older releases. Holding all-files access skips both the
    // dialog and MayI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
        result()
        return
    }
    val permissionArray = permission.toTypedArray()
    // Example on API 33: with WRITE_EXTERNAL_STORAGE denied and READ_MEDIA_IMAGES granted,
    // firstOrNull returns the first, so the dialog shows; with both granted it returns null and
    // the else branch runs.
    val hasPermission = permissionArray.firstOrNull {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    } != null
    if (hasPermission) {
        val description = permissionArray.toMutableList().first().let {
            when (it) {
                Manifest.permission.CALL_PHONE -> R.string.PermissionPhone
                Manifest.permission.RECORD_AUDIO -> R.string.PermissionNotify
                Manifest.permission.CAMERA -> R.string.PermissionCamera
                Manifest.permission.READ_CALENDAR -> R.string.PermissionSchedule
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" -> R.string.PermissionStorage

                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.POST_NOTIFICATIONS -> R.string.PermissionNotify

                else -> R.string.PermissionStorage
            }
        }
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(description))
            .setPositiveButton(activity.getString(R.string.button_sure)) { _, _ ->
                val isAllFilesAccess = permissionArray.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
                if (isAllFilesAccess) {
                    result()
                } else {
                    // GrantedCallback calls result at most once, as soon as any requested entry is
                    // granted, so on API 33 a grant of READ_MEDIA_IMAGES alone is enough.
                    MayI.withActivity(activity)
                        .withPermissions(*permissionArray)
                        .onResult(GrantedCallback(result))
                        .onRationale(PermissionRequestHandler)
                        .check()
                }
            }
            .setNegativeButton(activity.getString(R.string.cancel), NoOpClickListener)
            .show()
    } else {
        val isAllFilesAccess = permissionArray.firstOrNull() == "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
        if (isAllFilesAccess) {
            result()
        } else {
            // result fires when any entry's isGranted is true, not only when all are.
            MayI.withActivity(activity)
                .withPermissions(*permissionArray)
                .onResult { permissions ->
                    permissions.firstOrNull { it.isGranted }?.let {
                        result()
                    }
                }
                .onRationale(PermissionRequestHandler)
                .check()
        }
    }
}
