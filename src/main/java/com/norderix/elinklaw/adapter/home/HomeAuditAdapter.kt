/*
 * Shows home page audit entries in a RecyclerView grid, one cell per count string in items, with
 * each title fixed by the item's position. Pixel sizes come once per adapter from
 * IPhone5ScreenResizeUtil and are applied in each holder's init. bind then picks the title,
 * switches between the count text and the "more" icon, and sets a click that opens
 * ActivityAuditList with an auditType extra.
 */
package com.norderix.elinklaw.adapter.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.ui.homepage.ActivityAuditList
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils

class HomeAuditAdapter(
    private val context: Context,
    private val items: List<String>
) : RecyclerView.Adapter<HomeAuditAdapter.AuditViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resizeUtil = IPhone5ScreenResizeUtil(context)
    /**
     * Computed once per adapter and shared by every holder, so resizing work is not repeated on
     * each bind.
     */
    private val dividerGap: Int = resizeUtil.commonDividerGap
    /**
     * Used as both width and height of each cell's image, giving a square icon.
     */
    private val itemHeight: Int = resizeUtil.getPxValue(45.0f)

    inner class AuditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cnt: AppCompatTextView by bindView(R.id.audit_cnt)
        private val img: AppCompatImageView by bindView(R.id.audit_img)
        private val title: AppCompatTextView by bindView(R.id.audit_title)

        init {
            itemView.layoutParams.apply {
                // Needs non-null layoutParams, which holds because onCreateViewHolder inflates
                // with the parent as root without attaching.
                height = resizeUtil.getPxValue(160.0f)
            }

            (cnt.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                dividerGap, 0, dividerGap, 0
            )

            (img.layoutParams).apply {
                width = itemHeight
                height = itemHeight
            }

            resizeUtil.adjustTextSize(cnt, 50.0f)
            resizeUtil.setCommonContentTextSize(title)

            val rippleColor = ContextCompat.getColor(context, R.color.transparent_white)
            // With no content and no mask, the cell gets only the pressed ripple in the
            // transparent_white color and no background fill.
            itemView.background = RippleDrawable(ColorStateList.valueOf(rippleColor), null, null)
        }

        // Count text and image are never both visible: true shows the count, false shows the
        // image.
        private fun setContentVisible(contentVisible: Boolean) {
            if (contentVisible) {
                cnt.visibility = View.VISIBLE
                img.visibility = View.GONE
            } else {
                cnt.visibility = View.GONE
                img.visibility = View.VISIBLE
            }
        }

        // Positions 0, 1 and 2 get the business, financial and administrative audit titles with
        // the count visible. Any later position gets the "more" title and icon, and its count text
        // is set but hidden.
        fun bind(position: Int) {
            val cntText = items[position]

            title.text = context.getString(
                when (position) {
                    0 -> {
                        setContentVisible(true)
                        R.string.business_audit
                    }
                    1 -> {
                        setContentVisible(true)
                        R.string.financial_audit
                    }
                    2 -> {
                        setContentVisible(true)
                        R.string.administrative_audit
                    }
                    else -> {
                        // Only this branch sets the image; positions 0 to 2 hide img, so an icon
                        // left on a recycled holder never shows.
                        img.setImageResource(R.drawable.ic_more)
                        setContentVisible(false)
                        R.string.more
                    }
                }
            )

            cnt.text = cntText

            // Replaced on every bind, so a recycled view's listener always carries the position it
            // was last bound to.
            itemView.setOnClickListener {
                val extras = Bundle().apply {
                    // auditType is one-based: position 0 sends "1", and position 3 sends "4".
                    putString("auditType", (position + 1).toString())
                }
                CommonUtils.startActivityClearTopWithExtras(
                    this@HomeAuditAdapter.context,
                    ActivityAuditList::class.java,
                    extras
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuditViewHolder {
        val view = inflater.inflate(R.layout.grid_homepage_audit_header, parent, false)
        return AuditViewHolder(view)
    }

    override fun onBindViewHolder(holder: AuditViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * One cell per string, so items with five entries give three audit cells and two "more" cells.
     */
    override fun getItemCount(): Int = items.size
}
