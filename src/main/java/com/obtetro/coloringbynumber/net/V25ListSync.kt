/*
 * Each of the three public functions binds syncList to one list's mutex, API call, timestamp
 * preference and DAO methods. syncList holds that mutex across the request and the writes, so two
 * syncs of the same list never interleave. Failures come back as a failed Result after being
 * logged, not as a thrown exception.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

// The incremental syncs of the banner, picture and category lists, as languageV25Api does the languages: the
// request carries the timestamp of the last sync; the answer's timestamp is stored; rows marked deleted are
// deleted and the others stored (replacing older versions).

private suspend fun <E, R> syncList(
    name: String, mutex: Mutex, fetch: suspend () -> Response<BaseNewResponse<E>>,
    saveTimestamp: (Long) -> Unit, rows: (E) -> List<R>?, isDeleted: (R) -> Boolean,
    insert: suspend (List<R>) -> Unit, delete: suspend (List<R>) -> Unit
): Result<Response<BaseNewResponse<E>>> = mutex.withLock {
    // Network, parsing and database errors all end here as a failed Result.
    runCatching {
        val response = fetch()
        // A Response does not throw on a non-2xx status, so this throw is what turns it into a
        // failure before any timestamp or row is stored.
        if (!response.isSuccessful) throw RuntimeException("V25 $name network error")
        // A successful reply with no body stores nothing and still counts as success.
        response.body()?.let { body ->
            body.records.timestamp?.toLongOrNull()?.let(saveTimestamp)
            // A null list skips both writes; an empty list calls insert and delete with empty
            // lists.
            rows(body.records.data)?.let { all ->
                insert(all.filterNot(isDeleted))
                // Example: rows a (deleted 0) and b (deleted 1) give insert([a]) and delete([b]).
                delete(all.filter(isDeleted))
            }
        }
        // The success value is the raw response, so callers can still read its body.
        response
    }.onFailure { AppLog.log("V25ServerManager", "V25 $name request fail == ${it.message}") }
}

/**
 * Only deleted == 1 marks a row for deletion; any other value, including 0, is stored.
 */
suspend fun v25BannerInfoApi() = syncList(
    "banner", V25ServerManager.bannerMutex, { ApiClientHolder.v25Api().fetchBannerList() },
    { AppInfoPreferences.timeStampV25BannerInfoList = it }, { it.extensionBanner }, { it.deleted == 1 },
    { V25DBDataManager.getInstance().v25DaoBanner().insert(it) }, { V25DBDataManager.getInstance().v25DaoBanner().delete(it) }
)

/**
 * The resource list takes its mutex from getResourceMutex(), the other two from a property.
 */
suspend fun v25ResourceContentApi() = syncList(
    "resource", V25ServerManager.getResourceMutex(), { ApiClientHolder.v25Api().fetchResourceContent() },
    { AppInfoPreferences.timeStampV25ResourceList = it }, { it.businessResource }, { it.deleted == 1 },
    { V25DBDataManager.getInstance().v25DaoResource().insertResourceContents(it) },
    { V25DBDataManager.getInstance().v25DaoResource().deleteResourceContents(it) }
)

suspend fun categoryListByNet() = syncList(
    "category", V25ServerManager.categoryMutex, { ApiClientHolder.v25Api().fetchCategoryList() },
    { AppInfoPreferences.timeStampV25CategoryList = it }, { it.category }, { it.deleted == 1 },
    { V25DBDataManager.getInstance().v25DaoCategory().insertCategories(it) },
    { V25DBDataManager.getInstance().v25DaoCategory().deleteCategories(it) }
)
