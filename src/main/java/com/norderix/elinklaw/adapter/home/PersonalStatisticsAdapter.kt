/*
 * Shows a row of statistic cells, each with a count above a column title. Each cell gets an equal
 * share of the screen width. Sizing, margins, text sizes and the themed button background are set
 * once per holder in init. bind fills in the two texts and makes the whole cell open its item.
 */
package com.norderix.elinklaw.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.template.openUIItem
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.ThemeColorTextView
import app.drawable.ButtonDrawableFactory

class PersonalStatisticsAdapter(
    private val context: Context,
    private val items: List<UIItem>
) : RecyclerView.Adapter<PersonalStatisticsAdapter.PersonalStatisticsViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(context)
    private val commonDividerGap = iPhone5ScreenResizeUtil.commonDividerGap
    /**
     * Shifting right by two gives a quarter of the gap, so a gap of 16 becomes 4.
     */
    private val halfOfcommonDividerGap = commonDividerGap shr 2

    override fun getItemCount(): Int = items.size

    inner class PersonalStatisticsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val statistics by bindView<ThemeColorTextView>(R.id.statistics)
        private val title by bindView<AppCompatTextView>(R.id.title)

        init {
            // The screen width minus a full gap on each side is split evenly, so a width of 1080
            // with a gap of 16 and 4 items gives (1080 - 32) / 4 = 262. Holders exist only when
            // getItemCount is above zero, so items.size is never zero here.
            itemView.layoutParams.width =
                (iPhone5ScreenResizeUtil.currentScreenWidth - (commonDividerGap shl 1)) / items.size
            (statistics.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(
                    commonDividerGap,
                    commonDividerGap,
                    commonDividerGap,
                    halfOfcommonDividerGap
                )

            (title.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(
                    commonDividerGap,
                    halfOfcommonDividerGap,
                    commonDividerGap,
                    commonDividerGap
                )

            // The count uses the large title size and the label uses the content size.
            iPhone5ScreenResizeUtil.setCommonLargeTitleTextSize(statistics)
            iPhone5ScreenResizeUtil.setCommonContentTextSize(title)

            itemView.background = ButtonDrawableFactory(
                context,
                ThemeColorFontUtil.getInstance().themeColorValue
            ).createButtonBackground()
        }

        fun bind(position: Int) {
            val item = items[position]

            statistics.text = item.ampCnt
            title.text = item.ampColumnName

            // A new listener is set on each bind, so a recycled cell always opens the item at its
            // current position.
            itemView.setOnClickListener {
                context.openUIItem(item)
            }
        }
    }

    override fun onBindViewHolder(holder: PersonalStatisticsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalStatisticsViewHolder {
        // Inflating with the parent makes itemView.layoutParams available for the width set in
        // init.
        return PersonalStatisticsViewHolder(inflater.inflate(R.layout.grid_personal_statistics, parent, false))
    }
}
