/*
 * Binds template entries into image cells whose width comes from ScreenUtils and whose height
 * comes from the entry's picture scale, loading covers through Glide at exactly that size with a
 * center crop and 12dp rounded corners. The cover key is the Glide signature, so a new key forces
 * a fresh load even when the path is unchanged. updateData receives a template record and a
 * painted flag from outside, finds the first entry with the same resource id, and either removes
 * that entry or stores the record and redraws the row.
 */
package com.obtetro.coloringbynumber.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.AdapterItemLibrary2Binding
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import screen.ScreenUtils

class AdapterLibraryItemNew : BaseQuickAdapter<BeanResourceRelationTemplateInfo, AdapterLibraryItemNew.VH>() {

    private val itemWidth: Int = ScreenUtils.getItemWidth()

    class VH(parent: ViewGroup,
             val binding: AdapterItemLibrary2Binding= AdapterItemLibrary2Binding.inflate(LayoutInflater.from(parent.context), parent, false))
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH
        = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, bean: BeanResourceRelationTemplateInfo?) {

        if (bean == null) return

        // Height is the width divided by the scale, truncated toward zero; e.g. a width of 300
        // with a scale of 0.75 gives 400.
        val itemHeight = (itemWidth / bean.v25PicScale()).toInt()

        with(holder.binding.libraryItemImageView) {

            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.width != itemWidth || layoutParams.height != itemHeight) {
                layoutParams.width = itemWidth
                layoutParams.height = itemHeight
            }
            this.layoutParams = layoutParams

            settingBeanResource(bean, itemWidth, itemHeight)
        }

        // The override makes Glide decode the cover at the cell's own size instead of at the
        // source image size.
        Glide.with(context)
            .load(bean.coverPath)
            .override(itemWidth, itemHeight)
            .signature(ObjectKey(bean.coverKey))
            .placeholder(bean.glidePlaceholder())
            .transform(
                CenterCrop(),
                RoundedCorners(dpToPx(12f))
            )
            .into(holder.binding.libraryItemImageView)
    }

    /**
     * Only the first entry whose itemResourceId matches the record's packageResourceId is touched;
     * if no entry matches, nothing changes.
     */
    fun updateData(mPair: Pair<BeanTemplateInfoDBM, Boolean>) {
        val dbm = mPair.first
        val isPainted = mPair.second
        items.forEachIndexed { index, bean ->
            if (bean.itemResourceId() == dbm.packageResourceId) {
                if (isPainted) {
                    // With the painted flag set, a record whose isPainted() returns 2 removes the
                    // entry from the list; any other value keeps the entry and refreshes its row.
                    if (dbm.isPainted() == 2) {
                        removeAt(index)
                    } else {
                        // The record is replaced only when it differs, but the row is redrawn in
                        // either case.
                        if (items[index].beanTemplateInfo != dbm) {
                            items[index].beanTemplateInfo = dbm
                        }
                        notifyItemChanged(index)
                    }
                } else {
                    if (items[index].beanTemplateInfo != dbm) {
                        items[index].beanTemplateInfo = dbm
                    }
                    notifyItemChanged(index)
                }
                // Returning right after the first match stops the forEach, so iteration never
                // continues over a list that removeAt has just shortened.
                return
            }
        }
    }
}
