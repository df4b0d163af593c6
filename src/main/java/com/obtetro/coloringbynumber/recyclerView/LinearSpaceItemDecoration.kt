/*
 * Spaces LinearLayoutManager items along the axis named by orientation. The first item gets
 * firstSpace before it and half of space after it. Every other item gets half of space on both
 * sides, so the gap between neighbours totals space. The cross axis is never changed.
 */
package com.obtetro.coloringbynumber.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpaceItemDecoration(private val orientation: Int,
                                private val space: Int,
                                private val firstSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect , view: View , parent: RecyclerView , state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("layoutManager is not LinearLayoutManager")
        }

        val position = parent.getChildAdapterPosition(view)

        // An orientation other than HORIZONTAL or VERTICAL matches no branch and leaves zero
        // offsets. It is not compared with the layout manager's own orientation.
        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                if (position == 0) {
                    outRect.left = firstSpace
                    outRect.right = space/2
                } else {
                    outRect.left = space/2
                    outRect.right = space/2
                }
            }

            RecyclerView.VERTICAL -> {
                if (position == 0) {
                    outRect.top = firstSpace
                    outRect.bottom = space/2
                } else {
                    outRect.top = space/2
                    outRect.bottom = space/2
                }
            }
        }
    }
}
