package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.PermissionBean

/**
 * Calls granted at most once, when any entry's isGranted is true. Its return value is discarded.
 */
class GrantedCallback(val granted: () -> Any) :
    Function1<List<PermissionBean>, Unit> {
    override operator fun invoke(permissions: List<PermissionBean>) {
        permissions.firstOrNull { it.isGranted }?.let {
            granted.invoke()
        }
    }
}
