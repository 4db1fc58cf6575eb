package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.i_2
import com.thanosfisherman.mayi.o_2

/**
 * Ignores the list and always calls token.a(). One shared instance serves every chain.
 */
object PermissionRequestHandler : Function2<List<i_2>, o_2, Unit> {
    override operator fun invoke(permissions: List<i_2>, token: o_2) {
        token.a()
    }
}
