/*
 * Spaces grid items by working out each item's column and row from its adapter position alone.
 * Outer edges take the fixed topSpace, bottomSpace, leftSpace and rightSpace. Each inner gap is
 * split in half between its two neighbours, so adjacent items add up to the full horizontal or
 * vertical space.
 */
package com.obtetro.coloringbynumber.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpace2ItemDecoration(private val spanCount: Int, private val horizontalSpace: Int, private val verticalSpace: Int,
                               private val topSpace: Int = 0, private val bottomSpace: Int = 0,
                               private val leftSpace: Int = 0, private val rightSpace: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect , view: View , parent: RecyclerView , state: RecyclerView.State) {
        val childCount = parent.adapter?.itemCount ?: 0
        val childPosition = parent.getChildAdapterPosition(view)
        val spanCount = spanCount
        // Assumes every item fills one span, e.g. position 7 with 3 spans is column 1 of row 2.
        val spanIndex = childPosition % spanCount
        val lineIndex = childPosition / spanCount
        // Ceiling division: 10 items in 3 spans gives (10 + 2) / 3 = 4 rows, so position 9
        // (lineIndex 3) is the last row.
        val lineCount = (childCount + spanCount - 1) / spanCount

        outRect.left = if (spanIndex == 0) {
            leftSpace
        } else {
            // Integer halves drop a pixel on odd values: 9 gives 4 + 4 = 8 between neighbours.
            horizontalSpace / 2
        }
        outRect.right = if (spanIndex == spanCount - 1) {
            rightSpace
        } else {
            horizontalSpace / 2
        }

        outRect.top = if (lineIndex == 0) {
            topSpace
        } else {
            verticalSpace / 2
        }
        outRect.bottom = if (lineIndex == lineCount - 1) {
            bottomSpace
        } else {
            verticalSpace / 2
        }
    }
}
