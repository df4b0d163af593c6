// Stand-in for the SDK's banner (com.qq.control.banner), which no registry serves: there is no banner ad.
package com.qq.control.banner

import android.app.Activity
import android.view.ViewGroup
import com.qq.control.Interface

class BannerWrapper(private var placementId: String) {

    fun init(id: String) {
        placementId = id
    }

    fun showBanner(activity: Activity, container: ViewGroup, listener: Interface.BannerAdStateListener, scene: String, position: String) {
        listener.onFailed("no ad for $placementId")
    }

    fun hideBanner() {}
}
