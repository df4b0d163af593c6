/*
 * Binds each home collection card from a HomeHobbyCollectionBean. The cover and stroke avatar come
 * from its category bean, the user's avatar comes from preferences cropped to a circle, and the
 * card shows a collected/total count. Completion decides the rest: an incomplete card shows the
 * bar, the count, one caption and a smaller top margin, while a complete card hides them and uses
 * another caption set lower.
 */
package com.obtetro.coloringbynumber.hobby.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeHobbyList2Binding
import com.obtetro.coloringbynumber.bean.HomeHobbyCollectionBean
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.DensityUtil

class HomeHobbyCollectionAdapter2 :
    BaseQuickAdapter<HomeHobbyCollectionBean, HomeHobbyCollectionAdapter2.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: HomeHobbyCollectionBean?) {
        item ?: return
        Glide.with(context)
            .load(item.v25CategoryBean?.coverPicture.orEmpty())
            .into(holder.binding.ivCover)
        // The placeholder shows while loading, and the error drawable shows if the load fails.
        Glide.with(context)
            .load(AppInfoPreferences.myAvatarPath2)
            .placeholder(R.drawable.ic_avatar_smile)
            .error(R.drawable.ic_default_avatar)
            .transform(CircleCrop())
            .into(holder.binding.ivAvatarSmile)

        Glide.with(context)
            .load(item.v25CategoryBean?.avatar.orEmpty())
            .into(holder.binding.ivAvatarStroke)

        holder.binding.tvHobbyTitle.text = item.showTitle

        holder.binding.tvHobbyCollectedNum.text = "${item.collectedNum}/${item.totalNum}"
        holder.binding.pg.apply {
            // max is set before progress because ProgressBar clamps progress to the current max; 3
            // of 10 reads 3/10 with the bar at 30%.
            max = item.totalNum
            progress = item.collectedNum
        }

        // A card is complete only when the two counts are equal, so 0 of 0 also hides the bar.
        if (item.totalNum != item.collectedNum) {
            holder.binding.pg.visibility = View.VISIBLE
            holder.binding.tvHobbyCollectedNum.visibility = View.VISIBLE
            holder.binding.tvFinishTime.text = "完成可获得头像框"
            val layoutParams =
                holder.binding.tvFinishTime.layoutParams as ConstraintLayout.LayoutParams
            // Both branches set the caption and margins, so a recycled holder never keeps the
            // other layout; assigning layoutParams back triggers a new layout.
            layoutParams.setMargins(0, DensityUtil.dp(8f), DensityUtil.dp(1f), 0)
            holder.binding.tvFinishTime.layoutParams = layoutParams
        } else {
            holder.binding.pg.visibility = View.GONE
            holder.binding.tvHobbyCollectedNum.visibility = View.GONE
            holder.binding.tvFinishTime.text = "已获得："
            val layoutParams =
                holder.binding.tvFinishTime.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, DensityUtil.dp(17f), DensityUtil.dp(1f), 0)
            holder.binding.tvFinishTime.layoutParams = layoutParams
        }

    }

    /**
     * Inflated unattached, because RecyclerView adds the holder's view itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemHomeHobbyList2Binding = ItemHomeHobbyList2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    ) : RecyclerView.ViewHolder(binding.root)
}
