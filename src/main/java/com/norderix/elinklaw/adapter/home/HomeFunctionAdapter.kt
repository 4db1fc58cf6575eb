/*
 * Renders home page function shortcuts from a list of UIItem in a RecyclerView grid. Sizes are
 * computed once per adapter from IPhone5ScreenResizeUtil and applied in each holder's init. bind
 * hands the icon, image and title views to the bindHomepageItem extension, which fills them per
 * item.
 */
package com.norderix.elinklaw.adapter.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import homepage.bindHomepageItem

class HomeFunctionAdapter(
    context: Context,
    private val items: List<UIItem>
) : RecyclerView.Adapter<HomeFunctionAdapter.FunctionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resizeUtil = IPhone5ScreenResizeUtil(context)

    /**
     * Shared pixel sizes, computed once per adapter rather than per holder or per bind.
     */
    private val gap: Int = resizeUtil.commonDividerGap
    private val iconSize: Int = resizeUtil.getPxValue(50.0f)
    private val imageSize: Int = resizeUtil.getPxValue(62.0f)

    inner class FunctionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: CommonHomepageIconFontTextView by bindView(R.id.icon)
        private val img: AppCompatImageView by bindView(R.id.img)
        private val tvTitle: AppCompatTextView by bindView(R.id.tv_title)

        // Runs once per inflated view: the icon gets gap on its left and iconSize above and below,
        // and the casts need the layout's parent to supply margin params.
        init {
            (icon.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                gap, iconSize, 0, iconSize
            )
            // The icon font glyph is scaled separately from its box, which is sized by the margins
            // above.
            resizeUtil.adjustIconFontSize(icon, 60.0f)

            (img.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = imageSize
                height = imageSize
            }

            (tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(gap, gap, gap, gap)
            resizeUtil.adjustTextSize(tvTitle, 28.0f)

            // Fixed once per holder, so bound items change only the text, not its state colors.
            tvTitle.setTextColor(createTextColorList())
        }

        // ColorStateList uses the first state set that matches, so the focused and pressed sets
        // come before plain enabled. Focused or pressed titles get half-transparent black, enabled
        // titles black. The empty set catches the rest, e.g. a disabled view, also in black.
        fun createTextColorList(): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf()
            )

            // The literal is a Long above Int.MAX_VALUE, so toInt() wraps it to the negative Int
            // holding ARGB with alpha 0x80 and black RGB.
            val color = 0x80000000.toInt()
            val blackColor = Color.BLACK
            val colors = intArrayOf(color, color, color, color, blackColor, blackColor)

            return ColorStateList(states, colors)
        }

        fun bind(position: Int) {
            val uiItem = items[position]
            // Item content and any click handling come from the UIItem extension, so this adapter
            // keeps no per-position logic.
            uiItem.bindHomepageItem(itemView, icon, img, tvTitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        val view = inflater.inflate(R.layout.grid_homepage_func1, parent, false)
        return FunctionViewHolder(view)
    }

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * One cell per UIItem; an empty list shows an empty grid.
     */
    override fun getItemCount(): Int = items.size
}
