/*
 * Shows audit entries as rows with a name, a count and a right-arrow icon, and hands a tapped
 * entry to the context's openAuditItem. Each holder is sized once in its init from the adapter's
 * shared IPhone5ScreenResizeUtil. onBindViewHolder then calls bind, which reads items by position
 * and sets the text and the click listener. The inner holder uses the adapter's context and list
 * directly.
 */
package com.norderix.elinklaw.adapter.notice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.template.openAuditItem
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.CommonRoundCountTextView
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView

class CheckInfoAdapter(
    private val context: Context,
    private val items: List<ResponseCustomWarnList>
) : RecyclerView.Adapter<CheckInfoAdapter.CheckInfoViewHolder>() {
    /**
     * Built from the adapter's context and shared by every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A single resize helper serves all holders' margin and text-size calculations.
     */
    private val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(context)
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInfoViewHolder {
        // Inflated against parent without attaching, so the row gets parent-based layout params
        // and RecyclerView adds it itself.
        val view: View =
            inflater.inflate(R.layout.activity_check_info_item, parent, false)
        return CheckInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: CheckInfoViewHolder, position: Int) {
        // 数据赋值
        holder.bind(position)
    }

    inner class CheckInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkInfoName: TextView by bindView(R.id.checkinfo_name) // item内部的控件
        private val checkInfoNum: CommonRoundCountTextView by bindView(R.id.checkinfo_num)
        private val rightIcon: CommonIconFontTextView by bindView(R.id.right_icon)

        /**
         * Padding, margins, text sizes and the arrow glyph are set here once per holder, because
         * recycled views keep them between binds.
         */
        init {
            val pxDividerGapInt = iPhone5ScreenResizeUtil.commonDividerGap
            itemView.setPadding(pxDividerGapInt, 0, pxDividerGapInt, 0)
            var layoutParams = checkInfoName.layoutParams as MarginLayoutParams
            // The name's top and bottom margins both equal the divider gap, and its right margin
            // is getPxValue(20f).
            layoutParams.setMargins(
                0,
                pxDividerGapInt,
                iPhone5ScreenResizeUtil.getPxValue(20f),
                pxDividerGapInt
            )
            iPhone5ScreenResizeUtil.setCommonLargeTitleTextSize(checkInfoName)
            iPhone5ScreenResizeUtil.adjustTextSize(checkInfoNum, 18f)
            rightIcon.setIconTextColored(
                CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                R.color.common_clock_icon_color,
                R.string.common_right_arrow_icon
            )
            // The same variable then holds the arrow's params to give it a left margin of
            // getPxValue(20f).
            layoutParams = rightIcon.layoutParams as MarginLayoutParams
            layoutParams.leftMargin = iPhone5ScreenResizeUtil.getPxValue(20f)
            iPhone5ScreenResizeUtil.adjustIconFontSize(rightIcon, 24f)
        }

        /**
         * Passes the clicked entry to the context's openAuditItem extension.
         */
        private fun onItemClick(view: View, detailItem: ResponseCustomWarnList) {
            context.openAuditItem(detailItem)
        }

        /**
         * bind sets only the name, the count and the listener, and it replaces each of them on
         * every rebind.
         */
        fun bind(position: Int) {
            // 数据绑定
            val item = items[position]
            checkInfoName.text = item.auditName
            checkInfoNum.text = item.auditCnt
            // The listener captures this bind's item, so a recycled row acts on the entry it
            // currently shows.
            itemView.setOnClickListener { view -> onItemClick(view, item) }
        }
    }
}
