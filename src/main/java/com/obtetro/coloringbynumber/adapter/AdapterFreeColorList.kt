/*
 * Binds each item, a list of colors, to a palette view whose taps go through a private listener,
 * so the adapter stores the chosen color before passing it on to the caller's listener. The
 * selected color lives in the adapter rather than in each view, so every row is given the same
 * selection when it binds.
 */
package com.obtetro.coloringbynumber.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.AdapterFreeColorListBinding
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import listener.FreeColorListener

class AdapterFreeColorList(private val mFreeColorListener: FreeColorListener): BaseQuickAdapter<List<BeanFreeColor>, AdapterFreeColorList.VH>() {

    class VH(parent: ViewGroup,
             val binding: AdapterFreeColorListBinding = AdapterFreeColorListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Setting this redraws positions 0 to 3 so their palettes show the new selection; any rows
     * beyond those pick it up on their next bind.
     */
    var curSelectColor= Color.parseColor("#ff4e4e")
        set(value) {
            field = value
            notifyItemRangeChanged(0, 4)
        }

    /**
     * Stores the color first, which triggers the redraw in the setter, and then forwards it to the
     * listener passed to the constructor.
     */
    private val mAdapterListener: FreeColorListener = object : FreeColorListener {
        override fun onColorSelected(color: Int) {
            curSelectColor = color
            mFreeColorListener.onColorSelected(color)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH
        = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: List<BeanFreeColor>?) {
        if (item != null) {
            holder.binding.adapterMainColor.apply {
                // Listener, colors and selection are set again on every bind because holders are
                // recycled between different color lists.
                mListener = mAdapterListener
                setData(item)
                setSelectedColor(curSelectColor)
            }
        }
    }
}
