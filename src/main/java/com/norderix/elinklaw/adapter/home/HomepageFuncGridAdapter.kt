/*
 * Renders a reorderable grid of homepage function cells from a mutable list of UIItem objects,
 * with an edit mode that shows extra controls. Each holder sizes its views and margins once in
 * init from IPhone5ScreenResizeUtil values, and bind() then fills the content and chooses what is
 * visible. Toggling isEditModeEnabled rebinds every cell. onItemMove swaps entries in the shared
 * list, so the caller's list changes as the user drags cells.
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
import com.norderix.elinklaw.view.widget.homepage.HomepageFuncOperationImageView
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import homepage.bindHomepageItem
import java.util.Collections
import touch.ItemTouchAdapter

/**
 * Only the first value passed as mGridWidth is used, and any further values are ignored.
 */
class HomepageFuncGridAdapter(
    context: Context,
    private val items: MutableList<UIItem>,
    vararg mGridWidth: Int
) : RecyclerView.Adapter<HomepageFuncGridAdapter.HomepageFuncViewHolder>(), ItemTouchAdapter {

    private val inflater = LayoutInflater.from(context)
    private val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(context)
    private val commonDividerGap = iPhone5ScreenResizeUtil.commonDividerGap
    private val editBackgroundImgSideLength = iPhone5ScreenResizeUtil.getPxValue(50f)
    /**
     * With no width passed, -1 is used, which is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private val gridWidth = mGridWidth.firstOrNull() ?: -1

    /**
     * The setter rebinds all cells only on a real change, so assigning the current value again
     * does nothing.
     */
    var isEditModeEnabled: Boolean = false
        set(value) {
            if (field != value) {
                notifyDataSetChanged()
            }

            field = value
        }
    var itemClickListener: ((UIItem) -> Unit)? = null

    /**
     * Swapping in the backing list before notifying keeps items in the order shown, so later calls
     * to bind(position) read the moved entry.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    inner class HomepageFuncViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val background by bindView<View>(R.id.edit_background)
        private val icon by bindView<CommonHomepageIconFontTextView>(R.id.icon)
        private val img by bindView<AppCompatImageView>(R.id.img)
        private val tvTitle by bindView<AppCompatTextView>(R.id.tv_title)
        private val operationImg by bindView<HomepageFuncOperationImageView>(R.id.operation_img)

        init {
            // The width must be set here because inflation with the parent supplies the
            // layoutParams. Vertical margins of half the gap (gap 16 gives 8) on the background
            // mean that two stacked cells add up to one full gap.
            itemView.layoutParams.width = gridWidth
            (background.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                commonDividerGap,
                commonDividerGap shr 1,
                commonDividerGap,
                commonDividerGap shr 1
            )
            (icon.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                commonDividerGap,
                commonDividerGap,
                commonDividerGap,
                commonDividerGap shr 1
            )

            iPhone5ScreenResizeUtil.adjustIconFontSize(icon, 50f)

            (img.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The edit background image is a square whose side is the scaled 50 value.
                width = editBackgroundImgSideLength
                height = editBackgroundImgSideLength
                setMargins(
                    commonDividerGap,
                    commonDividerGap,
                    commonDividerGap,
                    commonDividerGap shr 1
                )
            }
            (tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                commonDividerGap shr 1,
                0,
                commonDividerGap
            )

            iPhone5ScreenResizeUtil.setCommonTitleTextSize(tvTitle)

            // The state list is built once per holder, so the title colour follows its pressed and
            // focused states without any work in bind.
            tvTitle.setTextColor(getTextColors())
        }

        /**
         * ColorStateList picks the first row whose states all match the view, so the combined rows
         * must come before the plain enabled row. The empty row at the end is the fallback for any
         * other state.
         */
        fun getTextColors(): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
                intArrayOf(
                    android.R.attr.state_pressed,
                    android.R.attr.state_enabled
                ),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf()
            )

            // focused/pressed states use half-transparent black
            val colors = intArrayOf(
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Color.BLACK,
                Color.BLACK
            )

            return ColorStateList(states, colors)
        }

        /**
         * Shared content goes through bindHomepageItem, and the edit-mode controls are then
         * decided from the item's fields.
         */
        fun bind(position: Int) {
            val item = items[position]

            item.bindHomepageItem(
                itemView,
                this@HomepageFuncViewHolder.icon,
                img,
                tvTitle
            )

            // The icon is set from ampIsTop for every item, even when the view ends up hidden.
            operationImg.applyOperationIcon(item.ampIsTop)
            // The operation icon appears only in edit mode and only when ampColumnName is neither
            // null nor empty. In that case the whole cell reports clicks to itemClickListener.
            operationImg.visibility =
                if (isEditModeEnabled && !item.ampColumnName.isNullOrEmpty()) {
                    itemView.setOnClickListener {
                        this@HomepageFuncGridAdapter.itemClickListener?.invoke(item)
                    }
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The edit background depends on ampId instead, so one cell can show the background
            // without the operation icon.
            background.visibility = if (isEditModeEnabled && item.ampId.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Exposes the same flag through the ItemTouchAdapter interface.
     */
    override fun isEditMode(): Boolean {
        return isEditModeEnabled
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HomepageFuncViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Passing parent with attachToRoot false gives the root view layout params, which init then
     * changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomepageFuncViewHolder {
        return HomepageFuncViewHolder(
            inflater.inflate(
                R.layout.grid_homepage_func2,
                parent,
                false
            )
        )
    }
}
