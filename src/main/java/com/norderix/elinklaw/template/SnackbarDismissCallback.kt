/*
 * Adapts a plain lambda to a Snackbar callback, running it after the base handler on every
 * dismissal event.
 */
package com.norderix.elinklaw.template

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissCallback(private val callback: () -> Unit): BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        super.onDismissed(transientBottomBar, event)
        callback()
    }
}
