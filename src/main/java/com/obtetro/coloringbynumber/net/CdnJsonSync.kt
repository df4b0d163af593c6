package com.obtetro.coloringbynumber.net

import com.calvofen.by.number.paint.ly.pixel.art.R
import com.base.module.tools.model_base.BaseApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import java.io.File

/** What [CdnJsonSyncManager.syncJson] fetches, merges, writes and, when configured, uploads and refreshes. */
data class SyncConfig(
    val downloadUrlRef: String,
    val localFilePathRef: String,
    val oaidSyncParamRef: OaidSyncParam,
    val downloadHeadersRef: Map<String, String> = emptyMap(),
    val isPrettyPrintEnabled: Boolean = false,
    val connectTimeoutRef: Long = 10_000L,
    val readTimeoutRef: Long = 10_000L,
    val writeTimeoutRef: Long = 10_000L,
    val obsUploadConfigRef: ObsUploadConfig? = null,
    val cdnRefreshConfigRef: CdnRefreshConfig? = null,
)

/** The device ids to put on the whitelist, each to be listed [targetTimes] times. */
data class OaidSyncParam(val oaids: List<String>, val targetTimes: Int = 1)

data class ObsUploadConfig(
    val isUploadEnabled: Boolean,
    val accessKeyIdRef: String,
    val secretAccessKeyRef: String,
    val bucketNameRef: String,
    val regionRef: String,
    val objectKeyRef: String,
)

data class CdnRefreshConfig(
    val isRefreshEnabled: Boolean,
    val providerName: String,
    val url: String,
    val purgeType: String = "",
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val siteId: String = "",
)

data class SyncResult(
    val isSuccessRef: Boolean,
    val messageRef: String?,
    val localFilePathRef: String? = null,
    val addedCountRef: Int = 0,
    val updatedCountRef: Int = 0,
    val totalCountRef: Int = 0,
    val targetTimesRef: Int = 0,
    val downloadHttpCodeRef: Int = 0,
    val uploadHttpCodeRef: Int = 0,
    val cdnRefreshHttpCodeRef: Int = 0,
    val isNeedReviewRef: Boolean = false,
    val isFallbackWriteRef: Boolean = false,
)

data class HttpCallResult(val isOk: Boolean, val httpCode: Int, val bodyOrNull: String?, val errorMessage: String?)

data class MergeResult(
    val isMerged: Boolean,
    val messageRef: String?,
    val jsonTextRef: String? = null,
    val addedCountRef: Int = 0,
    val updatedCountRef: Int = 0,
    val totalCountRef: Int = 0,
    val targetTimesRef: Int = 0,
)

fun callHttpGet(client: OkHttpClient, url: String, headers: Map<String, String>): HttpCallResult {
    val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
    client.newCall(request).execute().use { response ->
        val body = response.body?.string()
        return HttpCallResult(response.isSuccessful, response.code, body, if (response.isSuccessful) null else "HTTP ${response.code}")
    }
}

/**
 * Merges the device ids into a whitelist (a JSON array of ids): an id listed fewer than
 * targetTimes times is added up to that count. A blank source is an empty list.
 */
fun callMergeOaidTimes(sourceJson: String, oaidSyncParamRef: OaidSyncParam, isPrettyPrintEnabled: Boolean): MergeResult {
    val list = runCatching { if (sourceJson.isBlank()) JSONArray() else JSONArray(sourceJson) }
        .getOrElse { return MergeResult(false, "JSON 解析失败: ${it.message}") }
    val ids = (0 until list.length()).map { list.optString(it) }
    var added = 0
    var updated = 0
    for (oaid in oaidSyncParamRef.oaids.filter { it.isNotBlank() }.distinct()) {
        val times = ids.count { it == oaid }
        if (times >= oaidSyncParamRef.targetTimes) continue
        if (times == 0) added++ else updated++
        repeat(oaidSyncParamRef.targetTimes - times) { list.put(oaid) }
    }
    val text = if (isPrettyPrintEnabled) list.toString(2) else list.toString()
    return MergeResult(true, "合并成功", text, added, updated, list.length(), oaidSyncParamRef.targetTimes)
}

fun callCopyFile(path: String, text: String): Boolean = runCatching {
    File(path).apply { parentFile?.mkdirs() }.writeText(text)
}.isSuccess

/**
 * Puts this device on the channel's whitelist: fetches it from the content server, merges the
 * device id in and keeps it at files/cdn/<app>/<healthPath>/. Upload and CDN refresh are not set.
 */
suspend fun CdnJsonSyncManager.syncFromParams(app: String, channel: String, oaid: String, healthPath: String): SyncResult {
    val context = BaseApp.app
    val name = "${channel}_white_list.json"
    return syncJson(
        SyncConfig(
            downloadUrlRef = context.getString(R.string.content_server) + "/whitelist/" + name,
            localFilePathRef = File(context.filesDir, "cdn/$app/$healthPath/$name").path,
            oaidSyncParamRef = OaidSyncParam(listOf(oaid)),
        )
    )
}
