package com.obtetro.coloringbynumber.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

object FeatureGate {
    /** The remote switch for the app's ad-supported features. */
    fun isEnabled(): Boolean = AppInfoPreferences.advEnable2

    /** Opens the app's page in the store, or in the browser when no store app is there. */
    fun goToStore(activity: Activity, packageName: String) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (runCatching { activity.startActivity(market) }.isFailure) {
            runCatching {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }
}
