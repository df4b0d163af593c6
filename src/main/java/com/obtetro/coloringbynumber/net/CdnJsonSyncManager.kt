/*
 * Runs a one-shot pipeline on the IO dispatcher: it downloads a JSON document, merges it with
 * callMergeOaidTimes, writes the result to a local file, then optionally uploads that file to OBS
 * and refreshes a CDN entry. Each stage gates the next, and the first stage that fails or is
 * skipped returns a SyncResult right away, carrying the merge counts and HTTP codes gathered so
 * far. One OkHttpClient built per call is shared by every network step. The Huawei refresh path
 * reuses the OBS upload credentials and region to obtain its token.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.tools.AppLog
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * CDN JSON 全流程同步管理类：下载 -> 写入 -> OBS 上传 -> CDN 刷新。<br>
 * CDN JSON full-sync manager: download -> write -> OBS upload -> CDN refresh.
 */
object CdnJsonSyncManager {
    /**
     * 执行完整流水线并返回结果。<br>
     * Run the full pipeline and return an aggregated result.
     */
    suspend fun syncJson(config: SyncConfig): SyncResult = withContext(Dispatchers.IO) {
        // Wraps the whole pipeline so that any exception thrown by a step or helper is turned into
        // a failed SyncResult in getOrElse rather than escaping to the caller.
        runCatching {
            // A fresh client is built for each sync, with all three timeouts read from the config
            // as milliseconds; the download, upload, token and refresh calls all go through it.
            val client = OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutRef, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeoutRef, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeoutRef, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build()

            // Download is the only stage whose failure ends the pipeline before anything is
            // written locally; the returned SyncResult keeps the HTTP code for diagnosis.
            val downloadResult = callHttpGet(client, config.downloadUrlRef, config.downloadHeadersRef)
            if (!downloadResult.isOk) {
                return@runCatching SyncResult(
                    isSuccessRef = false,
                    messageRef = "下载失败: ${downloadResult.errorMessage}",
                    downloadHttpCodeRef = downloadResult.httpCode
                )
            }

            // A successful response with a null body becomes an empty string, so the merge step
            // always receives non-null text and decides for itself whether that is usable.
            val sourceJson = downloadResult.bodyOrNull.orEmpty()
            val mergeResult = callMergeOaidTimes(
                sourceJson = sourceJson,
                oaidSyncParamRef = config.oaidSyncParamRef,
                isPrettyPrintEnabled = config.isPrettyPrintEnabled
            )
            // When the merge reports no merge, its own message is passed through unchanged, and
            // nothing is written to disk.
            if (!mergeResult.isMerged) {
                return@runCatching SyncResult(
                    isSuccessRef = false,
                    messageRef = mergeResult.messageRef,
                    downloadHttpCodeRef = downloadResult.httpCode
                )
            }

            // The merged text, not the raw download, is what gets written; a null merged text is
            // written as an empty string.
            val writeOk = callCopyFile(config.localFilePathRef, mergeResult.jsonTextRef.orEmpty())
            if (!writeOk) {
                // A write failure returns only the message and path, without the download code or
                // merge counts.
                return@runCatching SyncResult(
                    isSuccessRef = false,
                    messageRef = "写文件失败: ${config.localFilePathRef}"
                )
            }

            val uploadConfig = config.obsUploadConfigRef
            // From here on, the file exists locally. A missing upload config and a disabled one
            // are treated the same way: success with a local-only result.
            if (uploadConfig == null || !uploadConfig.isUploadEnabled) {
                // isNeedReviewRef is true only in the two results where the upload never ran,
                // meaning the upload was disabled or its parameters were blank. isFallbackWriteRef
                // stays true until a CDN refresh is actually attempted.
                return@runCatching SyncResult(
                    isSuccessRef = true,
                    messageRef = "下载并写入成功（未开启上传）",
                    localFilePathRef = config.localFilePathRef,
                    addedCountRef = mergeResult.addedCountRef,
                    updatedCountRef = mergeResult.updatedCountRef,
                    totalCountRef = mergeResult.totalCountRef,
                    targetTimesRef = mergeResult.targetTimesRef,
                    downloadHttpCodeRef = downloadResult.httpCode,
                    isNeedReviewRef = true,
                    isFallbackWriteRef = true
                )
            }

            // All five OBS fields must be non-blank; isBlank also rejects values that contain only
            // whitespace. Any one missing skips the upload but still reports success, because the
            // local write already succeeded.
            if (
                uploadConfig.accessKeyIdRef.isBlank() ||
                uploadConfig.bucketNameRef.isBlank() ||
                uploadConfig.regionRef.isBlank() ||
                uploadConfig.objectKeyRef.isBlank() ||
                uploadConfig.secretAccessKeyRef.isBlank()
            ) {
                return@runCatching SyncResult(
                    isSuccessRef = true,
                    messageRef = "下载并写入成功（未上传：OBS 参数不完整）",
                    localFilePathRef = config.localFilePathRef,
                    addedCountRef = mergeResult.addedCountRef,
                    updatedCountRef = mergeResult.updatedCountRef,
                    totalCountRef = mergeResult.totalCountRef,
                    targetTimesRef = mergeResult.targetTimesRef,
                    downloadHttpCodeRef = downloadResult.httpCode,
                    isNeedReviewRef = true,
                    isFallbackWriteRef = true
                )
            }

            // The upload reads the file just written at localFilePathRef rather than the in-memory
            // JSON, so it depends on the write step having finished first.
            val uploadResult = callObsUpload(client, File(config.localFilePathRef), uploadConfig)
            if (!uploadResult.isOk) {
                // An upload failure is the only late-stage failure that sets isSuccessRef false.
                // Review is not requested here, and the local copy is still reported as a
                // fallback.
                return@runCatching SyncResult(
                    isSuccessRef = false,
                    messageRef = "上传失败: ${uploadResult.errorMessage}",
                    localFilePathRef = config.localFilePathRef,
                    addedCountRef = mergeResult.addedCountRef,
                    updatedCountRef = mergeResult.updatedCountRef,
                    totalCountRef = mergeResult.totalCountRef,
                    targetTimesRef = mergeResult.targetTimesRef,
                    downloadHttpCodeRef = downloadResult.httpCode,
                    uploadHttpCodeRef = uploadResult.httpCode,
                    isNeedReviewRef = false,
                    isFallbackWriteRef = true
                )
            }

            val cdnRefreshConfig = config.cdnRefreshConfigRef
            // A null or disabled refresh config ends the pipeline successfully after the upload,
            // with no refresh HTTP code.
            if (cdnRefreshConfig == null || !cdnRefreshConfig.isRefreshEnabled) {
                return@runCatching SyncResult(
                    isSuccessRef = true,
                    messageRef = "下载、写入、上传成功（未开启CDN刷新）",
                    localFilePathRef = config.localFilePathRef,
                    addedCountRef = mergeResult.addedCountRef,
                    updatedCountRef = mergeResult.updatedCountRef,
                    totalCountRef = mergeResult.totalCountRef,
                    targetTimesRef = mergeResult.targetTimesRef,
                    downloadHttpCodeRef = downloadResult.httpCode,
                    uploadHttpCodeRef = uploadResult.httpCode,
                    isNeedReviewRef = false,
                    isFallbackWriteRef = true
                )
            }

            // The provider name is normalised before the comparison: for example, " Aliyun_ESA "
            // becomes "aliyun_esa", and a blank name becomes "huawei". Any value other than
            // "aliyun_esa" falls through to the else branch below.
            val cdnProvider = cdnRefreshConfig.providerName.trim().lowercase(Locale.US).ifBlank { "huawei" }
            if (cdnProvider == "aliyun_esa") {
                // A blank purge type defaults to "file". Lowercasing means "PurgeAll" also matches
                // the "purgeall" check below.
                val purgeType = cdnRefreshConfig.purgeType.trim().lowercase(Locale.US).ifBlank { "file" }
                // All three ESA credentials must be present before any request is sent; if one is
                // missing, the step is skipped and success is still reported.
                if (
                    cdnRefreshConfig.accessKeyId.isBlank() ||
                    cdnRefreshConfig.accessKeySecret.isBlank() ||
                    cdnRefreshConfig.siteId.isBlank()
                ) {
                    return@runCatching SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传成功（未刷新阿里ESA：AK/SK/siteId 参数不完整）",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = true
                    )
                }
                // Only the "purgeall" type may run without a URL. For example, a purge type of
                // "file" with a blank url returns early.
                if (purgeType != "purgeall" && cdnRefreshConfig.url.isBlank()) {
                    return@runCatching SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传成功（未刷新阿里ESA：cdnUrl 为空）",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = true
                    )
                }

                // Once a purge is attempted, isFallbackWriteRef becomes false whatever the
                // outcome, and isSuccessRef stays true even if the purge fails.
                val refreshResult = callAliyunPurge(client, cdnRefreshConfig)
                return@runCatching if (!refreshResult.isOk) {
                    // A failed refresh is reported only through the message text and
                    // cdnRefreshHttpCodeRef; the overall result still counts as successful because
                    // upload completed.
                    SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传成功（CDN刷新失败: ${refreshResult.errorMessage}）",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        cdnRefreshHttpCodeRef = refreshResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = false
                    )
                } else {
                    SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传、CDN刷新全部成功",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        cdnRefreshHttpCodeRef = refreshResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = false
                    )
                }
            } else {
                // The non-ESA path requires a URL in every case; it has no purge-all exception.
                if (cdnRefreshConfig.url.isBlank()) {
                    return@runCatching SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传成功（未刷新CDN：cdnUrl 为空）",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = true
                    )
                }

                // The token request is built from the OBS upload credentials and region, not from
                // the refresh config's own key fields, so this path can run only after the OBS
                // validation above has passed.
                val tokenResult = callHuaweiToken(client, uploadConfig.accessKeyIdRef, uploadConfig.secretAccessKeyRef, uploadConfig.regionRef)
                if (!tokenResult.isOk) {
                    // A token failure is reported like a refresh failure, but this result has no
                    // cdnRefreshHttpCodeRef because no refresh request was made.
                    return@runCatching SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传成功（CDN刷新失败: ${tokenResult.errorMessage}）",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = false
                    )
                }

                // The token call's body is passed to the refresh call as the token; a null body
                // becomes an empty string.
                val refreshResult = callHuaweiRefresh(client, cdnRefreshConfig, tokenResult.bodyOrNull.orEmpty())
                return@runCatching if (!refreshResult.isOk) {
                    SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传成功（CDN刷新失败: ${refreshResult.errorMessage}）",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        cdnRefreshHttpCodeRef = refreshResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = false
                    )
                } else {
                    // This is the same fully successful result as the ESA branch, so callers
                    // cannot tell from the flags which provider handled the refresh.
                    SyncResult(
                        isSuccessRef = true,
                        messageRef = "下载、写入、上传、CDN刷新全部成功",
                        localFilePathRef = config.localFilePathRef,
                        addedCountRef = mergeResult.addedCountRef,
                        updatedCountRef = mergeResult.updatedCountRef,
                        totalCountRef = mergeResult.totalCountRef,
                        targetTimesRef = mergeResult.targetTimesRef,
                        downloadHttpCodeRef = downloadResult.httpCode,
                        uploadHttpCodeRef = uploadResult.httpCode,
                        cdnRefreshHttpCodeRef = refreshResult.httpCode,
                        isNeedReviewRef = false,
                        isFallbackWriteRef = false
                    )
                }
            }
        }.getOrElse {
            // Only the exception message is logged. A null message appears as "null" both in the
            // log and in the returned messageRef.
            AppLog.error("CdnJsonSyncManager", "syncJson onFailure: ${it.message}")
            // The exception fallback carries no HTTP codes, counts or path, even if earlier stages
            // such as the download or write had already completed.
            SyncResult(
                isSuccessRef = false,
                messageRef = "执行异常: ${it.message}"
            )
        }
    }
}
