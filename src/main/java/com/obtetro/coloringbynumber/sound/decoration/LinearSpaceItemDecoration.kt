/*
 * Adds spacing around the items of a linear RecyclerView along one axis. The outer edge of the
 * first item and of the last item gets firstSpace. Every inner gap gets half of space from each
 * neighbour, so adjacent items sit about space apart.
 */
package com.obtetro.coloringbynumber.sound.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpaceItemDecoration(private val orientation: Int, private val space: Int, private val firstSpace: Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Throws for any layout manager that is not a LinearLayoutManager; GridLayoutManager
        // extends it and so passes this check.
        if (parent.layoutManager !is LinearLayoutManager){
            throw IllegalArgumentException("layoutManager is not LinearLayoutManager")
        }

        // With no adapter the rect keeps its incoming values, so the item gets no extra offset.
        val adapter = parent.adapter?: return
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val itemCount = adapter.itemCount

        // Any orientation other than HORIZONTAL or VERTICAL leaves the rect unchanged.
        when(orientation) {
            RecyclerView.HORIZONTAL -> {
                // Position 0 is tested before the last position, so in a one-item list the
                // trailing edge gets space / 2 rather than firstSpace. Integer halving drops a
                // pixel for odd values: space 9 gives 4 + 4 = 8 between items.
                if (childAdapterPosition == 0) {
                    outRect.left = firstSpace
                    outRect.right = space / 2
                } else if (childAdapterPosition == itemCount - 1) {
                    outRect.left = space / 2
                    outRect.right = firstSpace
                } else {
                    outRect.left = space / 2
                    outRect.right = space / 2
                }

            }

            RecyclerView.VERTICAL -> {
                if (childAdapterPosition == 0) {
                    outRect.top = firstSpace
                    outRect.bottom = space / 2
                } else if (childAdapterPosition == itemCount - 1) {
                    outRect.top = space / 2
                    outRect.bottom = firstSpace
                } else {
                    outRect.top = space / 2
                    outRect.bottom = space / 2
                }
            }

            else -> return
        }
    }
}
