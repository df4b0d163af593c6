/*
 * Checks the calendar tab: the list that CalendarFragment builds from the server's daily pictures,
 * and the month picker that scrolls that list. Each test hosts a new fragment through
 * ContentServer.host and polls with idle rounds until the days are listed. The picker test taps a
 * day cell by computing its place in a seven-column month grid, then checks that an open picker is
 * kept in the fragment's saved state and comes back in a new fragment.
 */
package com.obtetro.coloringbynumber.calendar

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.calendar.adapter.CalendarAdapter
import com.obtetro.coloringbynumber.dialog.CalendarDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {

    @get:Rule
    val server = ContentServer.Rule(sync = true)

    /** The calendar tab, once its days are listed. */
    private fun openCalendar(): CalendarFragment = CalendarFragment().also {
        // Hosts the fragment, then gives its loading ten rounds of 100 ms and one idle each before
        // the list is read.
        ContentServer.host(it)
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
    }

    private fun CalendarFragment.list() = requireView().findViewById<RecyclerView>(R.id.rvCalendar)

    @Test
    fun theCalendarListsTodaysPictureFirstThenEachDaysPictureUnderItsMonth() {
        val items = (openCalendar().list().adapter as CalendarAdapter).items

        // The first item is the header holding today's picture.
        assertEquals(CalendarBean.TYPE_HEADER, items.first().itemType)
        assertEquals("p_day3", items.first().getV25BeanResource()?.id)
        // Content items run from the newest day to the oldest.
        assertEquals(listOf("p_day3", "p_day2", "p_day1"), items.filter { it.itemType == CalendarBean.TYPE_CONTENT }.map { it.getV25BeanResource()?.id })
        assertEquals(true, items.any { it.itemType == CalendarBean.TYPE_MONTH_TITLE })
    }

    @Test
    fun pickingADayInTheMonthPickerScrollsToItsPicture() {
        val fragment = openCalendar()
        val calendar = fragment.list()
        val items = (calendar.adapter as CalendarAdapter).items
        val index = items.indexOfFirst { it.getV25BeanResource()?.id == "p_day1" }
        // A local function, so each call reads the layout manager's current state.
        fun shown() = index <= (calendar.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        // p_day1 must start off-screen, so only the picked day can bring it into view.
        assertFalse(shown())
        fragment.requireView().findViewById<View>(R.id.calendarPop).performClick()
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<CalendarDialog>().single()
        // The picker opens on this month.
        val months = fragment.resources.getStringArray(com.module.tools.calendarview.R.array.month_string_array)
        assertEquals("${months[LocalDate.now().monthValue - 1]} ${LocalDate.now().year}", dialog.requireView().findViewById<TextView>(R.id.calendarDate).text.toString())
        val day = LocalDate.now().minusDays(2)
        // When two days back falls in the previous month, the picker is moved back one month
        // first.
        if (day.monthValue != LocalDate.now().monthValue) dialog.requireView().findViewById<View>(R.id.calendarPreCalendar).performClick()
        val month = dialog.requireView().findViewById<View>(R.id.calendarContent)
        val cell = month.width / 7f
        // dayOfWeek.value % 7 turns Sunday into 0, so the grid starts on Sunday. For example, in a
        // month whose 1st is a Wednesday (3), day 10 is cell 3 + 9 = 12: column 12 % 7 = 5, row 12
        // / 7 = 1.
        val position = day.withDayOfMonth(1).dayOfWeek.value % 7 + day.dayOfMonth - 1
        val x = cell * (position % 7) + cell / 2
        // Rows use the same cell size as columns, so the taps assume square cells; each tap goes
        // to the cell's centre.
        val y = cell * (position / 7) + cell / 2
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        ContentServer.idle()

        // Picking a day closes the picker.
        assertFalse(dialog.isAdded)
        assertTrue(shown())

        // An open picker comes back when the system recreates the tab (rotation, process restore).
        fragment.requireView().findViewById<View>(R.id.calendarPop).performClick()
        ContentServer.idle()
        // Saving the fragment's instance state and giving it to a new fragment stands in for the
        // system recreating the tab.
        val restored = CalendarFragment().apply { setInitialSavedState(fragment.parentFragmentManager.saveFragmentInstanceState(fragment)) }
        ContentServer.host(restored)
        assertEquals(1, restored.childFragmentManager.fragments.filterIsInstance<CalendarDialog>().size)
    }
}
