package com.obtetro.coloringbynumber.fragment.sound

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundTabTest {

    private lateinit var server: Process

    @Before
    fun setUp() {
        server = ContentServer.start()
    }

    @After
    fun tearDown() = server.destroy()

    @Test
    fun theSoundTabListsAllAndTheServersMusicCategoriesEachWithItsPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SoundFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(30) { Thread.sleep(100); ContentServer.idle(1) }
        val categories = fragment.requireView().findViewById<RecyclerView>(R.id.rvSoundCategory).adapter!!
        val pages = fragment.requireView().findViewById<ViewPager2>(R.id.vpSound).adapter!!
        assertEquals(3, categories.itemCount)
        assertEquals(3, pages.itemCount)
    }
}
