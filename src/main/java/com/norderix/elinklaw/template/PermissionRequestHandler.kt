package com.norderix.elinklaw.template

import com.thanosfisherman.mayi.PermissionBean
import com.thanosfisherman.mayi.PermissionToken

/**
 * Ignores the list and always calls token.continuePermissionRequest(). One shared instance serves every chain.
 */
object PermissionRequestHandler : Function2<List<PermissionBean>, PermissionToken, Unit> {
    override operator fun invoke(permissions: List<PermissionBean>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
