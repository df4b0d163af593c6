/*
 * Shows theme resources as rows that fill the screen width, each sized by its picture scale and
 * with its cover loaded through Glide. The adapter's item list is the shared state: binding reads
 * it, and updateData writes a newer template record into the matching item and then rebinds only
 * that row. A guess item's cover depends on that record, so the cover can appear only after
 * updateData delivers a painted template. Each view holder inflates its own binding from the
 * parent.
 */
package com.obtetro.coloringbynumber.freepaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.dp2px
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.AdapterFreePaintItemBinding
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import screen.ScreenUtils

class ThemesItemAdapter :
    BaseQuickAdapter<BeanResourceRelationTemplateInfo, ThemesItemAdapter.VH>() {

    /**
     * Only the first item whose resource id matches is updated and refreshed. Later matches keep
     * their old template. The notified position is the list index.
     */
    fun updateData(mBean: BeanTemplateInfoDBM) {
        items.forEachIndexed { index, item ->
            if (item.v25BeanResourceContents()?.id == mBean.packageResourceId) {
                items[index].beanTemplateInfo = mBean
                this.notifyItemChanged(index)
                return
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: BeanResourceRelationTemplateInfo?
    ) {
        // A null item gets no binding, so the holder keeps whatever it showed before.
        if (item != null) {
            val showWidth = ScreenUtils.screenWidth()
            // The height keeps the picture's scale at full width: a width of 1080 and a scale of
            // 1.5 give 720, and toInt drops any fraction.
            val showHeight = (showWidth / item.v25PicScale()).toInt()

            val layoutParams =
                (holder.binding.libraryItemImageView.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.width = showWidth
            layoutParams.height = showHeight
            // Setting the params back on the view is what makes it lay out again at the new size.
            holder.binding.libraryItemImageView.layoutParams = layoutParams

            holder.binding.libraryItemImageView.settingBeanResource(item, showWidth, showHeight)

            // Guess items only show their cover once a template exists and has been painted
            val imageUrl =
            if (item.guess()) {
                if (item.beanTemplateInfo != null) {
                    // Any nonzero painted value counts as painted.
                    if (item.beanTemplateInfo?.isPainted != 0) item.coverPath else null
                } else {
                    null
                }
            } else {
                item.coverPath
            }

            // The request is sized to the laid-out view, and the cover key is part of the cache
            // signature. A changed key therefore loads afresh even when the path is the same.
            Glide.with(context)
                .load(imageUrl)
                .override(showWidth, showHeight)
                .signature(ObjectKey(item.coverKey))
                .placeholder(item.glidePlaceholder())
                .transform(
                    CenterCrop(),
                    RoundedCorners(dp2px(12f))
                ).into(holder.binding.libraryItemImageView)
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: AdapterFreePaintItemBinding = AdapterFreePaintItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
