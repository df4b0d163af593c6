/*
 * Supplies the calendar grid's ad row: it inflates that row's view holder, makes the row span
 * every column, and binds nothing itself.
 */
package com.obtetro.coloringbynumber.calendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar4Binding
import com.obtetro.coloringbynumber.calendar.CalendarBean

/** The calendar grid's ad row: a full-width banner slot with its placeholder; CalendarFragment fills the banner. */
class AdItemBinder : BaseMultiItemAdapter.OnMultiItemAdapterListener<CalendarBean, CalendarAdapter.AdVH> {

    /**
     * Every item type routed to this binder fills the full grid width, whatever the column count.
     */
    override fun isFullSpanItem(itemType: Int): Boolean = true

    /**
     * Left empty on purpose, since the row's content is not set from the item.
     */
    override fun onBind(holder: CalendarAdapter.AdVH, position: Int, item: CalendarBean?) {}

    /**
     * attachToRoot is false because the adapter adds the view to the parent itself.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CalendarAdapter.AdVH =
        CalendarAdapter.AdVH(ItemHomeCalendar4Binding.inflate(LayoutInflater.from(context), parent, false))
}
