/*
 * Tests the recommend feed fragment against synced server content. The rule syncs content before
 * each test. The test seeds the free-group value and one finished picture, hosts the fragment and
 * checks the feed size and the category row's tap. It also checks that the jigsaw entrance is
 * shown in group B and opens the jigsaw activity.
 */
package com.obtetro.coloringbynumber.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.activity.LibActivity
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.ui.jigsaw.JigsawMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecommendFragmentTest {

    /**
     * sync = true makes the rule fill the databases from the content server before the test body
     * runs.
     */
    @get:Rule
    val server = ContentServer.Rule(sync = true)

    @Test
    fun theFeedListsThePicturesUnderTheCategoryRowAndInGroupBAFinishedPictureOpensTheJigsawEntrance() {
        runBlocking(Dispatchers.IO) {
            // Puts this device in group "B", the group in which the jigsaw entrance is shown.
            DataStoreManager.write(AppPreferences.abFreeKey(), "B")
            // One finished picture (isPainted = 2) is needed for the jigsaw entrance to appear.
            DBUserManager.getInstance().daoTemplate().saveTemplate(BeanTemplateInfoDBM(AppInfoPreferences.defaultValue, "p_cat", "bp_p_cat", "p_cat", isPainted = 2))
        }
        val fragment = RecommendFragment()
        val host = ContentServer.host(fragment)
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
        val feed = fragment.requireView().findViewById<RecyclerView>(R.id.fragmentHomeRecyclerView)
        // The category row, then the pictures of every normal category.
        assertTrue(feed.adapter!!.itemCount > 4)
        (feed.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        // The first child of the feed is the horizontal category row, and its first item opens the
        // library screen.
        assertEquals(LibActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)

        val entrance = fragment.requireView().findViewById<View>(R.id.clJigsaw)
        // isShown checks the view and all of its parents, so it is visible on screen and not just
        // present in the layout.
        assertTrue(entrance.isShown)
        entrance.performClick()
        assertEquals(JigsawMainActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }
}
