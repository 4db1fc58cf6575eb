/*
 * Draws each data-source title as a rounded text tag in the theme colour. Unselected tags get a
 * 1-pixel outline and theme-coloured text, while selected tags get a filled background and white
 * text. TagAdapter calls onSelected and unSelected to swap between the two styles. The colour and
 * corner sizes are computed once when the adapter is created and shared by every tag.
 */
package com.norderix.elinklaw.ui.homepage

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class BigDataTagAdapter(private val activity: ActivityBigData, private val tags: List<String>) : TagAdapter<String>(tags) {

    val resizeUtil = IPhone5ScreenResizeUtil(activity)
    val textColor = ContextCompat.getColor(activity, ThemeColorFontUtil.getInstance().themeColorValue)
    val cornerRadius = resizeUtil.getPxValue(5f).toFloat()
    /**
     * Eight values are the x and y radius for each of the four corners, all set to the same
     * rounding.
     */
    val cornerRadii = FloatArray(8) { cornerRadius }

    private fun applyBorderStyle(view: View) {
        val shape = GradientDrawable().apply {
            // The stroke is 1 pixel wide whatever the screen density.
            setStroke(1, textColor)
            cornerRadii = this@BigDataTagAdapter.cornerRadii
        }
        view.setBackground(shape)
        (view as AppCompatTextView).setTextColor(textColor)
    }

    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
        val shape = GradientDrawable().apply {
            setColor(textColor)
            cornerRadii = this@BigDataTagAdapter.cornerRadii
        }
        view.setBackground(shape)
        (view as AppCompatTextView).setTextColor(Color.WHITE)
    }

    override fun unSelected(position: Int, view: View) {
        super.unSelected(position, view)
        applyBorderStyle(view)
    }

    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        return AppCompatTextView(activity).apply {
            val textPadding = resizeUtil.getPxValue(15f)
            resizeUtil.setCommonEditContentTextSize(this)
            // Vertical padding is half the horizontal padding; 30 px horizontal gives 15 px top
            // and bottom.
            setPadding(textPadding, textPadding shr 1, textPadding, textPadding shr 1)
            text = tags[position]
            // Every new view starts in the unselected style until TagAdapter reports it as
            // selected.
            applyBorderStyle(this)
        }
    }
}
