/*
 * Shows each category record as a grid cell whose cover image is sized to one third of the usable
 * screen width and loaded through Glide with a center crop, a cross-fade and a drawable shown on
 * error. The cell width is computed once when the adapter is created and applied to every bound
 * image, so rebinding never changes it.
 */
package com.obtetro.coloringbynumber.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.AdapterCategoryBinding
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.tools.DensityUtil
import screen.ScreenUtils

class AdapterCategory :
    BaseQuickAdapter<V25BeanCategoryDBM, AdapterCategory.VH>() {

    class VH(parent: ViewGroup,
             val binding: AdapterCategoryBinding = AdapterCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Subtracts DensityUtil.dp(18f) and three times DensityUtil.dp(14f) from the screen width,
     * divides by three and truncates; e.g. with a 1080 width, and with those calls returning 54
     * and 42, the result is (1080 - 54 - 126) / 3 = 300.
     */
    private val itemWidth: Int =
        (((ScreenUtils.getScreenWidth() - DensityUtil.dp(18.0f) - 3 * DensityUtil.dp(14.0f))) / 3.0f).toInt()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH
        = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, dbm: V25BeanCategoryDBM?) {
        // A null item is skipped, so the holder keeps whatever image and size it had from its
        // previous bind.
        if (dbm == null) return

        holder.binding.adapterCategoryImg.apply {
            // The cast requires the image's parent to be a ConstraintLayout; only the width is
            // set, so the height comes from the layout file.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = itemWidth
            this.layoutParams = layoutParams
        }

        Glide.with(context).load(dbm.coverPicture)
            .transform(CenterCrop())
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.bg_white_corner_10)
            .into(holder.binding.adapterCategoryImg)
    }
}
