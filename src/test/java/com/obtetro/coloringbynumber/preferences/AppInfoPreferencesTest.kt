/*
 * Checks, under Robolectric with BaseApp as the application, that the paired names of each
 * AppInfoPreferences setting share one stored value. Each step writes through one name and asserts
 * through others. All steps share one preferences state, so each assertion depends on the starting
 * values and on the writes before it.
 */
package com.obtetro.coloringbynumber.preferences

import com.base.module.tools.model_base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A value written under one of a setting's names is read back under its others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppInfoPreferencesTest {

    @Test
    fun eachNameOfASettingReachesOneStoredValue() {
        // Finished works start shown. The write below negates the other name's value, so it stores
        // true only if both names read the same false.
        assertFalse(AppInfoPreferences.getHideFinishWorks())
        AppInfoPreferences.hideFinishWorks = !AppInfoPreferences.hideFinishWorks2
        assertTrue(AppInfoPreferences.hideFinishWorks2 && AppInfoPreferences.getHideFinishWorks() && AppInfoPreferences.displayConfig())

        // Ads start enabled. The write goes through the nested PreferenceValues object, and both
        // other names must then read false.
        assertTrue(AppInfoPreferences.getAdvEnable2())
        AppInfoPreferences.PreferenceValues.setAdvEnable(false)
        assertFalse(AppInfoPreferences.advEnable2 || AppInfoPreferences.isAdvEnable())

        AppInfoPreferences.setNewUserTemplateFinish(true)
        assertTrue(AppInfoPreferences.PreferenceValues.newUserTemplateFinish2)

        AppInfoPreferences.setVersion(121)
        assertEquals(121, AppInfoPreferences.version2)

        // The count is read first, so the check does not depend on the starting value: with 5
        // stored, 7 is expected.
        val hints = AppInfoPreferences.hintPropCount
        AppInfoPreferences.hintPropCount = hints + 2
        assertEquals(hints + 2, AppInfoPreferences.getMPaintColorHintCount2())

        AppInfoPreferences.setCurDayFinishPicCount(3)
        assertEquals(3, AppInfoPreferences.getInstance().curDayFinishPictureNumber)
    }
}
