package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.PermissionBean

import permission.PermissionCallback

/**
 * Calls granted at most once, when any entry's isGranted is true. An empty list calls nothing.
 */
class PermissionGrantCallback private constructor(
        private val permissionImpl: PermissionCallback?,
        val granted: (() -> Unit)?
) : (List<PermissionBean>) -> Unit {

    constructor(permissionImpl: PermissionCallback) : this(permissionImpl, null)

    constructor(granted: () -> Unit) : this(null, granted)

    fun onPermissionsResult(permissions: List<PermissionBean>) {
        // Calls onResult once if any element's isGranted is true; never for an empty list.
        if (permissions.any { it.isGranted }) permissionImpl?.onResult()
    }

    override operator fun invoke(permissions: List<PermissionBean>) {
        val granted = granted
        if (granted == null) {
            onPermissionsResult(permissions)
            return
        }
        permissions.firstOrNull { it.isGranted }?.let {
            granted.invoke()
        }
    }
}
