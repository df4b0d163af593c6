/*
 * Fetches the cloud-control config while holding the cloud-control mutex, so overlapping calls run
 * one after another. A successful body updates the banner and splash flags in AppInfoPreferences
 * and passes the ad, package-query and score sections to V25ServerManager. Any failure is logged
 * and gives null, as does a missing body.
 */
package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import kotlinx.coroutines.sync.withLock

suspend fun cloudControlByNet(): Unit? = V25ServerManager.getCloudControlMutex().withLock {
    runCatching {
        LogUtil2.log("V25ServerManager", "cloudControlByNet = 开始")
        val api = ApiClientHolder.getApiService()
        val response = api.fetchCloudControl()

        // A non-success status becomes an exception so it takes the logged failure path.
        if (!response.isSuccessful) {
            throw Throwable("net fail")
        }

        response.body()?.let {
            AppInfoPreferences.setOtherBannerEnable(it.adv?.showOtherBanner == true)
            AppInfoPreferences.setShowSplashEnable(it.adv?.showSplash == true)

            V25ServerManager.callUpdateAdvEnable(it.adv?.enable)
            V25ServerManager.updateQueryAllPackages(it.queryAllPackages)
            V25ServerManager.callApplyScoreBeans(it.scores)
        }
    }.also {
        it.onSuccess {
            LogUtil2.log("V25ServerManager", "cloudControlByNet onSuccess")
        }
        it.onFailure {
            LogUtil2.log("V25ServerManager", "cloudControlByNet onFailure  == ${it.message}")
        }
    }.getOrNull()
}
