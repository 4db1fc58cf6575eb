/*
 * Shows a list of ResponseCustomWarnList entries as rows with the audit name, its count and a
 * right-arrow icon, and opens ActivityFunctionWeb for a tapped row. onCreateViewHolder inflates
 * activity_check_info_item, and the holder's init sizes that view once. onBindViewHolder then
 * calls bind, which reads items by position and fills in the text, tag and click listener. The
 * inner holder shares the adapter's context, items and single IPhone5ScreenResizeUtil. A click
 * packs the entry's auditUrl and auditName into a Bundle for the web activity.
 */
package com.norderix.elinklaw.adapter.notice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.ui.ActivityFunctionWeb
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.CommonRoundCountTextView
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView

class AuditListAdapter(
    private val context: Context,
    private val items: List<ResponseCustomWarnList>
) : RecyclerView.Adapter<AuditListAdapter.AuditListViewHolder>() {
    /**
     * Created once from the adapter's context and reused for every row that onCreateViewHolder
     * inflates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One resize helper for the whole adapter; every holder's init takes its gap, pixel and
     * text-size values from it.
     */
    private val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(context)

    /**
     * The row count follows items directly, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuditListViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the parent,
        // while leaving the attaching to RecyclerView.
        val view: View = inflater.inflate(R.layout.activity_check_info_item, parent, false)
        return AuditListViewHolder(view)
    }

    override fun onBindViewHolder(holder: AuditListViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Declared inner so that init and bind can use the adapter's items, context and resize helper.
     */
    inner class AuditListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkInfoName: TextView by bindView(R.id.checkinfo_name)
        private val checkInfoNum: CommonRoundCountTextView by bindView(R.id.checkinfo_num)
        private val rightIcon: CommonIconFontTextView by bindView(R.id.right_icon)

        /**
         * Sizing runs once per holder at creation, not on each bind, because a recycled view keeps
         * these settings.
         */
        init {
            val pxDividerGapInt = iPhone5ScreenResizeUtil.commonDividerGap
            itemView.setPadding(pxDividerGapInt, 0, pxDividerGapInt, 0)
            var layoutParams =
                checkInfoName.layoutParams as MarginLayoutParams
            // The name gets the same divider gap above and below it, plus a right margin of
            // getPxValue(20f).
            layoutParams.setMargins(0, pxDividerGapInt, iPhone5ScreenResizeUtil.getPxValue(20f), pxDividerGapInt)
            iPhone5ScreenResizeUtil.setCommonLargeTitleTextSize(checkInfoName)
            iPhone5ScreenResizeUtil.adjustTextSize(checkInfoNum, 18f)

            rightIcon.setIconTextColored(
                CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                R.color.common_clock_icon_color,
                R.string.common_right_arrow_icon
            )
            // The layoutParams variable is reused to give the arrow icon a left margin of the same
            // 20f value.
            layoutParams = rightIcon.layoutParams as MarginLayoutParams
            layoutParams.leftMargin = iPhone5ScreenResizeUtil.getPxValue(20f)
            iPhone5ScreenResizeUtil.adjustIconFontSize(rightIcon, 24f)
        }

        /**
         * Puts auditUrl under "url" and auditName under "title", then starts ActivityFunctionWeb
         * with that Bundle through the clear-top helper.
         */
        private fun openAuditPage(view: View, detailItem: ResponseCustomWarnList) {
            val bundle = Bundle()
            bundle.putString("url", detailItem.auditUrl)
            bundle.putString("title", detailItem.auditName)
            CommonUtils.startActivityClearTopWithExtras(
                context, ActivityFunctionWeb::class.java, bundle
            )
        }

        /**
         * Runs each time a row is bound or rebound, so it must overwrite every per-item value.
         */
        fun bind(position: Int) {
            // 数据绑定
            val item = items[position]
            checkInfoName.text = item.auditName
            checkInfoNum.text = item.auditCnt;
            // Stores the bound entry on the row view so the view carries the item it currently
            // shows.
            itemView.tag = item
            // The lambda captures this position's item, and it replaces the earlier listener, so a
            // recycled row opens the entry it shows now.
            itemView.setOnClickListener { view -> openAuditPage(view, item) }
        }
    }
}
