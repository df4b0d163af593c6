// Stand-in for the ad, attribution, OAID, A/B and analytics SDK (com.qq.control), which no registry serves:
// the callback types that the app implements.
package com.qq.control

class Interface {
    interface initAttributionResult {
        fun initFailed(reason: String?)
        fun initResult(result: String?)
    }

    interface InitAdsResult {
        fun onNetworkInitSuccess(initResult: Int)
        fun initAdResult(isSuccess: Boolean)
    }

    interface SplashAdListener {
        fun onAdLoad()
        fun onImpression()
        fun onClick()
        fun onLoadFailed(msg: String?)
        fun onPlayFailed(msg: String?)
        fun onClose()
    }

    interface InterAdStateListener {
        fun onClick()
        fun onClose()
        fun onOpen(s: String)
        fun onPlayFailed(s: String)
    }

    interface RewardVideoStateListener {
        fun onClick()
        fun onClose()
        fun onComplete(p0: String?)
        fun onOpen()
        fun onPlayFailed(p0: String)
        fun onUserRewarded(p0: String?)
    }

    interface BannerAdStateListener {
        fun onClick()
        fun onFailed(msg: String)
        fun onImpression()
        fun onLoaded()
    }
}
