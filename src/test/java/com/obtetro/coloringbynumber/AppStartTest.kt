/*
 * End-to-end Robolectric tests of starting the app against the local content server that the Rule
 * starts for each test. They cover the consent panel on first start, skipping it later, the quit
 * dialog on back, the main tabs, and the rating guide after a first finished picture.
 * ContentServer.idle moves time forward by advancing the main looper's clock. ContentServer.sync
 * waits for the content sync, so screens read stored pictures.
 */
package com.obtetro.coloringbynumber

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.activity.SplashActivity
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.calendar.CalendarFragment
import com.obtetro.coloringbynumber.dialog.DialogBottomGuide
import com.obtetro.coloringbynumber.dialog.DialogBottomScore
import com.obtetro.coloringbynumber.fragment.HomeFragment
import com.obtetro.coloringbynumber.fragment.MyFragment
import com.obtetro.coloringbynumber.fragment.sound.SoundFragment
import com.obtetro.coloringbynumber.freepaint.FreePaintFragment
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ClickThrottle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val server = ContentServer.Rule()

    @Test
    fun firstStartAsksConsentThenOpensTheMainScreenWithTheServersCategories() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val agree = splash.findViewById<View>(R.id.permissionAccessAgreeButton)
        // On a first start the consent panel's agree button is showing.
        assertTrue(agree.isShown)

        // The tap throttle keeps the last tap of an earlier test, whose clock ran ahead: it starts over here.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        // The splash screen gets a second to settle before the tap.
        ContentServer.idle(1)
        agree.performClick()
        // Past the splash screen's 11 s fallback, in case its ad path waits for it.
        ContentServer.idle(12)
        // The splash screen's intent for the next screen is read from the application's shadow;
        // Robolectric records it but does not run it.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TemplateActivity::class.java.name, next.component?.className)
        // Agreeing stores that the panel need not show again.
        assertFalse(AppInfoPreferences.getShowPermission())

        // The sync finishes before the main screen is built, so its category tabs come from the
        // server's data.
        ContentServer.sync()
        // Built from the captured intent, so it starts with whatever the splash screen passed.
        val main = Robolectric.buildActivity(TemplateActivity::class.java, next).setup().get()
        ContentServer.idle()
        val tabs = main.findViewById<TabLayout>(R.id.homeTabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() }
        // The titles form the failure message so a failure shows which tabs there were;
        // containsAll allows extra tabs and any order.
        assertTrue(titles.toString(), titles.containsAll(listOf("Animals", "Flowers", "Mandalas")))
    }

    @Test
    fun secondStartSkipsTheConsentPanel() {
        // Sets the state that agreeing would leave, so this test does not depend on test order.
        AppInfoPreferences.setShowPermission(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Ten seconds pass; without the panel, the splash screen is expected to move on by itself.
        ContentServer.idle(10)
        // Passes when the button is missing or hidden.
        assertTrue(splash.findViewById<View>(R.id.permissionAccessAgreeButton)?.isShown != true)
        assertEquals(TemplateActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }

    @Test
    fun backOnTheMainScreenAsksToQuit() {
        val main = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        ContentServer.idle()
        // Goes through the back dispatcher, as a real back press does.
        main.onBackPressedDispatcher.onBackPressed()
        // The latest dialog must be an AlertDialog, or the cast fails; it must also be showing the
        // quit message.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.quit_msg), dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun eachTabOfTheMainScreenOpensItsScreen() {
        val main = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        ContentServer.idle()
        // Tabs of mainTabs are expected to line up by index with the pages of templateViewPager.
        val tabs = main.findViewById<TabLayout>(R.id.mainTabs)
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.templateViewPager)
        val screens = listOf(HomeFragment::class, FreePaintFragment::class, SoundFragment::class, CalendarFragment::class, MyFragment::class)
        screens.forEachIndexed { index, screen ->
            tabs.getTabAt(index)!!.select()
            ContentServer.idle(1)
            assertEquals(index, pager.currentItem)
            // single fails if the fragment manager holds no fragment of that type, or more than
            // one.
            val shown = main.supportFragmentManager.fragments.single { screen.isInstance(it) }
            // The screen's name is the assertion message, so a failure says which tab broke.
            assertTrue(screen.simpleName, shown.isResumed && shown.requireView().isShown)
        }
    }

    @Test
    fun theFirstFinishedPictureAsksHowItFeltAndAGoodAnswerOpensTheRatingSheet() {
        ContentServer.sync()
        // Cleared so that the guide is due; the test ends by checking that the good answer set it
        // again.
        AppInfoPreferences.showCommentGuideFinish2 = false
        val main = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        ContentServer.idle()
        // This emitted template stands for the finished picture, and the main screen must react by
        // showing the guide.
        runBlocking { App.instance.templateFlow.emit(BeanTemplateInfoDBM(AppInfoPreferences.defaultValue, "p_cat", "bp_p_cat", "p_cat", isPainted = 2)) }
        ContentServer.idle()
        // Exactly one guide sheet must be present.
        val guide = main.supportFragmentManager.fragments.filterIsInstance<DialogBottomGuide>().single()

        guide.requireView().findViewById<View>(R.id.dialogGuideGoodIconTv).performClick()
        ContentServer.idle()
        // The good answer adds exactly one rating sheet.
        assertEquals(1, main.supportFragmentManager.fragments.filterIsInstance<DialogBottomScore>().size)
        // After the good answer the flag reads true.
        assertTrue(AppInfoPreferences.showCommentGuideFinish2)
    }
}
