/*
 * Image view that shows either a themed clear icon or a red add icon, chosen by a flag string, and
 * sizes itself to a scaled square when attached.
 */
package com.norderix.elinklaw.view.widget.homepage

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.norderix.elinklaw.R
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

class HomepageFuncOperationImageView : AppCompatImageView {

    fun applyOperationIcon(keepRemoveDrawable: String?) {
        // Only the exact string "Y" selects the clear icon; null, "y" or any other value gets the
        // red add icon.
        if (keepRemoveDrawable == "Y") {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_primary)
            drawable?.let {
                DrawableCompat.setTint(it, ContextCompat.getColor(context, ThemeColorFontUtil.getInstance().themeColorValue))
                setImageDrawable(it)
            }
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_add_red)
            drawable?.let {
                DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.red))
                setImageDrawable(it)
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs on every attach and writes straight into the existing layout params, so the scaled 30
     * base size replaces any width and height from XML.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val resizeUtil = IPhone5ScreenResizeUtil(context)
        val size = resizeUtil.getPxValue(30f)
        layoutParams.width = size
        layoutParams.height = size
    }

}
