/*
 * Text view base class whose three constructors each run the same steps after the superclass has
 * read XML attributes: force horizontal gravity to left unless it is centered or right, drop font
 * padding, turn on inter-word justification on newer platforms, then apply a shared text color and
 * scaled size.
 */
package com.norderix.elinklaw.view.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.R
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

open class BaseTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        // Align left unless the text is centered horizontally or aligned right
        val verticalGravity = (gravity and 0xf0)
        val horizontalGravity = (gravity and 0xf)
        // For example, CENTER_VERTICAL (0x10) gives horizontalGravity 0, so gravity becomes 0x13,
        // LEFT plus CENTER_VERTICAL. START also ends up as plain LEFT, because its low bits are 3
        // and its relative flag is dropped.
        if (horizontalGravity != Gravity.CENTER_HORIZONTAL && horizontalGravity != Gravity.RIGHT) {
            gravity = (verticalGravity or Gravity.LEFT)
        }
        // Drops the extra top and bottom space the font reserves for ascent and descent, so the
        // text sits tighter against the view bounds.
        includeFontPadding = false

        // Set only on API 29 and higher; below that the view keeps whatever justification its
        // attributes gave.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }

        applyDefaultStyle()
    }

    /**
     * Runs last in every constructor, so the body text color replaces any XML text color; the size
     * goes to the resize helper with a base of 28.
     */
    private fun applyDefaultStyle() {
        setTextColor(ContextCompat.getColor(context, R.color.body_text_color))
        val helper = IPhone5ScreenResizeUtil(context)
        helper.adjustTextSize(this, 28f)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val verticalGravity = (gravity and 0xf0)
        val horizontalGravity = (gravity and 0xf)
        // Same check as the one-argument constructor, now on gravity from XML: "end" has low bits
        // 5, equal to RIGHT, so it is kept, and "center" (0x11) keeps its horizontal centering.
        if (horizontalGravity != Gravity.CENTER_HORIZONTAL && horizontalGravity != Gravity.RIGHT) {
            gravity = (verticalGravity or Gravity.LEFT)
        }
        includeFontPadding = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }

        applyDefaultStyle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        val verticalGravity = (gravity and 0xf0)
        val horizontalGravity = (gravity and 0xf)
        if (horizontalGravity != Gravity.CENTER_HORIZONTAL && horizontalGravity != Gravity.RIGHT) {
            gravity = (verticalGravity or Gravity.LEFT)
        }
        includeFontPadding = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }

        applyDefaultStyle()
    }
}
