/*
 * Puts edgeSpace only before the first item and after the last one, leaving the gaps between items
 * alone. A single item gets the space on both sides.
 */
package com.obtetro.coloringbynumber.freepaint.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeaturedThemeEdgeItemDecoration(private val edgeSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offset.
        if (position != RecyclerView.NO_POSITION) {
            val count = state.itemCount
            if (count > 0) {
                if (position == 0) {
                    outRect.left = edgeSpace
                }
                if (position == count - 1) {
                    outRect.right = edgeSpace
                }
            }
        }
    }
}
