package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

/**
 * Section titles for a grid of spanCount columns whose sections fill whole rows. Every row that
 * starts a new category gets room above it, and the category is drawn there. A null category
 * gets the room but no title.
 */
class SectionDecoration(
    context: Context,
    private val spanCount: Int,
    private val getCategory: (Int) -> String?
) : RecyclerView.ItemDecoration() {

    private val resizeUtil = IPhone5ScreenResizeUtil(context)
    private val dividerGap = resizeUtil.commonDividerGap
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.title_gray_color)
        textSize = resizeUtil.getPxValue(28f).toFloat()
    }
    private val titleHeight = (titlePaint.textSize + dividerGap * 2).toInt()

    /** The first position of the position's row, if that row starts a section; else -1. */
    private fun sectionStart(position: Int): Int {
        val rowStart = position - position % spanCount
        if (rowStart == 0 || getCategory(rowStart) != getCategory(rowStart - 1)) {
            return rowStart
        }
        return -1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && sectionStart(position) >= 0) {
            outRect.top = titleHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The title is drawn once, above the first item of the section's first row.
            if (position == RecyclerView.NO_POSITION || sectionStart(position) != position) continue
            val title = getCategory(position) ?: continue
            val baseline = child.top - dividerGap.toFloat()
            c.drawText(title, parent.paddingLeft + dividerGap.toFloat(), baseline, titlePaint)
        }
    }
}
