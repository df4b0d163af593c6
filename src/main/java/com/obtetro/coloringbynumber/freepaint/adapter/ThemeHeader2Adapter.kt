/*
 * Adapter for a single header item at the top of a theme page, showing the category's background
 * image, title and detail text. The header spans the full width of a staggered grid. Its image is
 * decoded at screen width, with a height that keeps a ratio of 295 to 414 to that width.
 */
package com.obtetro.coloringbynumber.freepaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.util.asStaggeredGridFullSpan
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FreePaintContentHeaderViewBinding
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import screen.ScreenUtils

/**
 * @desc : 主题页头部的header
 */
class ThemeHeader2Adapter : BaseSingleItemAdapter<V25BeanCategoryDBM, ThemeHeader2Adapter.VH>() {

    /**
     * The holder inflates its own binding from the parent's context.
     */
    class VH(parent: ViewGroup, val binding: FreePaintContentHeaderViewBinding = FreePaintContentHeaderViewBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, item: V25BeanCategoryDBM?) {
        // Called before the null check, so the header spans every column even when no category is
        // bound.
        holder.asStaggeredGridFullSpan()
        if (item != null){
            val widthSize = ScreenUtils.getScreenWidth()
            Glide.with(context)
                .load(item.backgroundimage)
                .override(widthSize, (widthSize / 414f * 295f).toInt())
                .transform(CenterCrop())
                .into(holder.binding.exploreHeaderBgImg)
            holder.binding.exploreHeaderTitleTv.text = item.defaultText
            // detail is assigned as it is, unlike the theme card adapters, which replace null with
            // an empty string.
            holder.binding.exploreHeaderContentTv.text = item.detail

        }
    }

}
