// Stand-in for the SDK's tools (com.qq.tools), which no registry serves.
package com.qq.tools

object ToolsUtil {
    var wxOpenId: String? = null
        private set

    @JvmStatic
    fun setWXOpenId(id: String) {
        wxOpenId = id
    }
}
