package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.i_2

import permission.PermissionCallback

/**
 * Calls granted at most once, when any entry's h() is true. An empty list calls nothing.
 */
class PermissionGrantCallback private constructor(
        private val permissionImpl: PermissionCallback?,
        val granted: (() -> Unit)?
) : (List<i_2>) -> Unit {

    constructor(permissionImpl: PermissionCallback) : this(permissionImpl, null)

    constructor(granted: () -> Unit) : this(null, granted)

    fun onPermissionsResult(permissions: List<i_2>) {
        // Calls onResult once if any element's h() is true; never for an empty list.
        if (permissions.any { it.h() }) permissionImpl?.onResult()
    }

    override operator fun invoke(permissions: List<i_2>) {
        val granted = granted
        if (granted == null) {
            onPermissionsResult(permissions)
            return
        }
        permissions.firstOrNull { it.h() }?.let {
            granted.invoke()
        }
    }
}
