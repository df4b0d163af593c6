/*
 * Binds TYPE_CONTENT rows in CalendarAdapter. Each card is sized to the screen width and a 9:16
 * height, plays its selection animation at most once per flag, passes the bean to the card view's
 * settingCalendarResource, and then loads the cover through Glide into that same view. These rows
 * are not full-span.
 */
package com.obtetro.coloringbynumber.calendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.base.module.tools.model_base.tools.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar2Binding
import com.obtetro.coloringbynumber.calendar.CalendarBean
import screen.ScreenUtils as ScreenMetrics

class ContentItemBinder:BaseMultiItemAdapter.OnMultiItemAdapterListener<CalendarBean,CalendarAdapter.ContentVH> {

    override fun isFullSpanItem(itemType: Int): Boolean {
        return false
    }

    override fun onBind(
        holder: CalendarAdapter.ContentVH,
        position: Int,
        item: CalendarBean?
    ) {
        if(item == null) return

        // Height keeps a 9:16 ratio to the screen width. For example, a width of 1080 gives 1080 /
        // 9 * 16 = 1920.
        val layoutWidth = ScreenMetrics.screenWidth()
        val layoutHeight = (ScreenMetrics.screenWidth() / 9.0f * 16.0f).toInt()

        val templateInfo = holder.binding.clTemplateCalendar
        // 重置一下布局信息
        if(templateInfo.width != layoutWidth || templateInfo.height != layoutHeight){
            var layoutParams = templateInfo.layoutParams
            layoutParams.width = layoutWidth
            layoutParams.height = layoutHeight
            templateInfo.layoutParams = layoutParams
        }

        // Clearing the flag after starting stops the animation from replaying when the same item
        // is bound again, for example after scrolling back.
        if(item.showSelectAnim){
            templateInfo.startHorseRaceLampAnim()
            item.showSelectAnim = false
        }
        // 设置数据信息
        templateInfo.settingCalendarResource(item,layoutWidth,layoutHeight)

        // The image is decoded at the card's size, center-cropped, then given 12dp rounded
        // corners. The signature comes from getCoverKey, so a changed key bypasses the cached
        // image.
        Glide.with(templateInfo.context)
            .load(item.getCoverPath())
            .override(layoutWidth, layoutHeight)
            .signature(ObjectKey(item.getCoverKey()))
            .placeholder(R.drawable.ic_placeholder_rounded_large)
            .transform(CenterCrop(),RoundedCorners(dp(12f)))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(templateInfo)

    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CalendarAdapter.ContentVH {
        val binding = ItemHomeCalendar2Binding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return CalendarAdapter.ContentVH(binding)
    }
}
