/*
 * Holds its own list of pieces, which submitList replaces wholesale and remove shrinks one piece
 * at a time, and binds each row to its piece's bitmap.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemJigsawPieceBinding
import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean

/** The tray: the pieces not yet on the board. */
class PieceAdapter : RecyclerView.Adapter<PieceAdapter.VH>() {

    private val items = mutableListOf<PieceBean>()

    class VH(val binding: ItemJigsawPieceBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitList(list: List<PieceBean>) {
        items.clear()
        items.addAll(list)
        // The whole list is redrawn, since no diff is made between the old and new lists.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): PieceBean = items[position]

    fun remove(piece: PieceBean) {
        // indexOf uses the piece's equals. A piece not in the list is ignored, and only the first
        // match is removed.
        val index = items.indexOf(piece)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemJigsawPieceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.binding.ivPiece.setImageBitmap(items[position].bitmap)
    }
}
