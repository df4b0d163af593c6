/*
 * Shows theme categories as cards that all use one width, computed from the screen. Each card
 * shows a cover image, a title, a description, a progress bar of painted works against the total,
 * and a participant count. The bar's maximum comes from parsing the text worksTotal.
 */
package com.obtetro.coloringbynumber.freepaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.dp2pxOffset
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.AdapterThemeItemBinding
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import screen.ScreenUtils

class FeaturedThemesAdapter : BaseQuickAdapter<V25BeanCategoryDBM, FeaturedThemesAdapter.VH>() {

    /**
     * The holder inflates its own binding from the parent, so creating a holder needs nothing
     * else.
     */
    class VH(parent: ViewGroup, val binding: AdapterThemeItemBinding = AdapterThemeItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    /**
     * Screen width minus a 44 dp offset: if dp2pxOffset(44f) returns 132 on a 1080 px screen, each
     * card is 948 px wide.
     */
    private val mCvWidth = ScreenUtils.getScreenWidth() - dp2pxOffset(44f)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val vh = VH(parent)
        /**
         * The width is applied once when the holder is created, not on each bind, because every
         * card shares it.
         */
        vh.binding.cv.layoutParams = vh.binding.cv.layoutParams.apply {
            width = mCvWidth
        }
        return vh
    }


    override fun onBindViewHolder(holder: VH, position: Int, item: V25BeanCategoryDBM?) {
        item?.apply {
            // Glide replaces any earlier request on the same ImageView, so a recycled holder does
            // not keep loading the previous cover.
            Glide.with(context)
                .load(coverPicture)
                .transform(CenterCrop())
                .into(holder.binding.adapterFeaturedThemeImg)

            holder.binding.adapterFeaturedThemeTv.text = defaultText
            // A null detail becomes an empty string, so a recycled card doesn't keep old text.
            holder.binding.tvCategoryDes.text = detail ?: ""
            // max is set before progress because ProgressBar clamps progress to the current max.
            // If worksTotal is missing or fails to parse, the bar is left empty.
            holder.binding.pg.progress = 0
            worksTotal?.let {
                try {
                    holder.binding.pg.max = it.toInt()
                    holder.binding.pg.progress = paintNumber
                }catch (e: NumberFormatException){
                    LogUtil2.e("Theme2Adapter", "e = $e")
                }
            }
            // Both values are printed as they are: paintNumber 3 with worksTotal "10" gives
            // "（3/10）".
            holder.binding.adapterFeaturedNumberTv.text = "（${paintNumber}/${worksTotal}）"
            // attendNum is shown followed by a fixed suffix.
            holder.binding.tvAttendNum.text = "${attendNum} 人参与"

        }
    }

}
