/*
 * Refreshes the shared white list in V25ServerManager from a fixed JSON file, under the white-list
 * mutex. The result is the value addAll returns; failures are logged and give null, as does a
 * missing body.
 */
package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.LogUtil2
import kotlinx.coroutines.sync.withLock

suspend fun getWhiteList(): Boolean? = V25ServerManager.getWhiteListMutex().withLock {
    runCatching {
        LogUtil2.log("V25ServerManager", "getWhiteList = 开始")
        val api = ApiClientHolder.getApiService()
        val response = api.fetchWhiteList("https://files.example/whitelist/vivo_white_list.json")

        if (!response.isSuccessful) {
            throw Throwable("net fail")
        }

        response.body()?.let {
            // Clearing happens only after a successful response, so a failed fetch leaves the old
            // list in place.
            V25ServerManager.getWhiteList().clear()
            // keep only non-empty entries
            V25ServerManager.getWhiteList().addAll(it.filter { item ->
                item.isNotEmpty()
            })
        }
    }.also {
        it.onSuccess {
            LogUtil2.log("V25ServerManager", "getWhiteList onSuccess")
        }
        it.onFailure {
            LogUtil2.log("V25ServerManager", "getWhiteList onFailure  == ${it.message}")
        }
    }.getOrNull()
}
