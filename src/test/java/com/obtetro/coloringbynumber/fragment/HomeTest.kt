/*
 * Checks the main screen against the content that ContentServer serves: the home grid, paid
 * pictures, the banner of daily pictures and the collections tab. Each test builds
 * TemplateActivity and polls with idle rounds until the wanted list is filled, then clears any
 * activities started on their own, such as the daily check-in, so that the last check sees only
 * what the tap started. Before each tap the click throttle is restarted.
 */
package com.obtetro.coloringbynumber.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.activity.BlockColorActivity
import com.obtetro.coloringbynumber.activity.SvgColorActivity
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adapter.AdapterLibraryItemNew
import com.obtetro.coloringbynumber.adapter.BannerCategoryAdapter
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.fragment.library.HobbyFragment
import com.obtetro.coloringbynumber.hobby.HobbyCollectionActivity
import com.obtetro.coloringbynumber.hobby.adapter.HomeHobbyCollectionAdapter2
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.tools.ClickThrottle
import kotlinx.coroutines.Dispatchers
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

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val server = ContentServer.Rule(sync = true)

    /**
     * Collects every shown picture grid in the tree; a match is returned without searching its
     * children.
     */
    private fun grids(view: View): List<RecyclerView> = when {
        view.id == R.id.fragmentLibraryItemRecycler && view.isShown -> listOf(view as RecyclerView)
        view is ViewGroup -> (0 until view.childCount).flatMap { grids(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The main screen's first picture grid, once its pictures are there. */
    private fun openGrid(): Pair<TemplateActivity, RecyclerView> {
        val main = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        // Polls up to 30 rounds of 100 ms for a grid that has both adapter items and laid-out
        // children, since a tap needs laid-out items.
        repeat(30) {
            ContentServer.idle(1)
            grids(main.window.decorView).firstOrNull { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }?.let { grid ->
                // The daily check-in that the home tab opens by itself is left aside.
                while (shadowOf(main).nextStartedActivity != null) continue
                return main to grid
            }
            Thread.sleep(100)
        }
        throw AssertionError("the home grid shows no pictures")
    }

    /** Taps the first picture whose pay type is [reward] or not. */
    private fun tapFirst(grid: RecyclerView, reward: Boolean) {
        // The tap throttle keeps the last tap of an earlier test, whose clock ran ahead: it starts over here.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)
        val adapter = grid.adapter as AdapterLibraryItemNew
        // Picks the first item whose pay type code equals "reward" when reward is true, or differs
        // from it when reward is false.
        val index = adapter.items.indexOfFirst { (it.itemPayTypeCode() == "reward") == reward }
        // Calls the adapter's item click listener directly with the index, instead of tapping a
        // view.
        adapter.getOnItemClickListener()!!.onClick(adapter, grid, index)
        ContentServer.idle()
    }

    @Test
    fun theHomeGridShowsTheServersPicturesAndAFreeOneOpensTheColouringScreen() {
        val (main, grid) = openGrid()
        tapFirst(grid, reward = false)
        val started = shadowOf(main).nextStartedActivity?.component?.className
        // A free picture may open either colouring screen, depending on its kind.
        assertTrue(started, started == SvgColorActivity::class.java.name || started == BlockColorActivity::class.java.name)
    }

    @Test
    fun aRewardPictureDoesNotOpenWithoutTheRewardedAd() {
        val (main, grid) = openGrid()
        tapFirst(grid, reward = true)
        // Without the rewarded ad, the tap must start nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun todaysFinishedPictureOnTheBannerOpensTheTemplateDialog() {
        runBlocking(Dispatchers.IO) {
            // A finished work for today's picture, saved under the default user value, makes that
            // banner item carry its work info.
            DBUserManager.getInstance().daoTemplate().saveTemplate(BeanTemplateInfoDBM(AppInfoPreferences.defaultValue, "p_day3", "bp_p_day3", "p_day3", isPainted = 2))
        }
        val main = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        var banner: RecyclerView? = null
        var today = -1
        repeat(30) {
            ContentServer.idle(1)
            banner = banners(main.window.decorView).firstOrNull()
            val adapter = banner?.adapter as? BannerCategoryAdapter
            // Finds the first banner item whose template has a saved work, or -1 if none has one
            // yet.
            today = (0 until (adapter?.itemCount ?: 0)).firstOrNull { adapter!!.itemData(it)?.resTemplateBean?.beanTemplateInfo != null } ?: -1
            // return@repeat ends only this pass and skips its sleep; the remaining passes still
            // run and read banner and today again.
            if (today >= 0) return@repeat
            Thread.sleep(100)
        }
        // Scrolling first makes the item's view holder exist before it is looked up.
        banner!!.scrollToPosition(today)
        ContentServer.idle()
        // The banner may start activities while it loads, so they are drained before the tap.
        while (shadowOf(main).nextStartedActivity != null) continue
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)
        banner!!.findViewHolderForAdapterPosition(today)!!.itemView.performClick()
        ContentServer.idle()

        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The dialog is hosted in HomeFragment's child manager, not the activity's.
        assertEquals(1, home.childFragmentManager.fragments.filterIsInstance<TemplateDialog>().size)
        // A finished picture opens the dialog instead of a screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theCollectTabShowsTheServersCollectionsAndATapOpensOne() {
        val (main, _) = openGrid()
        // Tab 1 is the collections tab.
        main.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(1)!!.select()
        var list: RecyclerView? = null
        repeat(30) {
            ContentServer.idle(1)
            val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            // The list is taken only when shown and laid out, so its view holders can be found.
            list = home.childFragmentManager.fragments.filterIsInstance<HobbyFragment>().singleOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvHobbyCollection)?.takeIf { it.isShown && it.childCount > 0 }
            if (list != null) return@repeat
            Thread.sleep(100)
        }
        val adapter = list!!.adapter as HomeHobbyCollectionAdapter2
        // The item is found by its category id, so the test does not depend on the order of the
        // collections.
        val ocean = adapter.items.indexOfFirst { it.v25CategoryBean?.id == "c_ocean" }
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        list!!.findViewHolderForAdapterPosition(ocean)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(HobbyCollectionActivity::class.java.name, started.component?.className)
        // The collection page receives the category id under this extra key.
        assertEquals("c_ocean", started.getStringExtra("KEY_INTENT_CATEGORY_ID"))
    }

    /**
     * Unlike grids, this search keeps descending into a matching RecyclerView as well as returning
     * it.
     */
    private fun banners(view: View): List<RecyclerView> =
        listOfNotNull((view as? RecyclerView)?.takeIf { it.adapter is BannerCategoryAdapter }) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { banners(view.getChildAt(it)) } else emptyList()
}
