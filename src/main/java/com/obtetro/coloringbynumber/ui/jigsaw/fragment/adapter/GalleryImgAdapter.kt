/*
 * Binds ContentWithProgress items to cover cells in a differ-backed RecyclerView list. A full bind
 * loads the rounded, center-cropped cover with Glide and then sets the progress label and NEW icon
 * through two shared helpers. The payload bind reuses those helpers, so a progress change
 * refreshes only the labels and reloads the cover only for the cover payload.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.dp2px
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter4.BaseDifferAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemJigsawImgBinding
import com.obtetro.coloringbynumber.bean.db.ContentWithProgress
import com.obtetro.coloringbynumber.tools.ActiveDateChecker
import com.obtetro.coloringbynumber.ui.jigsaw.adapter.ContentWithProgressDiffCallback

/**
 * 拼图内容适配器
 * - 显示封面、进度覆盖层
 * - 支持根据动态上线时间显示NEW图标（过滤已完成项目）
 * - 支持进度状态和封面变更的局部刷新
 */
class GalleryImgAdapter(
    private val newIconEnable: Boolean = true
) : BaseDifferAdapter<ContentWithProgress, GalleryImgAdapter.VH>(
    ContentWithProgressDiffCallback()
) {

    /**
     * Corner radius in pixels, converted once from 12dp when the adapter is built.
     */
    private val corner = dp2px(12f)

    class VH(
        parent: ViewGroup,
        val binding: ItemJigsawImgBinding = ItemJigsawImgBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: ContentWithProgress?) {
        // A null item leaves the holder as it was, including any cover or labels from its previous
        // binding.
        item ?: return

        // 加载封面图片
        Glide.with(context)
            .load(item.coverUrl)
            .placeholder(R.drawable.ic_placeholder)
            .transform(RoundedCorners(corner), CenterCrop())
            .into(holder.binding.ivCover)

        // 更新进度文本显示
        updateProgress(holder, item)

        // 显示/隐藏NEW图标
        updateNewIcon(holder, item)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: ContentWithProgress?,
        payloads: List<Any>
    ) {
        // No payload means a full rebind; otherwise only the two known payload strings are acted
        // on, and any other value leaves the holder unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position, item)
        } else {
            // 局部刷新：更新进度文本和NEW图标
            item ?: return
            payloads.forEach { payload ->
                if (payload == "progress_changed" || payload == "progress_cover") {
                    updateProgress(holder, item)
                    updateNewIcon(holder, item)
                    // 如果封面也变了，更新封面
                    if (payload == "progress_cover") {
                        Glide.with(context)
                            .load(item.coverUrl)
                            .placeholder(R.drawable.ic_placeholder)
                            .transform(RoundedCorners(corner), CenterCrop())
                            .into(holder.binding.ivCover)
                    }
                }
            }
        }
    }

    /**
     * 更新进度文本显示
     */
    private fun updateProgress(holder: VH, item: ContentWithProgress) {
        // 有进度时显示，无进度时隐藏
        if (item.hasProgress()) {
            holder.binding.tvProgress.visibility = View.VISIBLE
            holder.binding.tvProgress.text = item.getProgressText()
        } else {
            // Hidden explicitly so a recycled cell does not keep a label from an earlier item.
            holder.binding.tvProgress.visibility = View.GONE
        }
    }

    /**
     * 更新NEW图标显示
     */
    private fun updateNewIcon(holder: VH, item: ContentWithProgress) {
        // When disabled, the icon's visibility is never touched and keeps whatever the inflated
        // layout sets; when enabled, it shows only on an active date for an unfinished item.
        if (newIconEnable) {
            // NEW图标：活动日且未完成显示
            holder.binding.ivNewIcon.visibility = if (
                ActiveDateChecker.isActiveDate(item.content.activeDate) &&
                !item.isCompleted()
            ) View.VISIBLE else View.GONE
        }
    }
}
