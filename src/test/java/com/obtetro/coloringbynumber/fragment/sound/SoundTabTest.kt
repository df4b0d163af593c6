/*
 * Tests the sound tab: the category list and pages, the music button's play and pause, and item
 * taps on free and locked tracks. Robolectric's ShadowMediaPlayer stands in for playback, with
 * media info set per test. The playback tests first bind MusicService by hand so that App's
 * musicViewModel is driven by a real service binder. Results are read from that view model's
 * LiveData and from the sound cache database.
 */
package com.obtetro.coloringbynumber.fragment.sound

import android.content.ComponentName
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.cache.MediaCacheBean
import androidx.viewpager2.widget.ViewPager2
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.music.MusicService
import com.obtetro.coloringbynumber.sound.adapter.SoundMediaItemAdapter
import com.obtetro.coloringbynumber.sound.db.SoundUserDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SoundTabTest {

    /**
     * Without sync, the rule only gives the content server that the sound screens load from.
     */
    @get:Rule
    val server = ContentServer.Rule()

    @Test
    fun theSoundTabListsAllAndTheServersMusicCategoriesEachWithItsPage() {
        val fragment = SoundFragment()
        ContentServer.host(fragment)
        // Waits about three seconds in 100 ms steps, running main-thread work between them, so the
        // category and page lists can load.
        repeat(30) { Thread.sleep(100); ContentServer.idle(1) }
        val categories = fragment.requireView().findViewById<RecyclerView>(R.id.rvSoundCategory).adapter!!
        val pages = fragment.requireView().findViewById<ViewPager2>(R.id.vpSound).adapter!!
        // Three entries: an "All" category plus the categories the server sends, each with one
        // page in the ViewPager2.
        assertEquals(3, categories.itemCount)
        assertEquals(3, pages.itemCount)
    }

    /** Robolectric hands a binder only to binds made after it is given: App binds once more, as at its start. */
    private fun bindMusicService() {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // Registers the binder that the service's own onBind returns, so the next bind to
        // MusicService from App gets it.
        shadowOf(App.instance).setComponentNameAndServiceForBindService(ComponentName(App.instance, MusicService::class.java), service.onBind(null))
        // bindMusicService is private in App, so it is called by reflection.
        App::class.java.getDeclaredMethod("bindMusicService").apply { isAccessible = true }.invoke(App.instance)
        ContentServer.idle()
    }

    @Test
    fun theMusicButtonsFirstPressPlaysTheDefaultTrackAndTheNextPauses() {
        bindMusicService()
        // Every data source gets a 600 000 ms duration, so preparing any track succeeds under the
        // shadow player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val fragment = SoundFragment()
        ContentServer.host(fragment)
        repeat(30) { Thread.sleep(100); ContentServer.idle(1) }
        val button = fragment.requireView().findViewById<View>(R.id.ivMusic)

        button.performClick()
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        // The first press picks the default track, checked by its resource's default text, and
        // starts playback.
        assertEquals("早上好", App.instance.musicViewModel.mediaRelationBean.value?.resBean?.defaultText)
        assertEquals(true, App.instance.musicViewModel.playbackState.value)
        // A second press on the same button pauses, and playbackState turns false.
        button.performClick()
        ContentServer.idle()
        assertEquals(false, App.instance.musicViewModel.playbackState.value)
    }

    @Test
    fun aFreeTrackPlaysThroughTheServiceAndIsCachedWhileALockedOneIsNotPlayedWithoutTheReward() {
        bindMusicService()
        val fragment = SoundFragment()
        ContentServer.host(fragment)
        repeat(30) { Thread.sleep(100); ContentServer.idle(1) }
        val list = fragment.childFragmentManager.fragments.filterIsInstance<SoundMediaFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rvSoundItem)
        val adapter = list.adapter as SoundMediaItemAdapter
        // unlockState 1 marks a free track, and any other value marks a locked one; the test needs
        // one of each in the first page.
        val free = adapter.data.indexOfFirst { it.unlockState == 1 }
        val locked = adapter.data.indexOfFirst { it.unlockState != 1 }
        val track = adapter.data[free]
        // Media info is registered only for the free track's resource name, the data source the
        // service plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.resourceName), ShadowMediaPlayer.MediaInfo(600_000, 0))

        // Scrolling first makes sure a view holder exists for that position before it is tapped.
        list.scrollToPosition(locked)
        ContentServer.idle()
        list.findViewHolderForAdapterPosition(locked)!!.itemView.performClick()
        ContentServer.idle()
        // A locked track without the reward leaves the current media unset.
        assertNull(App.instance.musicViewModel.mediaRelationBean.value)

        list.scrollToPosition(free)
        ContentServer.idle()
        list.findViewHolderForAdapterPosition(free)!!.itemView.performClick()
        val dao = SoundUserDatabase.database.daoMediaCache()
        var cached: MediaCacheBean? = null
        // Polls up to 50 times for a cache row of this track whose path is not empty, running
        // main-thread work each time and sleeping 100 ms after a miss.
        repeat(50) {
            ContentServer.idle(1)
            cached = runBlocking { dao.queryMediaCacheByResourceId(track.resBean.id) }?.takeIf { it.cachePath.isNotEmpty() }
            if (cached != null) return@repeat
            Thread.sleep(100)
        }
        assertEquals(track.resBean.id, App.instance.musicViewModel.mediaRelationBean.value?.resBean?.id)
        assertEquals(true, App.instance.musicViewModel.playbackState.value)
        // The cached file must exist and have content, not just a row in the database.
        assertTrue(File(cached!!.cachePath).length() > 0)
    }
}
