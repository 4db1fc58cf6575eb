/*
 * Shows short Snackbars tinted with the theme color, optionally running a lambda when the bar is
 * dismissed. Both public functions go through createSnackbar, which builds the bar and hands it to
 * a show step; nothing is shown if the view or text is null.
 */
package com.norderix.elinklaw.template

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.google.android.material.snackbar.Snackbar

fun Context.showSnackbar(view: View?, s: String?) {
    createSnackbar(this, view, s, Snackbar::show)
}

fun Context.showSnackbarWithCallback(view: View?, s: String?, callback: () -> Unit) {
    createSnackbar(
        this,
        view,
        s
    ) { it.showWithDismissCallback(callback, it) }
}

/**
 * The last parameter is the show step for both callers, not only the dismiss-callback variant.
 */
private fun createSnackbar(context: Context, view: View?, s: String?, withDismissCallback: (Snackbar) -> Unit) {
    if (view != null && s != null) {
        withDismissCallback(
            Snackbar.make(view, s, Snackbar.LENGTH_SHORT)
                .setBackgroundTint(
                    ContextCompat.getColor(
                        context,
                        ThemeColorFontUtil.getInstance().getThemeColorValue()
                    )
                )
        )
    }
}

/**
 * The callback is added before show(), so no dismissal can be missed.
 */
private fun Snackbar.showWithDismissCallback(callback: () -> Unit, it: Snackbar) {
    it.addCallback(SnackbarDismissCallback(callback)).show()
}
