/*
 * Resolves a resource id in the app's own package, returning -1 when the lookup throws.
 */
package com.norderix.elinklaw.template

import android.content.Context

fun Context.getResourceId(resourceName: String, resName: String?): Int {
    return try {
        // resourceName is passed as the resource type and resName as the name; getIdentifier
        // returns 0, not -1, when nothing matches.
        resources.getIdentifier(resName, resourceName, packageName)
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}
