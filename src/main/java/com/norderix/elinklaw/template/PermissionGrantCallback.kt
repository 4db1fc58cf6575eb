package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.i_2

import permission.PermissionCallback

class PermissionGrantCallback(private val permissionImpl: PermissionCallback) :
        (List<i_2>) -> Unit {

    fun onPermissionsResult(permissions: List<i_2>) {
        // Calls onResult once if any element's h() is true; never for an empty list.
        if (permissions.any { it.h() }) permissionImpl.onResult()
    }

    override fun invoke(permissions: List<i_2>) {
        onPermissionsResult(permissions)
    }
}
