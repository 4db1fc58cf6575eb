/*
 * Reserves a band of headerHeight pixels above each item that opens a group, then draws the group
 * name into that band. getItemOffsets and onDraw both decide through isGroupStart, which compares
 * a position's id with the id of the position before it. The callback must therefore give
 * consistent ids for neighbouring positions. Text size and band height come from resizeUtil, which
 * is built from the context once at construction.
 */
package itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import groupinfo.GroupInfoCallback

/**
 * Puts a header above the first item of each group, where a group is a run of positions with the
 * same id from [GroupInfoCallback]. Positions with a negative id get no header.
 */
class GroupItemDecoration(context: Context, private val callback: GroupInfoCallback) :
    RecyclerView.ItemDecoration() {

    private val resizeUtil = IPhone5ScreenResizeUtil(context)
    /**
     * Height of the band above a group's first item, in pixels; onDraw uses the same value to
     * place the text inside it.
     */
    private val headerHeight = resizeUtil.commonDividerGap
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.title_gray_color)
        textSize = resizeUtil.getPxValue(26f).toFloat()
    }

    private fun isGroupStart(position: Int): Boolean {
        val groupId = callback.getGroupId(position)
        // A negative id never starts a group, even when the previous position's id differs.
        if (groupId < 0) return false
        // With id 0 or more, position 0 always opens a group; ids 3, 3, 5 give headers at
        // positions 0 and 2.
        return position == 0 || callback.getGroupId(position - 1) != groupId
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound report NO_POSITION and get no offset.
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !isGroupStart(position)) continue
            val name = callback.getGroupName(position) ?: continue
            // With headerHeight 40 and textSize 26, the baseline sits (40 - 26) / 2 = 7 px above
            // child.top, inside the band that getItemOffsets left.
            val baseline = child.top - (headerHeight - textPaint.textSize) / 2f
            c.drawText(name, child.left.toFloat(), baseline, textPaint)
        }
    }
}
