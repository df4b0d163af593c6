// Stand-in for the SDK's ad settings (com.qq.control.adsmanager), which no registry serves.
package com.qq.control.adsmanager

class AdsManager private constructor() {

    companion object {
        private val INSTANCE = AdsManager()
        @JvmStatic fun instance() = INSTANCE
    }

    var isPermissionEnable = false
        private set

    fun setIsPermissionEnable(enable: Boolean) {
        isPermissionEnable = enable
    }
}
