/*
 * Shows a vertical list of homepage items, each drawn with an icon or image, a title and a right
 * arrow. Each holder sizes its views from scaled values and gives itself a button background in
 * the theme colour once in init. bind only hands the item to bindHomepageItem, the same binder the
 * function grid uses.
 */
package com.norderix.elinklaw.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView
import app.drawable.ButtonDrawableFactory
import homepage.bindHomepageItem

/**
 * The items are a read-only List, so this adapter never reorders or edits them.
 */
class PersonalListAdapter(
    private val context: Context,
    private val items: List<UIItem>
) :
    RecyclerView.Adapter<PersonalListAdapter.PersonalListViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(context)
    private val commonDividerGap = iPhone5ScreenResizeUtil.commonDividerGap

    override fun getItemCount(): Int = items.size

    inner class PersonalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon by bindView<CommonHomepageIconFontTextView>(R.id.icon)
        private val img by bindView<AppCompatImageView>(R.id.img)
        private val tvTitle by bindView<AppCompatTextView>(R.id.tv_title)
        private val rightArrow by bindView<CommonIconFontTextView>(R.id.right_arrow)

        init {
            // The icon font and the image below both use the scaled 40 value, so the two kinds of
            // item line up.
            iPhone5ScreenResizeUtil.adjustIconFontSize(icon, 40f)

            // The image is a square.
            img.layoutParams.apply {
                // These values are scaled through getPxValue, as the icon and margins are.
                width = iPhone5ScreenResizeUtil.getPxValue(40f)
                height = iPhone5ScreenResizeUtil.getPxValue(40f)
            }

            (tvTitle.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(
                    commonDividerGap,
                    commonDividerGap,
                    commonDividerGap,
                    commonDividerGap
                )

            (rightArrow.layoutParams as ViewGroup.MarginLayoutParams)
                .apply { rightMargin = commonDividerGap }

            // A new ButtonDrawableFactory is built for every holder, so no two rows share one
            // background object.
            itemView.background = ButtonDrawableFactory(
                context,
                ThemeColorFontUtil.getInstance().themeColorValue
            ).createButtonBackground()
        }

        /**
         * Unlike the grid adapter, bind has no edit state or click handling of its own.
         */
        fun bind(position: Int) {
            val item = items[position]
            item.bindHomepageItem(
                itemView,
                this@PersonalListViewHolder.icon,
                img,
                tvTitle
            )
        }
    }

    override fun onBindViewHolder(holder: PersonalListViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalListViewHolder {
        // Inflating against the parent gives the row its layout params before init reads them.
        return PersonalListViewHolder(inflater.inflate(R.layout.cell_personal_list, parent, false))
    }
}
