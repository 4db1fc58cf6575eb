/*
 * Dialog click listener whose onClick ignores the dialog and button index.
 */
package com.norderix.elinklaw.template

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
