/*
 * Shows short Snackbars tinted with the theme color. Both snack overloads drop the call when the
 * view or the text is null. They then let showSnackbar build the bar and hand it back through a
 * lambda that decides how it is shown.
 */
package com.norderix.elinklaw.template

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

private fun Context.showSnackbar(
  contentView: View?,
  content: String?,
  callback: (view: Snackbar) -> Unit
) {
  if (contentView == null || content == null) {
    return
  }
  val snackbar = Snackbar.make(contentView, content, Snackbar.LENGTH_SHORT)
    .setBackgroundTint(ContextCompat.getColor(this, ThemeColorFontUtil.getInstance().themeColorValue))
  // The bar is built but not shown here; each caller's lambda calls show, after adding a callback
  // where needed.
  callback(snackbar)
}

fun Context.snack(contentView: View?, content: String?) {
  if (contentView == null || content == null) {
    return
  }
  showSnackbar(contentView, content) { it.show() }
}

fun Context.snack(
  contentView: View?,
  content: String?,
  callback: () -> Unit
) {
  if (contentView == null || content == null) {
    return
  }
  showSnackbar(contentView, content) {
    it.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
      override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        super.onDismissed(transientBottomBar, event)
        // Runs on every dismissal, whether by timeout, swipe, action or replacement, since event
        // is never checked.
        callback()
      }
    }).show()
  }
}
