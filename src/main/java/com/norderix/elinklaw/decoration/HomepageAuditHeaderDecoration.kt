/*
 * Draws a white vertical line along the right edge of each visible child except the one at the
 * adapter's last position. Each line is shortened by dividerGap at the top and at the bottom.
 */
package com.norderix.elinklaw.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

class HomepageAuditHeaderDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val dividerGap = IPhone5ScreenResizeUtil(context).getCommonDividerGap()
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        // With no adapter the count is 0 and lastPosition is -1, so the only children skipped are
        // those whose adapter position is also -1 (RecyclerView.NO_POSITION).
        val lastPosition = itemCount - 1

        (0 until parent.childCount).map { parent.getChildAt(it) }.forEach { child ->
            val viewHolder = parent.getChildViewHolder(child)
            // skip last item
            if (viewHolder.adapterPosition == lastPosition) return@forEach
            val right = child.getRight().toFloat()
            // For example, a child with top 0 and bottom 100 and a gap of 10 gets a line from y=10
            // to y=90.
            val top = child.getTop() + dividerGap.toFloat()
            val bottom = child.getBottom() - dividerGap.toFloat()
            c.drawLine(right, top, right, bottom, dividerPaint)
        }
    }
}
