/*
 * Shows theme categories as wide cards, about 1.74 of which fit across the screen width less 32
 * dp. Each card shows a cover, a title, a description and a progress bar of painted works against
 * worksTotal. The width is fixed when the holder is created. Binding only fills content and the
 * progress values.
 */
package com.obtetro.coloringbynumber.freepaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.dp2px
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemTheme3Binding
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import screen.ScreenUtils

/**
 * @desc : 主题item
 */
class Theme3Adapter : BaseQuickAdapter<V25BeanCategoryDBM, Theme3Adapter.VH>() {

    /**
     * The holder inflates its binding from the parent, so onCreateViewHolder needs nothing else.
     */
    class VH(parent: ViewGroup, val binding: ItemTheme3Binding = ItemTheme3Binding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    /**
     * Example: on a 1080 px screen where dp2px(32f) returns 96, (1080 − 96) / 1.74 ≈ 565.5,
     * truncated to 565 px.
     */
    private val mCvWidth = ((ScreenUtils.getScreenWidth() - dp2px(32f))/1.74f).toInt()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val vh = VH(parent)
        /**
         * Applied once per holder because every card shares the width, and bind never changes it.
         */
        vh.binding.cv.layoutParams = vh.binding.cv.layoutParams.apply {
            width = mCvWidth
        }
        return vh
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: V25BeanCategoryDBM?) {
        item?.apply {
            // Glide replaces the earlier request on this ImageView, so a recycled card does not
            // show an old cover.
            Glide.with(context)
                .load(coverPicture)
                .transform(CenterCrop())
                .into(holder.binding.ivCover)
            holder.binding.tvCategoryTitle.text = defaultText
            // A null detail becomes an empty string, so recycled cards don't keep old text.
            holder.binding.tvCategoryDes.text = detail ?: ""
            // max goes first so progress isn't clamped to an old max. A missing or unparsable
            // total leaves the bar empty.
            holder.binding.pg.progress = 0
            worksTotal?.let {
                try {
                    holder.binding.pg.max = it.toInt()
                    holder.binding.pg.progress = paintNumber
                }catch (e: NumberFormatException){
                    LogUtil2.e("Theme2Adapter", "e = $e")
                }
            }
            // The raw values are printed: paintNumber 7 and worksTotal "12" give "（7/12）".
            holder.binding.tvProgress.text = "（${paintNumber}/${worksTotal}）"
        }
    }

}
