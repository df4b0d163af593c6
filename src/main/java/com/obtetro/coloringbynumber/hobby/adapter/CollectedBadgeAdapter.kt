/*
 * Binds each collected-badge row from a pair whose first element is a badge image source; the
 * second element is not used here. Each bind sets all three image views, so a recycled row never
 * keeps the previous item's badge state.
 */
package com.obtetro.coloringbynumber.hobby.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemCollectedBadgeBinding

class CollectedBadgeAdapter : BaseQuickAdapter<Pair<String, Long>, CollectedBadgeAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: Pair<String, Long>?) {
        item ?: return
        val (badge, _) = item
        // A non-empty source shows both badge layers over one background and loads the image with
        // Glide, while an empty source hides them and leaves only a different background.
        if (badge.isNotEmpty()) {
            holder.binding.ivBadge.visibility = View.VISIBLE
            holder.binding.ivBadgeBg2.visibility = View.VISIBLE
            holder.binding.ivBadgeBg1.setImageResource(R.drawable.ic_collect_badge_bg_2)
            Glide.with(context).load(badge).into(holder.binding.ivBadge)
        } else {
            holder.binding.ivBadge.visibility = View.GONE
            holder.binding.ivBadgeBg2.visibility = View.GONE
            holder.binding.ivBadgeBg1.setImageResource(R.drawable.big_badge_c_nor)
        }
    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches the
     * holder's view itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemCollectedBadgeBinding = ItemCollectedBadgeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    ) : RecyclerView.ViewHolder(binding.root)
}
