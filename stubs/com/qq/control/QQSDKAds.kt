// Stand-in for the SDK's ads (com.qq.control), which no registry serves: there is no ad to load or show, so
// every load and show fails through the app's callbacks and no reward is granted. Only a test's own call of
// giveAdForTest makes the next reward video play and reward.
package com.qq.control

import android.app.Activity
import android.view.ViewGroup

class QQSDKAds private constructor() {

    companion object {
        private val INSTANCE = QQSDKAds()
        @JvmStatic fun instance() = INSTANCE
    }

    private var adForTest = false

    fun giveAdForTest() {
        adForTest = true
    }

    fun setSplashContainerSize(width: Int, height: Int) {}

    fun loadAndShowSplash(activity: Activity, scene: String, container: ViewGroup, timeoutSec: Int, listener: Interface.SplashAdListener) {
        listener.onLoadFailed("no ad")
    }

    fun loadInterstitial(activity: Activity) {}

    /** 1 when an ad was shown; the stand-in shows none. */
    fun showInterstitial(activity: Activity?, scene: String, listener: Interface.InterAdStateListener): Int = 0

    fun loadRewardVideo(activity: Activity) {}

    fun isRewardReady(): Boolean = adForTest

    fun showRewardVideo(activity: Activity?, scene: String, listener: Interface.RewardVideoStateListener): Int {
        if (!adForTest) return 0
        adForTest = false
        listener.onOpen()
        listener.onUserRewarded(scene)
        listener.onComplete(scene)
        listener.onClose()
        return 1
    }

    fun showBanner(activity: Activity?, container: ViewGroup, listener: Interface.BannerAdStateListener, scene: String) {
        listener.onFailed("no ad")
    }

    fun hideBanner() {}
}
