/*
 * Downloads a URL's raw body and writes it to mPath, holding the resource mutex so downloads run
 * one at a time. Returns mPath only when the save succeeds; an HTTP failure, a missing body, a
 * failed save or any exception gives null.
 */
package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.FileUtils
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.sync.withLock

suspend fun downloadZipFile(url: String, mPath: String): String? = V25ServerManager.getResourceMutex().withLock {
    runCatching {
        val api = ApiClientHolder.getApiService()
        val response = api.fetchRawBody(url)
        if (!response.isSuccessful) {
            throw Throwable("net fail")
        }

        response.body()?.let {
            if (FileUtils.saveStream(it.byteStream(), mPath)) {
                return@let mPath
            } else {
                return@let null
            }
        }
    }.also {
        it.onSuccess {
            AppLog.log("V25ServerManager", "downloadZip onSuccess")
        }
        it.onFailure {
            AppLog.log("V25ServerManager", "downloadZip onFailure  == ${it.message}")
        }
    }.getOrNull()
}
