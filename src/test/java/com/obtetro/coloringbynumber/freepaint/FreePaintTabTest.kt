package com.obtetro.coloringbynumber.freepaint

import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FreePaintTabTest {

    @get:Rule
    val server = ContentServer.Rule(sync = true)

    @Test
    fun theTabShowsItsThemeRowsAndAThemeOpensItsDetail() {
        val fragment = FreePaintFragment()
        val host = ContentServer.host(fragment)
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        fun row(id: Int) = fragment.requireView().findViewById<RecyclerView>(id).adapter!!
        assertEquals(1, row(R.id.fragmentFreePaintRecyclerView).itemCount)
        assertEquals(1, row(R.id.rvChangeAvatar).itemCount)
        assertEquals(1, row(R.id.rvMagicAnimal).itemCount)

        val animals = row(R.id.rvMagicAnimal) as com.chad.library.adapter4.BaseQuickAdapter<*, *>
        @Suppress("UNCHECKED_CAST")
        (animals as com.chad.library.adapter4.BaseQuickAdapter<Any, *>).getOnItemClickListener()!!.onClick(animals, fragment.requireView(), 0)
        assertEquals(FreePaintDetailActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }
}
