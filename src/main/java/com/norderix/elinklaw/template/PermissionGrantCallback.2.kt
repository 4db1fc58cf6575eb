package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.i_2

/**
 * Calls granted at most once, when any entry's h() is true. An empty list calls nothing.
 */
class PermissionGrantCallback(val granted: () -> Unit) :
    Function1<List<i_2>, Unit> {
    override operator fun invoke(permissions: List<i_2>) {
        permissions.firstOrNull { it.h() }?.let {
            granted.invoke()
        }
    }
}
