/*
 * Tests the free paint tab, its theme detail screen, the dialog of saved versions for a picture
 * and the user's free paint list. The tests drive BaseQuickAdapter item-click listeners directly
 * and read the intents the host activities were asked to start. ClickThrottle keeps its last tap
 * time between taps and between tests, so it is reset before each throttled tap. Saved work is
 * written straight into the user template database with freePaint = true before the screens are
 * built.
 */
package com.obtetro.coloringbynumber.freepaint

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.activity.BlockColorActivity
import com.obtetro.coloringbynumber.activity.FreePaintSvgActivity
import com.obtetro.coloringbynumber.activity.SvgColorActivity
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.OperateDialog
import com.obtetro.coloringbynumber.freepaint.adapter.AdapterDialogFreePaint
import com.obtetro.coloringbynumber.freepaint.adapter.ThemesItemAdapter
import com.obtetro.coloringbynumber.freepaint.dialog.FreePaintDialog
import com.obtetro.coloringbynumber.freepaint.dialog.FreePaintTemplateDialog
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
class FreePaintTabTest {

    /**
     * The rule syncs server content first, so the theme rows have data.
     */
    @get:Rule
    val server = ContentServer.Rule(sync = true)

    @Test
    fun theTabShowsItsThemeRowsAndAThemeOpensItsDetailWhosePictureOpensColouring() {
        val fragment = FreePaintFragment()
        val host = ContentServer.host(fragment)
        // Waits about a second in 100 ms steps for the rows to load.
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        fun row(id: Int) = fragment.requireView().findViewById<RecyclerView>(id).adapter!!
        // The stub content gives exactly one item in each of the three theme rows.
        assertEquals(1, row(R.id.fragmentFreePaintRecyclerView).itemCount)
        assertEquals(1, row(R.id.rvChangeAvatar).itemCount)
        assertEquals(1, row(R.id.rvMagicAnimal).itemCount)

        val animals = row(R.id.rvMagicAnimal) as com.chad.library.adapter4.BaseQuickAdapter<*, *>
        // The tap throttle keeps the last tap of an earlier test, whose clock ran ahead: it starts over here.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)
        @Suppress("UNCHECKED_CAST")
        (animals as com.chad.library.adapter4.BaseQuickAdapter<Any, *>).getOnItemClickListener()!!.onClick(animals, fragment.requireView(), 0)
        // Tapping the animal theme starts the detail activity, and that intent is used below to
        // build it.
        val detailIntent = shadowOf(host).nextStartedActivity
        assertEquals(FreePaintDetailActivity::class.java.name, detailIntent?.component?.className)

        // The animal theme is not free colour: a picture of its grid opens the colouring screen.
        val detail = Robolectric.buildActivity(FreePaintDetailActivity::class.java, detailIntent).setup().get()
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        val grid = detail.findViewById<RecyclerView>(R.id.activityExploreThemeRecyclerView)
        // The grid's ConcatAdapter holds several adapters, and exactly one of them is the picture
        // adapter.
        val pictures = (grid.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<ThemesItemAdapter>().single()
        // Picks a picture with no saved work that needs no reward, so the tap goes straight to an
        // editor.
        val index = pictures.items.indexOfFirst { (it as BeanResourceRelationTemplateInfo).beanTemplateInfo == null && !it.showReward }
        // Reset again, since the theme tap above would otherwise make this tap too fast.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)
        pictures.getOnItemClickListener()!!.onClick(pictures, grid, index)
        val editor = shadowOf(detail).nextStartedActivity?.component?.className
        // Either colouring activity is accepted, and the failure message names the one that
        // started.
        assertTrue(editor, editor == SvgColorActivity::class.java.name || editor == BlockColorActivity::class.java.name)
    }

    @Test
    fun aPictureWithASavedVersionOffersItAndTheNewCanvasAndTheVersionOpensTheEditor() {
        // A saved free paint version of p_fox; its package id is what the editor receives later.
        val version = BeanTemplateInfoDBM(AppInfoPreferences.defaultValue, "p_fox", "1733000000000", "p_fox", isPainted = 1, freePaint = true)
        runBlocking(Dispatchers.IO) { DBUserManager.getInstance().daoTemplate().saveTemplate(version) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = FreePaintDialog.newInstance("p_fox")
        dialog.show(host.supportFragmentManager, "free")
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.dialogRecyclerView)
        val adapter = list.adapter as AdapterDialogFreePaint
        // The new canvas item is marked by packageResourceId "0" and is listed first, then the
        // saved version by its packageId.
        assertEquals(listOf("0", "1733000000000"), adapter.items.map { it.packageResourceId.takeIf { id -> id == "0" } ?: it.packageId })

        // Position 1 is the saved version, which opens the free paint editor for that version id.
        adapter.getOnItemClickListener()!!.onClick(adapter, list, 1)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FreePaintSvgActivity::class.java.name, started.component?.className)
        assertEquals("1733000000000", started.getStringExtra("key_free_paint_id"))
    }

    @Test
    fun theUsersFreePaintWorkIsListedAndDeletingItAfterConfirmingRemovesIt() {
        val dao = DBUserManager.getInstance().daoTemplate()
        // The user's free paint work that should be listed and then deleted.
        val work = BeanTemplateInfoDBM(AppInfoPreferences.defaultValue, "p_owl", "1733000000001", "p_owl", isPainted = 1, freePaint = true)
        runBlocking(Dispatchers.IO) { dao.saveTemplate(work) }
        val fragment = UserFreePaintFragment.newInstance()
        ContentServer.host(fragment)
        repeat(10) { Thread.sleep(100); ContentServer.idle(1) }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvUserFreePaint)
        val adapter = list.adapter as ThemesItemAdapter
        // The work is found by its package id, since the list can hold other items too.
        val index = adapter.items.indexOfFirst { (it as BeanResourceRelationTemplateInfo).beanTemplateInfo?.packageId == "1733000000001" }
        assertTrue(index >= 0)

        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle()
        adapter.getOnItemClickListener()!!.onClick(adapter, list, index)
        ContentServer.idle()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<FreePaintTemplateDialog>().single()
        // The tap on the list item counts as the last tap, so the throttle is reset before the
        // delete icon.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle()
        dialog.requireView().findViewById<View>(R.id.dialogFreePaintTemplateDeleteIcon).performClick()
        ContentServer.idle()
        // Deleting asks for confirmation in an OperateDialog that is a child of the template
        // dialog.
        dialog.childFragmentManager.fragments.filterIsInstance<OperateDialog>().single()
            .requireView().findViewById<View>(R.id.dialogOperateOkBtn).performClick()
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }

        // The row is removed from the database and the list drops the item, so both checks must
        // pass.
        assertNull(runBlocking(Dispatchers.IO) { dao.queryTemplate(AppInfoPreferences.defaultValue, "p_owl", "1733000000001") })
        assertTrue(adapter.items.none { (it as BeanResourceRelationTemplateInfo).beanTemplateInfo?.packageId == "1733000000001" })
    }
}
