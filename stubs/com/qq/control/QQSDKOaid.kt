// Stand-in for the SDK's OAID reader (com.qq.control), which no registry serves: this device has no OAID.
package com.qq.control

class QQSDKOaid private constructor() {

    companion object {
        private val INSTANCE = QQSDKOaid()
        @JvmStatic fun instance() = INSTANCE
    }

    fun getOaId(): String? = null
}
