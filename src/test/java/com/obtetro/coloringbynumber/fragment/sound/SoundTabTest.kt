package com.obtetro.coloringbynumber.fragment.sound

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundTabTest {

    @get:Rule
    val server = ContentServer.Rule()

    @Test
    fun theSoundTabListsAllAndTheServersMusicCategoriesEachWithItsPage() {
        val fragment = SoundFragment()
        ContentServer.host(fragment)
        repeat(30) { Thread.sleep(100); ContentServer.idle(1) }
        val categories = fragment.requireView().findViewById<RecyclerView>(R.id.rvSoundCategory).adapter!!
        val pages = fragment.requireView().findViewById<ViewPager2>(R.id.vpSound).adapter!!
        assertEquals(3, categories.itemCount)
        assertEquals(3, pages.itemCount)
    }
}
