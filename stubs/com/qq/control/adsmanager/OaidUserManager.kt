// Stand-in for the SDK's user/OAID manager (com.qq.control.adsmanager), which no registry serves: the OAID
// lookup ends at once (there is none), so the listener runs as soon as it is set.
package com.qq.control.adsmanager

import android.util.Log

class OaidUserManager private constructor() {

    companion object {
        private val INSTANCE = OaidUserManager()
        @JvmStatic fun instance() = INSTANCE
    }

    private var templateNum = 0

    fun setUserTemplateNum(num: Int) {
        templateNum = num
    }

    fun setInitUserOiadResultListener(listener: () -> Unit) {
        listener()
    }

    fun startPatrol() {
        Log.i("OaidUserManager", "patrol started, finished templates: $templateNum")
    }
}
