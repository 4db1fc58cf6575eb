/*
 * Sets the spacing for a two-column grid, choosing the column from the parity of the item's
 * adapter position. Every item gets a third of the divider gap above and below it. Its outer edge
 * gets the full gap and its inner edge the third.
 */
package com.norderix.elinklaw.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

class HomepageFunc1ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val dividerGap = IPhone5ScreenResizeUtil(context).getCommonDividerGap()
    /**
     * This is integer division, so a gap of 10 gives an inset of 3, and two neighbouring inner
     * edges together leave 6.
     */
    private val verticalInset = dividerGap / 3
    private val sideInset = verticalInset

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        outRect.top = verticalInset
        outRect.bottom = verticalInset
        // two columns: the outer edge gets the full gap, the inner edge the smaller inset
        when (position % 2) {
            // A view with no adapter position gives -1 % 2 == -1 in Kotlin, so it reaches the else
            // branch and keeps only the vertical insets.
            0 -> {
                outRect.left = dividerGap
                outRect.right = sideInset
            }
            1 -> {
                outRect.left = sideInset
                outRect.right = dividerGap
            }
            else -> return
        }
    }
}
