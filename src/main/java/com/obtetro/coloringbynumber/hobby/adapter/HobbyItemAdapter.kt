/*
 * Binds template cards at full screen width, where each card is a
 * BeanResourceRelationTemplateInfo. A bind first sizes the card from the snapshot's aspect ratio,
 * then hides every optional view and re-shows only what the item needs. Items without a content id
 * become a locked badge card, while the others get a rounded cover and one status icon. updateData
 * patches a shown item's template info and rebinds just that row.
 */
package com.obtetro.coloringbynumber.hobby.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHobbyCollectBinding
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.DensityUtil


import screen.ScreenUtils

class HobbyItemAdapter :
    BaseQuickAdapter<BeanResourceRelationTemplateInfo, HobbyItemAdapter.VH>() {

    /**
     * Corner radius as returned by DensityUtil.dp for 12f, computed once and reused for every
     * cover transform.
     */
    private val roundingRadius = DensityUtil.dp(12f)

    /**
     * Stops at the first item whose v25BeanResourceContents id equals mBean.packageResourceId. The
     * return leaves updateData itself, so later duplicates stay untouched, and if nothing matches
     * nothing changes.
     */
    fun updateData(mBean: BeanTemplateInfoDBM) {
        items.forEachIndexed { index, item ->
            val v25BeanResourceContents = item.v25BeanResourceContents()
            if (v25BeanResourceContents?.id == mBean.packageResourceId) {
                items[index].beanTemplateInfo = mBean
                notifyItemChanged(index)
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
        item ?: return

        // Starts square. A missing, zero or negative width or height also keeps 1, which avoids
        // dividing by a zero height.
        var ratio: Float = 1F
        item.v25BeanResourceContents()?.contentSnapshot?.let {
            val width = it.resourceWidth ?: 0f
            val height = it.resourceHeight ?: 0f
            ratio = if (minOf(width, height) > 0) {
                width.div(height)
            } else {
                1F
            }
        }

        // Any non-square template is laid out with a fixed 9:16 ratio
        if (ratio != 1f) {
            ratio = 0.5625f
        }

        val screenWidth = ScreenUtils.screenWidth
        // For example, a 300 by 400 snapshot gives 0.75, which becomes 0.5625, so a screen width
        // of 1080 yields 1080 / 0.5625 = 1920, while a square snapshot gives 1080 by 1080.
        val screenHeight = (ScreenUtils.screenWidth / ratio).toInt()

        val layoutParams =
            holder.binding.clHobbyTemplateContent.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = screenWidth
        layoutParams.height = screenHeight
        holder.binding.clHobbyTemplateContent.layoutParams = layoutParams

        // Holders are recycled, so every optional view is hidden first; without this, views shown
        // for the previous item bound here would stay visible.
        holder.binding.adapterLockIcon.visibility = View.GONE
        holder.binding.ivCover.visibility = View.GONE
        holder.binding.ivBadge.visibility = View.GONE
        holder.binding.adapterEndBottomIcon.visibility = View.GONE
        holder.binding.adapterProgressTv.visibility = View.GONE
        holder.binding.hobbyAdapterContent.visibility = View.GONE

        if (item.v25BeanResourceContents()?.id.isNullOrEmpty()) {
            holder.binding.ivBadge.visibility = View.VISIBLE
            holder.binding.hobbyAdapterContent.visibility = View.VISIBLE
            holder.binding.adapterLockIcon.visibility = View.VISIBLE
            holder.binding.ivCover.visibility = View.VISIBLE

            Glide.with(context).load(item.badgeUrl).into(holder.binding.ivBadge)
            // Cancels any cover load still pending from an earlier bind, so it cannot overwrite
            // hobby_bg when it finishes.
            Glide.with(context).clear(holder.binding.ivCover)
            holder.binding.ivCover.setImageResource(R.drawable.hobby_bg)
        } else {
            holder.binding.ivCover.visibility = View.VISIBLE
            holder.binding.adapterEndBottomIcon.visibility = View.VISIBLE
            // Checked in this order, so a reward item shows the ad icon whatever its painted
            // state. State 1 also shows progress text, using 0 when colorProgress is null, and any
            // other state hides the icon again.
            if (item.showReward) {
                holder.binding.adapterEndBottomIcon.setImageResource(R.drawable.home_icon_ad)

            } else if (item.beanTemplateInfo?.isPainted() == 2) {
                holder.binding.adapterEndBottomIcon.setImageResource(R.drawable.home_icon_done)

            } else if (item.beanTemplateInfo?.isPainted() == 1) {
                holder.binding.adapterEndBottomIcon.setImageResource(R.drawable.home_icon_bg_schedule)
                holder.binding.adapterProgressTv.visibility = View.VISIBLE
                holder.binding.adapterProgressTv.text = context.getString(
                    R.string.adapter_progress,
                    item.beanTemplateInfo?.colorProgress ?: 0
                )

            } else {
                holder.binding.adapterEndBottomIcon.visibility = View.GONE
            }

            // Decodes the cover at the card size. The signature puts coverKey into the cache key,
            // so a new key reloads the same path, and the crop runs before the corners are
            // rounded.
            Glide.with(context)
                .load(item.coverPath)
                .override(
                    (screenWidth * 1f).toInt(), (screenHeight * 1f).toInt()
                )
                .signature(
                    ObjectKey(item.coverKey)
                )
                .transform(
                    CenterCrop(),
                    RoundedCorners(roundingRadius)
                )
                .placeholder(
                    if (screenWidth == screenHeight) {
                        // Width equals height only for the square ratio, so only square cards get
                        // this placeholder.
                        R.drawable.ic_placeholder_rounded
                    } else {
                        R.drawable.ic_placeholder_rounded_large
                    }
                )
                .into(holder.binding.ivCover)
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemHobbyCollectBinding = ItemHobbyCollectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    ) : RecyclerView.ViewHolder(binding.root)

}
