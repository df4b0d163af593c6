/*
 * Fetches the language list from the server and syncs it into the local database while holding
 * V25ServerManager.languageMutex, so calls that take that lock run one after another for the whole
 * request and save. The server timestamp is written to preferences first; then records flagged as
 * deleted are removed and the rest are inserted. Any exception, including a non-success HTTP
 * status, ends up as a failed Result rather than propagating to the caller.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageList
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

suspend fun languageV25Api(): Result<Response<BaseNewResponse<V25BeanLanguageList>>> = V25ServerManager.languageMutex.withLock {
    runCatching {
        AppLog.log("V25ServerManager", "V25 language start")
        val requestTime1 = System.currentTimeMillis()
        val response = ApiClientHolder.v25Api().fetchLanguageList()
        AppLog.log("V25ServerManager", "V25 language result = ${response.isSuccessful}      Thread ${Thread.currentThread()}")
        if (response.isSuccessful) {
            response.body()?.let { body ->
                AppLog.log("V25ServerManager", "V25 language timeStamp = ${body.records.timestamp}")
                // The timestamp is saved only when the server sends one, and before the database
                // writes, so a later database error still leaves the new timestamp stored.
                body.records.timestamp?.let { AppInfoPreferences.setTimeStampV25LanguageList(it.toLong()) }
                val languageList = body.records.data
                val requestTime2 = System.currentTimeMillis()
                languageList.language?.let { allLanguageList ->
                    val deleteLanguageList = arrayListOf<V25BeanLanguageDBM>().apply { allLanguageList.filter { it.deleted == 1 }.let { addAll(it) } }
                    val insertLanguageList = arrayListOf<V25BeanLanguageDBM>().apply { allLanguageList.filter { it.deleted != 1 }.let { addAll(it) } }
                    val languageDao = V25DBDataManager.getInstance().v25DaoLanguage()
                    // Each record falls into exactly one of the two lists, so running the insert
                    // before the delete never touches the same record twice.
                    languageDao.insert(insertLanguageList)
                    languageDao.delete(deleteLanguageList)
                }

                AppLog.log("V25ServerManager", "V25 Language success netTime = ${requestTime2 - requestTime1}  saveTime = ${System.currentTimeMillis() - requestTime1}")
                AppLog.log("V25ServerManager", "V25 Language success code = ${body.code} msg = ${body.msg}")
            }
            // A success status with a null body still returns the response as a success, with
            // nothing saved.
            response
        } else {
            // Thrown so that runCatching turns a non-success HTTP status into a failed Result.
            throw RuntimeException("V25 language network error")
        }
    }.also { result ->
        result.exceptionOrNull()?.let {
            AppLog.log("V25ServerManager", "V25 request fail == ${it.message}")
        }
        if (result.isSuccess) {
            AppLog.log("V25ServerManager", "languageV25Api net success")
        }
    }
}
