/*
 * Multi-type RecyclerView adapter for the calendar screen, built on BaseMultiItemAdapter. The init
 * block registers four item types: the header and month-title binders are written inline, while
 * the content and ad binders are separate classes. onItemViewType hands each row the itemType of
 * its CalendarBean, so that value alone picks the binder. Header and month-title rows span the
 * full width. Both turn a month number into a label through getMonth, which reads the lazily
 * loaded month_list array.
 */
package com.obtetro.coloringbynumber.calendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar11Binding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar2Binding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar3Binding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar4Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.calendar.CalendarBean

class CalendarAdapter:BaseMultiItemAdapter<CalendarBean>() {


    /**
     * The view holders only keep their generated binding so that binders can reach views by id.
     */
    class HeaderVH(val binding: ItemHomeCalendar11Binding):
        RecyclerView.ViewHolder(binding.root){

    }

    class MonthTitleVH(val binding: ItemHomeCalendar3Binding):
        RecyclerView.ViewHolder(binding.root){

    }

    class ContentVH(val binding: ItemHomeCalendar2Binding):
        RecyclerView.ViewHolder(binding.root){

    }

    class AdVH(val binding: ItemHomeCalendar4Binding):
        RecyclerView.ViewHolder(binding.root){

    }

    /**
     * Loaded once, on the first getMonth call, from the application's resources rather than from a
     * view's context.
     */
    private val monthList:Array<String> by lazy {
        App.instance.resources.getStringArray(R.array.month_list)
    }

    init {
        addItemType(CalendarBean.TYPE_HEADER, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CalendarBean,HeaderVH> {
            // Header rows take the whole width in a multi-column layout.
            override fun isFullSpanItem(itemType: Int): Boolean {
                return true
            }

            override fun onBind(holder: HeaderVH, position: Int, item: CalendarBean?) {
                if(item == null) return

                // Painted state 2 shows the check image and hides the text; any other state, or no
                // template at all, shows the text instead.
                if(item.getBeanTemplateInfo() != null && item.getBeanTemplateInfo()?.isPainted() == 2){
                    holder.binding.tvCalendarOK.visibility = View.GONE
                    holder.binding.ivCalendarOK.visibility = View.VISIBLE
                }else{
                    holder.binding.tvCalendarOK.visibility = View.VISIBLE
                    holder.binding.ivCalendarOK.visibility = View.GONE
                }


                // The mask is hidden only when isPainted() returns a value other than 0. A value
                // of 0, a null result or a missing template all show it.
                if(item.getBeanTemplateInfo()?.isPainted() != null){
                    if(item.getBeanTemplateInfo() == null || item.getBeanTemplateInfo()?.isPainted() != 0){
                        holder.binding.ivMask.visibility = View.GONE
                    }else{
                        holder.binding.ivMask.visibility = View.VISIBLE
                    }
                }else{
                    holder.binding.ivMask.visibility = View.VISIBLE
                }

                // A missing month becomes 0, which getMonth turns into an empty label; a missing
                // day is shown as "0".
                holder.binding.tvMonth.text = getMonth(item.month ?: 0)
                holder.binding.tvDay.text = (item.day ?: 0).toString()

                // Uses the adapter's context and the bean's cover key as signature, so a changed
                // key reloads the cover even when the path is the same. The placeholder shows
                // until the load finishes.
                Glide.with(context)
                    .load(item.getCoverPath())
                    .signature(ObjectKey(item.getCoverKey()))
                    .placeholder(R.drawable.ic_placeholder_rounded_large)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.binding.ivCover)

            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderVH {
                val binding = ItemHomeCalendar11Binding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return HeaderVH(binding)
            }
        })
            .addItemType(CalendarBean.TYPE_MONTH_TITLE, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CalendarBean,MonthTitleVH> {
                override fun isFullSpanItem(itemType: Int): Boolean {
                    return true
                }

                override fun onBind(
                    holder: MonthTitleVH,
                    position: Int,
                    item: CalendarBean?
                ) {
                    // A null item falls through to month 0 and an empty title.
                    holder.binding.tvMonth.text = getMonth(item?.month?:0)
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MonthTitleVH {
                    val binding = ItemHomeCalendar3Binding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return MonthTitleVH(binding)
                }

            } )
            .addItemType(CalendarBean.TYPE_CONTENT, ContentItemBinder() )
            .addItemType(CalendarBean.TYPE_AD, AdItemBinder() )
            .onItemViewType { position, list ->
                list[position].itemType
            }
    }

    /**
     * Converts a 1-based month to an array index. For example, month 3 gives index 2, the third
     * entry, while month 0 gives index -1. Any index outside the array yields "" instead of
     * throwing.
     */
    private fun getMonth(month:Int):String{
        val index = month - 1
        return if(index in 0..monthList.lastIndex ){
            monthList[index]
        }else{
            ""
        }
    }
}
