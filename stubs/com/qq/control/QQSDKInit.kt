// Stand-in for the SDK's start-up (com.qq.control), which no registry serves. Attribution answers organic;
// the A/B call answers no group, so the app's defaults hold; the ad networks start with no ads to offer.
package com.qq.control

import android.app.Activity
import android.app.Application
import android.util.Log

class QQSDKInit private constructor() {

    interface InitAbTestHttpResult {
        fun onAbTestFailed()
        fun onAbTestSuccess()
    }

    companion object {
        private val INSTANCE = QQSDKInit()
        @JvmStatic fun instance() = INSTANCE
    }

    /** Whether the A/B answer has already come; the stand-in answers when a listener is set. */
    var abtestCall = false
        private set

    fun init(application: Application) {
        Log.i("QQSDK", "init ${application.packageName}")
    }

    fun initAttribution(activity: Activity, result: Interface.initAttributionResult) {
        result.initResult("{\"att_network\":\"organic\"}")
    }

    fun setAbTestHttpListener(listener: InitAbTestHttpResult) {
        abtestCall = true
        listener.onAbTestFailed()
    }

    fun initAnalytics() {
        Log.i("QQSDK", "analytics started")
    }

    fun initAds(activity: Activity, result: Interface.InitAdsResult) {
        result.initAdResult(false)
    }
}
