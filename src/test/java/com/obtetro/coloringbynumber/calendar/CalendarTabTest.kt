package com.obtetro.coloringbynumber.calendar

import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.calendar.adapter.CalendarAdapter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {

    @get:Rule
    val server = ContentServer.Rule(sync = true)

    @Test
    fun theCalendarListsTodaysPictureFirstThenEachDaysPictureUnderItsMonth() {
        val fragment = CalendarFragment()
        ContentServer.host(fragment)
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        val items = (fragment.requireView().findViewById<RecyclerView>(R.id.rvCalendar).adapter as CalendarAdapter).items

        assertEquals(CalendarBean.TYPE_HEADER, items.first().itemType)
        assertEquals("p_day3", items.first().getV25BeanResource()?.id)
        assertEquals(listOf("p_day3", "p_day2", "p_day1"), items.filter { it.itemType == CalendarBean.TYPE_CONTENT }.map { it.getV25BeanResource()?.id })
        assertEquals(true, items.any { it.itemType == CalendarBean.TYPE_MONTH_TITLE })
    }
}
