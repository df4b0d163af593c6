/*
 * Keeps the paint-tools auto-paint counter in step with an observed Int property and mirrors each
 * decrease into the persisted AppInfoPreferences.mPaintColorAutoCount2. Used as a Kotlin property
 * delegate, afterChange runs after each assignment. With an active subscription the number is
 * hidden and the unlimited icon shown. Otherwise the number is shown, or at zero or below, an ad
 * tag or zero label chosen by ad support.
 */
package com.obtetro.coloringbynumber.activity

import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * ObservableProperty calls afterChange even when the new value equals the old one, so equal
 * assignments still refresh the views.
 */
class AutoPaintCountDelegate(initialValue: Int, private val activity: ColoringActivity): ObservableProperty<Int>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        val newCount = newValue
        val oldCount = oldValue
        // With a subscription the stored counter is never decremented.
        if (AppInfoPreferences.isSubActive) {
            activity.mPaintToolsBinding?.tvAutoNum?.let { ViewUtils.setVisible(it, false) }
            activity.mPaintToolsBinding?.ivAutoPaintsUnLimited?.let { ViewUtils.setVisible(it, true) }
        } else {
            activity.mPaintToolsBinding?.tvAutoNum?.let { ViewUtils.setVisible(it, true) }
            activity.mPaintToolsBinding?.ivAutoPaintsUnLimited?.let { ViewUtils.setVisible(it, false) }
            if (newCount > 0) {
                activity.mPaintToolsBinding?.tvAutoNum?.text = newCount.toString()
                // A decrease means one auto paint was used up
                if (oldCount > newCount && AppInfoPreferences.mPaintColorAutoCount2 > 0) {
                    AppInfoPreferences.mPaintColorAutoCount2 = AppInfoPreferences.mPaintColorAutoCount2 - 1
                }
            } else {
                // Same decrement as the positive branch, so going from 1 to 0 still uses up one
                // stored paint: old 1, new 0, stored 1 gives stored 0. The stored > 0 check keeps
                // it from going negative, and increases never touch it.
                if (oldCount > newCount && AppInfoPreferences.mPaintColorAutoCount2 > 0) {
                    AppInfoPreferences.mPaintColorAutoCount2 = AppInfoPreferences.mPaintColorAutoCount2 - 1
                }
                if (AdsActivityManager.isAdsSupported()) {
                    EventTracker.logEvent("hint_2")
                    activity.mPaintToolsBinding?.tvAutoNum?.text = activity.getString(R.string.color_ad_tag)
                } else {
                    activity.mPaintToolsBinding?.tvAutoNum?.text = activity.getString(R.string.zero)
                }
            }
        }
    }
}
