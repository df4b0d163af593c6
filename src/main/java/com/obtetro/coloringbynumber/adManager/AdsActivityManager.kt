/*
 * Wraps QQSDKAds in one singleton that shows interstitial, rewarded and banner ads, and skips each
 * of them when the ad flag from AppInfoPreferences is off. Callers get their result through
 * callbacks, never through return values. The interstitial path blocks a second show while one is
 * running, using interShowing and interCount. Both the interstitial and rewarded close handlers
 * write AdvShowRuleManager.mLastAdvCloseTime, and the interstitial path reads it for a 20-second
 * cooldown. setActivity should run first, because the rewarded path, the banner path and
 * preloading fall back to the stored activity.
 */
package com.obtetro.coloringbynumber.adManager

import abtest.AbTestConfig
import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.base.module.tools.model_base.tools.LogUtil
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.AdvShowRuleManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.tools.EventTracker
import com.qq.control.QQSDKAds
import com.qq.control.Interface.BannerAdStateListener
import com.qq.control.Interface.InterAdStateListener
import com.qq.control.Interface.RewardVideoStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

object AdsActivityManager {

    /**
     *---------------------以下是必改的------------------------------
     * 在此添加对应账号后台申请的ID
     */
    const val APP_ID = "YOUR_APP_ID"

    /**
     * Set before the SDK call. Cleared on close, on play failure, on a non-1 status, or after two
     * calls were rejected while it was set.
     */
    private var interShowing = false
    /**
     * Counts calls rejected while interShowing is set, so a flag that no callback clears stops
     * blocking after two rejected calls.
     */
    private var interCount = 0
    /**
     * Set to true in onOpen and to false in onClose by both the interstitial and rewarded
     * listeners. Read through getAdOpen.
     */
    private var adOpen = false


    /**
     * Held from setActivity. Used when callers pass a null activity, and it is the only activity
     * preloadInterstitial uses.
     */
    private var activity: AppCompatActivity? = null

    // 检查广告是否支持
    fun isAdsSupported(): Boolean {
        return true
    }

    private fun refreshAds() {
    }

    fun clearAds() {
    }

    // 显示插屏广告
    fun showInterstitial2(
        scenes: String,
        activity: Activity?,
        startFun: ((String) -> Unit)? = null,
        callBackFun: ((String) -> Unit)? = null
    ) {
        // Every skip path logs the same 503 event and calls callBackFun at once, so the caller
        // carries on as if the ad had closed.
        if (!AppInfoPreferences.getAdvEnable2()) {
            EventTracker.logAdEvent(scenes, 503, "inter")
            callBackFun?.invoke(scenes)
            return
        }

        // 距离上次广告关闭不足 20 秒时不展示
        if (abs(System.currentTimeMillis() - AdvShowRuleManager.mLastAdvCloseTime) < 20000) {
            EventTracker.logAdEvent(scenes, 503, "inter")
            callBackFun?.invoke(scenes)
            return
        }
        // Trace: the first call while showing sets the count to 1 and is skipped. The second sets
        // it to 2, then resets the count and the flag, and is still skipped. The third call goes
        // on to the SDK.
        if (interShowing) {
            interCount++
            if (interCount >= 2) {
                interCount = 0
                interShowing = false
            }
            EventTracker.logAdEvent(scenes, 503, "inter")
            callBackFun?.invoke(scenes)
            return
        }
        interShowing = true
        val status =
            QQSDKAds.instance().showInterstitial(activity, scenes, object : InterAdStateListener {
                override fun onClick() {
                }

                // Only a real close restarts the 20-second cooldown. The Hot_start scene also
                // loads the next interstitial here.
                override fun onClose() {
                    interCount = 0
                    setAdOpen(false)
                    interShowing = false
                    LogUtil.log("tag_sdk_info_ad", "$scenes showInterstitialAds onClose completeFun")
                    AdvShowRuleManager.mLastAdvCloseTime = System.currentTimeMillis()
                    callBackFun?.invoke(scenes)
                    if (scenes == "Hot_start") {
                        preloadInterstitial()
                    }
                }

                override fun onOpen(s: String) {
                    setAdOpen(true)
                    LogUtil.log("tag_sdk_info_ad", "$scenes showInterstitialAds onOpen")
                }

                // A failed play clears the guard and returns to the caller but leaves the close
                // time alone, so no cooldown starts.
                override fun onPlayFailed(s: String) {
                    LogUtil.log("tag_sdk_info_ad", "$scenes showInterstitialAds onPlayFailed error = $s")
                    interCount = 0
                    interShowing = false
                    callBackFun?.invoke(scenes)
                }

            })

        LogUtil.log("tag_sdk_info_ad", "$scenes showInterstitialAds onStatusCallback status = $status")
        // Any status other than 1 counts as no ad. It logs 302, clears the guard and calls only
        // startFun, not callBackFun.
        if (status != 1) {
            EventTracker.logAdEvent(scenes, 302, "inter")
            LogUtil.log("tag_sdk_info_ad", "$scenes showInterstitialAds onNoAdv")
            interShowing = false
            interCount = 0
            startFun?.invoke(scenes)
        }
    }

    fun hideBanner2() {
        if (!AppInfoPreferences.getAdvEnable2()) return
        QQSDKAds.instance().hideBanner()
    }

    fun isAdEnabled(): Boolean {
        return AppInfoPreferences.getAdvEnable2() && AppInfoPreferences.getOtherBannerEnable2()
    }

    fun setAdOpen(adOpen: Boolean) {
        this.adOpen = adOpen
    }

    fun getAdOpen(): Boolean {
        return adOpen
    }

