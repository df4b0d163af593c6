package com.obtetro.coloringbynumber.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obtetro.coloringbynumber.tools.DensityUtil

class HobbySpaceItemDecoration(private val spanCount: Int = 2,
                               private val leftRightSpace: Int = DensityUtil.dp2px(10f)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect , view: View , parent: RecyclerView , state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        // Any other layout manager is rejected with an exception.
        if (layoutManager !is StaggeredGridLayoutManager) {
            throw IllegalArgumentException("layoutManager is not StaggeredGridLayoutManager")
        }

        val position = parent.getChildAdapterPosition(view)


        // The first item is a header and gets no side offsets
        val column = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        // Columns come from the span the staggered grid placed the item in, not from its
        // position. Position 0 keeps all-zero offsets.
        if (position == 0) {

        } else if (column == 0) {
            outRect.left = leftRightSpace
        } else if (column == spanCount -1) {
            outRect.right = leftRightSpace
        }
    }
}
