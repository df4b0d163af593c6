/*
 * Tests the settings dialog's vibration switch. The dialog is shown in a bare AppCompatActivity,
 * and the test checks that each tap on the switch flips the value that
 * AppInfoPreferences.getVibratorControl returns.
 */
package com.obtetro.coloringbynumber.pop

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingDialogTest {

    @Test
    fun theVibrationSwitchIsStoredWhereTheColouringScreenReadsIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = SettingDialogFragment()
        dialog.show(host.supportFragmentManager, "setting")
        // Runs the pending fragment transaction so the dialog's view exists.
        ContentServer.idle()
        val switch = dialog.requireView().findViewById<View>(R.id.ivSettingVibratorSwitch)
        // Vibration starts switched on.
        assertTrue(AppInfoPreferences.getVibratorControl())

        // Each tap flips and stores the setting at once, with no confirm step.
        switch.performClick()
        assertFalse(AppInfoPreferences.getVibratorControl())
        switch.performClick()
        assertTrue(AppInfoPreferences.getVibratorControl())
    }
}
