/*
 * Spaces GridLayoutManager items by working out row and column from the adapter position. The
 * first and last columns take leftRightSpace on their outer side, and every inner side takes half
 * of rowSpace. Each item gets half of columnSpace above and below, except that the first row's top
 * is firstTopSpace.
 */
package com.obtetro.coloringbynumber.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val spanCount: Int,
                              private val rowSpace: Int,
                              private val columnSpace: Int,
                              private val leftRightSpace: Int,
                              private val firstTopSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect , view: View , parent: RecyclerView , state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        // Any other layout manager fails here rather than getting offsets from a wrongly derived
        // row and column.
        if (layoutManager !is GridLayoutManager) {
            throw IllegalArgumentException("layoutManager is not GridLayoutManager")
        }

        val position = parent.getChildAdapterPosition(view)
        // Uses the constructor spanCount, not the manager's, and assumes one span per item:
        // position 5 with spanCount 3 is row 1, column 2, so it takes the last-column branch.
        val row = position / spanCount
        val column = position % spanCount
        // With spanCount 1 every item lands here, so its right side gets rowSpace / 2 rather than
        // leftRightSpace.
        if (column == 0) {
            outRect.left = leftRightSpace
            outRect.right = rowSpace / 2
            outRect.top = if (row == 0) {
                firstTopSpace
            } else {
                columnSpace / 2
            }
            outRect.bottom = columnSpace / 2
        } else if (column == spanCount - 1) {
            outRect.left = rowSpace / 2
            outRect.right = leftRightSpace
            outRect.top = if (row == 0) {
                firstTopSpace
            } else {
                columnSpace / 2
            }
            outRect.bottom = columnSpace / 2
        }  else {
            outRect.left = rowSpace / 2
            outRect.right = rowSpace / 2
            outRect.top = if (row == 0) {
                firstTopSpace
            } else {
                columnSpace / 2
            }
            outRect.bottom = columnSpace / 2
        }
    }
}
