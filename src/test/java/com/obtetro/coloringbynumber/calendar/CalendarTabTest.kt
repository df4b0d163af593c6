package com.obtetro.coloringbynumber.calendar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.calendar.adapter.CalendarAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {

    private lateinit var server: Process

    @Before
    fun setUp() {
        server = ContentServer.start()
        ContentServer.sync()
    }

    @After
    fun tearDown() = server.destroy()

    @Test
    fun theCalendarListsTodaysPictureFirstThenEachDaysPictureUnderItsMonth() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CalendarFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        val items = (fragment.requireView().findViewById<RecyclerView>(R.id.rvCalendar).adapter as CalendarAdapter).items

        assertEquals(CalendarBean.TYPE_HEADER, items.first().itemType)
        assertEquals("p_day3", items.first().getV25BeanResource()?.id)
        assertEquals(listOf("p_day3", "p_day2", "p_day1"), items.filter { it.itemType == CalendarBean.TYPE_CONTENT }.map { it.getV25BeanResource()?.id })
        assertEquals(true, items.any { it.itemType == CalendarBean.TYPE_MONTH_TITLE })
    }
}
