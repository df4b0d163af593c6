// Stand-in for the SDK's analytics (com.qq.control), which no registry serves: events go to the log.
package com.qq.control

import android.util.Log

class QQSDKAnalytics private constructor() {

    companion object {
        private val INSTANCE = QQSDKAnalytics()
        @JvmStatic fun instance() = INSTANCE
    }

    fun logEvent(name: String, params: List<String>) {
        Log.i("QQSDKAnalytics", "$name $params")
    }

    fun logPvBeginHomeEvent() = logEvent("pv_begin_home", emptyList())
}
