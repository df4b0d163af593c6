/*
 * Shows sound categories as text chips, one per business package, with one chip highlighted as
 * selected. setNewInstance replaces the whole list and redraws every row. Clicks are passed to the
 * registered callback. The adapter never changes the selection by itself, so the callback must set
 * curSelectPosition, whose setter redraws the old and the new selected rows.
 */
package com.obtetro.coloringbynumber.sound.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.base.module.tools.model_base.view.round.RoundTextView

class SoundCategoryAdapter : RecyclerView.Adapter<SoundCategoryAdapter.SoundCategoryVH>() {
    private val data = ArrayList<V25BeanBusinessPackageDBM>()
    private var onItemClickListener: ((SoundCategoryAdapter, View, Int) -> Unit)? = null

    // Refreshes both the previously selected and the newly selected item
    var curSelectPosition = 0
        set(value) {
            // Inside apply the backing field still holds the old position, because the assignment
            // runs after the block. A value of -1 skips its notification, so going from 2 to -1
            // rebinds only row 2.
            field = value.apply {
                if (field > -1) notifyItemChanged(field)
                if (value > -1) notifyItemChanged(value)
            }
        }

    class SoundCategoryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: RoundTextView = itemView.findViewById(R.id.tvName)
    }

    override fun getItemCount(): Int = data.size

    fun setNewInstance(list: List<V25BeanBusinessPackageDBM>?) {
        data.clear()
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: ((SoundCategoryAdapter, View, Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: SoundCategoryVH, position: Int) {
        val item = data[position]
        holder.tvName.text = item.defaultText ?: ""

        // The selected row gets white text and stroke, and every other row gets colorText5. Each
        // bind sets the color again, so a recycled holder never keeps an old highlight.
        val titleColor = if (position == curSelectPosition) {
            holder.itemView.context.getColor(R.color.white)
        } else {
            holder.itemView.context.getColor(R.color.colorText5)
        }
        holder.tvName.setTextColor(titleColor)
        holder.tvName.setStrokeColor(titleColor)

        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(this@SoundCategoryAdapter, it, holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundCategoryVH {
        return SoundCategoryVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sound_category, parent, false)
        )
    }

}
