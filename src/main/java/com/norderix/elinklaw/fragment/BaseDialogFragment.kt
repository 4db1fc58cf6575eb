/*
 * Base dialog fragment that adds a helper for hiding the soft keyboard from whichever view has
 * focus in the dialog's window.
 */
package com.norderix.elinklaw.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialogFragment

open class BaseDialogFragment: AppCompatDialogFragment() {

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }

    /**
     * Does nothing if the dialog, its window, a focused view or the context is missing; the flag
     * value 0 asks for no special hide behaviour.
     */
    fun hideKeyboard() {
        (dialog?.window?.currentFocus)?.let { focus ->
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }
}
