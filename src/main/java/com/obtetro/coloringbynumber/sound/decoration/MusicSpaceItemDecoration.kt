/*
 * Sets only left and right offsets for items laid out by a FlexboxLayoutManager, and throws for
 * any other layout manager.
 */
package com.obtetro.coloringbynumber.sound.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

class MusicSpaceItemDecoration(private val space: Int, private val firstSpace: Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager !is FlexboxLayoutManager){
            throw IllegalArgumentException("layoutManager is not FlexboxLayoutManager")
        }

        // Items in the first group of four get the leading space
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Positions 0 to 3 divide to 0 and take firstSpace; position 4 divides to 1 and takes
        // space / 2.
        val left = if (childAdapterPosition / 4 == 0) firstSpace else space / 2
        val right = space / 2
        outRect.left = left
        outRect.right = right
    }


}
