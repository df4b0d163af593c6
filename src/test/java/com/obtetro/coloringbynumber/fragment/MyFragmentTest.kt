/*
 * Tests the profile fragment's nickname, avatar and finished-works features through the real UI
 * running under Robolectric. Each test hosts a MyFragment with ContentServer and taps views and
 * child dialogs. It then checks what reached AppInfoPreferences, the files on disk, the user
 * template database or the activities the host was asked to start. The third test needs the
 * content process started and synced before the fragment is hosted, and it destroys that process
 * in finally whatever the outcome.
 */
package com.obtetro.coloringbynumber.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.activity.BlockColorActivity
import com.obtetro.coloringbynumber.activity.SvgColorActivity
import com.obtetro.coloringbynumber.adapter.AdapterLibraryItemNew
import com.obtetro.coloringbynumber.dialog.OperateDialog
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    @Test
    fun aNewNicknameIsStoredAndShownAndAnEmptyOneIsRefusedWithAToast() {
        // The stored nickname is seeded before the fragment exists, so the first read in its view
        // must show it.
        AppInfoPreferences.setMyNickName("Painter")
        val fragment = MyFragment()
        ContentServer.host(fragment)
        ContentServer.idle()
        val name = fragment.requireView().findViewById<TextView>(R.id.tvName)
        assertEquals("Painter", name.text.toString())

        // Runs one edit round: tapping the name opens the nickname dialog, the text is typed in
        // and confirm is pressed. It returns the dialog so the caller can see whether confirm
        // closed it.
        fun enter(text: String): DialogFragment {
            name.performClick()
            ContentServer.idle()
            // Takes the last DialogFragment because a refused dialog from an earlier round may
            // still be attached to the child manager.
            val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            dialog.requireView().findViewById<EditText>(R.id.etNickName).setText(text)
            dialog.requireView().findViewById<TextView>(R.id.tvNickNameConfirm).performClick()
            ContentServer.idle()
            return dialog
        }

        // A name of only spaces counts as empty. The dialog stays added, a toast is shown and the
        // stored name is still "Painter".
        val refused = enter("   ")
        assertTrue(refused.isAdded)
        assertTrue(ShadowToast.shownToastCount() > 0)
        assertEquals("Painter", AppInfoPreferences.getMyNickName())
        // The refused dialog is removed now, so the next round's filter finds only the new dialog.
        refused.dismissNow()

        // A real name is saved by confirm and also pushed into the visible name view.
        enter("Ada")
        assertEquals("Ada", AppInfoPreferences.getMyNickName())
        assertEquals("Ada", name.text.toString())
    }

    @Test
    fun aPictureChosenFromTheAlbumBecomesTheAvatarFileAndTheOldFileIsGone() {
        val app = RuntimeEnvironment.getApplication()
        // An earlier avatar file is recorded in preferences so the test can prove that picking a
        // new one deletes it.
        val old = File(app.filesDir, "old_avatar.png").apply { writeText("old") }
        AppInfoPreferences.setMyAvatarPath(old.path)
        val picked = File(app.cacheDir, "picked.png").apply { writeText("picked picture") }
        val fragment = MyFragment()
        val host = ContentServer.host(fragment)
        ContentServer.idle()

        fragment.requireView().findViewById<View>(R.id.ivAvatar).performClick()
        // Gives background work about a second, in 50 ms sleeps, with queued main-thread work run
        // between them before the chooser sheet is read.
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        sheet.requireView().findViewById<View>(R.id.tvAvatarChooseFromAlbum).performClick()
        // The album choice starts an activity for result. The test answers that request itself
        // with RESULT_OK and a file Uri pointing at the picked picture.
        val request = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        repeat(10) { Thread.sleep(50); ContentServer.idle(1) }

        // The new avatar path must hold a copy of the picked bytes, not the old file's text.
        val avatar = File(AppInfoPreferences.getMyAvatarPath()!!)
        assertEquals("picked picture", avatar.readText())
        assertFalse(old.exists())
    }

    @Test
    fun aFinishedWorkIsListedUnderTheFinishedTabWithItsCountAndRestartingItClearsIt() {
        // Starts the content process that sync reads from. It is a Process handle that must be
        // destroyed in finally.
        val process = ContentServer.start()
        try {
            ContentServer.sync()
            val dao = DBUserManager.getInstance().daoTemplate()
            val user = AppInfoPreferences.defaultValue
            // isPainted = 2 is the value this test uses to mark the work as finished, so it should
            // appear under the second tab.
            runBlocking(Dispatchers.IO) { dao.saveTemplate(BeanTemplateInfoDBM(user, "p_cat", "bp_p_cat", "p_cat", isPainted = 2)) }
            val fragment = MyFragment()
            val host = ContentServer.host(fragment)
            repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
            // Index 1 is the second UserWorkFragment among the child fragments, the one behind the
            // finished tab.
            val finished = fragment.childFragmentManager.fragments.filterIsInstance<UserWorkFragment>()[1]
            val list = finished.requireView().findViewById<RecyclerView>(R.id.rvUserWork)
            val adapter = list.adapter as AdapterLibraryItemNew
            val index = adapter.items.indexOfFirst { it.itemResourceId() == "p_cat" }
            assertTrue(index >= 0)
            val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tabMyWork)
            // The tab title is the finish string, a middle dot and the adapter's item count; with
            // one finished item it ends in "·1".
            assertEquals("${fragment.getString(R.string.string_finish)}·${adapter.itemCount}", tabs.getTabAt(1)!!.text.toString())

            // Tapping the listed work opens a TemplateDialog as a child of the finished-tab
            // fragment, so exactly one is expected there.
            adapter.getOnItemClickListener()!!.onClick(adapter, list, index)
            ContentServer.idle()
            val dialog = finished.childFragmentManager.fragments.filterIsInstance<TemplateDialog>().single()
            dialog.requireView().findViewById<View>(R.id.dialogTemplateRefreshIcon).performClick()
            // The tap throttle keeps the last tap of an earlier test, whose clock ran ahead: it starts over here.
            ClickThrottle.isFastClick(Long.MIN_VALUE)
            ContentServer.idle()
            // The refresh icon asks for confirmation in an OperateDialog, and only its OK button
            // clears the saved work.
            dialog.childFragmentManager.fragments.filterIsInstance<OperateDialog>().single()
                .requireView().findViewById<View>(R.id.dialogOperateOkBtn).performClick()
            repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
            // After the restart the database row for this user, resource and package is gone.
            assertEquals(null, runBlocking(Dispatchers.IO) { dao.queryTemplate(user, "p_cat", "bp_p_cat") })
            val started = shadowOf(host).nextStartedActivity?.component?.className
            // Which editor opens is not fixed here, so either colouring activity is accepted, and
            // the failure message shows the class that was started.
            assertTrue(started, started == SvgColorActivity::class.java.name || started == BlockColorActivity::class.java.name)
        } finally {
            // The content process is stopped even when an assertion above fails, so the next test
            // does not inherit it.
            process.destroy()
        }
    }
}