    /**
     * Stores the activity that the reward, banner and preload paths fall back to.
     */
    fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
        refreshAds()
    }

    /** Reloads the ads when a screen that shows them comes back. */
    fun onHostResume() = refreshAds()

    /**
     * Passes no activity, so the ad uses the one stored by setActivity.
     */
    fun showRewardAd(
        location: String,
        openNoDelay: Boolean = false,
        onShow: ((Int) -> Unit)? = null,
        finishByClose: ((Int) -> Unit)? = null,
        adUnlocking: ((Boolean) -> Unit)? = null,
    ) = showRewardAds(location, activityOpen = openNoDelay, startFun = onShow, completeFun = finishByClose, callBackFun = adUnlocking)

    fun showRewardAds(
        scenes: String,
        activity: Activity? = null,
        activityOpen: Boolean = false,
        startFun: ((Int) -> Unit)? = null,
        completeFun: ((Int) -> Unit)? = null,
        callBackFun: ((Boolean) -> Unit)? = null,
    ) {
        LogUtil.log("tag_sdk_info_ad", "AdsSingleActivity showRewardAds scenes = $scenes start")
        // With ads off the caller is told the reward was earned, so the unlock goes ahead without
        // an ad.
        if (!AppInfoPreferences.getAdvEnable2()) {
            callBackFun?.invoke(true)
            return
        }

        // Set by onUserRewarded and read in onClose, so a reward counts only if that callback
        // arrived before the close.
        var rewards = false
        val status = QQSDKAds.instance().showRewardVideo(activity ?: this.activity, scenes, object : RewardVideoStateListener {
            override fun onClick() {
            }

            override fun onClose() {
                setAdOpen(false)
                LogUtil.log("tag_sdk_info_ad", "$scenes showRewardAds onClose")
                AdvShowRuleManager.mLastAdvCloseTime = System.currentTimeMillis()
                if (rewards) {
                    // Runs on Main so the DataStore calls can suspend. In the target group a
                    // stored count of 9 becomes 10 and is emitted; at 10 nothing changes. The
                    // total watch count is then raised, and only watches 1 to 5 send an event.
                    CoroutineScope(Dispatchers.Main).launch {
                        val key = AppPreferences.getAbtestConfirmPopUp()
                        val value = DataStoreManager.getString(key)
                        if (value == AbTestConfig.getTargetGroup()) {
                            val pressedTimes = DataStoreManager.getInt(AppPreferences.getRewardTimes(), 0)
                            if (pressedTimes < 10) {
                                DataStoreManager.putInt(AppPreferences.getRewardTimes(), pressedTimes + 1)
                                App.instance.progressFlow.emit(pressedTimes + 1)
                            }
                        }
                        AppInfoPreferences.setWatchRewardTimes(AppInfoPreferences.getWatchRewardTimes2() + 1)
                        if (AppInfoPreferences.getWatchRewardTimes2() <= 5) {
                            when (AppInfoPreferences.getWatchRewardTimes2()) {
                                1 -> EventTracker.logRewardEvent("reward_1")
                                2 -> EventTracker.logRewardEvent("reward_2")
                                3 -> EventTracker.logRewardEvent("reward_3")
                                4 -> EventTracker.logRewardEvent("reward_4")
                                5 -> EventTracker.logRewardEvent("reward_5")
                            }
                        }
                    }
                }
                // Runs right after launch returns, so the caller gets the result before the stored
                // counters are updated.
                callBackFun?.invoke(rewards)
            }

            override fun onComplete(p0: String?) {
                LogUtil.log("tag_sdk_info_ad", "$scenes showRewardAds onComplete")
            }

            override fun onOpen() {
                setAdOpen(true)
                LogUtil.log("tag_sdk_info_ad", "$scenes showRewardAds onOpen")
            }

            // Reports no reward. adOpen and the close time stay as they were.
            override fun onPlayFailed(p0: String) {
                LogUtil.log("tag_sdk_info_ad", "$scenes showRewardAds onPlayFailed error = $p0")
                callBackFun?.invoke(false)
            }

            override fun onUserRewarded(p0: String?) {
                LogUtil.log("tag_sdk_info_ad", "$scenes showRewardAds onUserRewarded")
                rewards = true
            }
        })

        // Gets the raw SDK status whatever activityOpen is set to.
        startFun?.invoke(status)

        LogUtil.log("tag_sdk_info_ad", "$scenes showRewardAds onStatusCallback status = $status")
        // When activityOpen is true, the 302 log and completeFun are both skipped.
        if (!activityOpen) {
            if (status != 1) {
                EventTracker.logAdEvent(scenes, 302, "reward")
            }
            completeFun?.invoke(status)
        }
    }

    fun showBanner2(mView: ViewGroup, activity: Activity?, callBackFun: (() -> Unit)? = null) {
        // Returns without a callback when ads are off or the subscription is active. Otherwise the
        // callback fires only on impression.
        if (!AppInfoPreferences.getAdvEnable2() || AppInfoPreferences.isSubActive()) return
        QQSDKAds.instance().showBanner(activity ?: this.activity, mView, object :
            BannerAdStateListener {
            override fun onClick() {
            }

            override fun onFailed(p0: String) {
            }

            override fun onImpression() {
                callBackFun?.invoke()
            }

            override fun onLoaded() {

            }
        }, "")
    }

    /**
     * Does nothing until setActivity has stored an activity.
     */
    fun preloadInterstitial() {
        if (!AppInfoPreferences.getAdvEnable2()) return
        activity?.let { it ->
            QQSDKAds.instance().loadInterstitial(it)
        }
    }
}
