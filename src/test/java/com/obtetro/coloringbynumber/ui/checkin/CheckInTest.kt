/*
 * Drives CheckInActivity under Robolectric. After the screen settles, a click on tvCheckIn must
 * add exactly one prop and hide the button. A second checkIn, called straight on the view model,
 * must then add nothing. settle runs between steps so that the app's background work can finish.
 */
package com.obtetro.coloringbynumber.ui.checkin

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.ui.checkin.vm.CheckInViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckInTest {

    /**
     * The reward is counted as a sum, so the test holds whichever of the two kinds the reward
     * raises.
     */
    private fun props() = AppInfoPreferences.mPaintColorHintCount + AppInfoPreferences.mPaintColorAutoCount

    /**
     * Ten rounds of a 100 ms sleep and one ContentServer.idle(1) give about a second of waiting.
     */
    private fun settle() = repeat(10) { Thread.sleep(100); ContentServer.idle(1) }

    @Test
    fun checkingInTodayGivesItsRewardOnceAndASecondCheckInIsRefused() {
        val activity = Robolectric.buildActivity(CheckInActivity::class.java).setup().get()
        settle()
        val before = props()

        activity.findViewById<View>(R.id.tvCheckIn).performClick()
        settle()
        assertEquals(before + 1, props())
        assertFalse(activity.findViewById<View>(R.id.tvCheckIn).isShown)

        val model = ViewModelProvider(activity)[CheckInViewModel::class.java]
        // Calls checkIn with the second element of the pair held in mCheckInPairLiveData,
        // bypassing the now hidden button. The count must stay at before + 1.
        model.mCheckInPairLiveData.value!!.second.let { today -> model.checkIn(today, 1) }
        settle()
        assertEquals(before + 1, props())
    }
}
