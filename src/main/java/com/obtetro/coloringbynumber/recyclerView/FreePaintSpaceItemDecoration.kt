/*
 * Adds horizontal padding to staggered-grid items: items in the first span get leftSpace on the
 * left, items in the last span get it on the right, and middle spans get none.
 */
package com.obtetro.coloringbynumber.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class FreePaintSpaceItemDecoration(private val spanCount: Int, private val leftSpace: Float) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect , view: View , parent: RecyclerView , state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 and NO_POSITION (-1, for a view no longer bound) both keep all-zero offsets.
        if (position <= 0) {
            return
        }

        // The cast throws unless the item uses StaggeredGridLayoutManager layout params.
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = params.spanIndex


        if (spanIndex % spanCount == 0) {
            outRect.left = leftSpace.toInt()
        } else if (spanIndex % spanCount == spanCount - 1) {
            outRect.right = leftSpace.toInt()
        }
    }
}
