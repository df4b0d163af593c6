/*
 * Adapter for a single fixed header view whose content comes entirely from its inflated layout.
 * The item type is Any, and the item is never read.
 */
package com.obtetro.coloringbynumber.freepaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FreepaintHeaderViewBinding

/**
 * @desc : 自由创作头部view
 */
class ThemeHeaderAdapter : BaseSingleItemAdapter<Any, ThemeHeaderAdapter.VH>() {

    class VH(parent: ViewGroup, val binding: FreepaintHeaderViewBinding = FreepaintHeaderViewBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Intentionally empty: the header has no data to bind, so the item, even when null, has no
     * effect.
     */
    override fun onBindViewHolder(holder: VH, item: Any?) {

    }

}
