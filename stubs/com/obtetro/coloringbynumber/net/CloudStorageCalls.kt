// Stand-in for the cloud storage and CDN services (OBS upload, Huawei token and refresh, Aliyun ESA
// purge), which command other machines and are not rebuilt. Each call answers "not available".
package com.obtetro.coloringbynumber.net

import okhttp3.OkHttpClient
import java.io.File

private fun unavailable(service: String) = HttpCallResult(false, 0, null, "$service stand-in: not available")

fun callObsUpload(client: OkHttpClient, file: File, config: ObsUploadConfig) = unavailable("OBS upload")

fun callHuaweiToken(client: OkHttpClient, accessKeyId: String, secretAccessKey: String, region: String) = unavailable("Huawei token")

fun callHuaweiRefresh(client: OkHttpClient, config: CdnRefreshConfig, token: String) = unavailable("Huawei CDN refresh")

fun callAliyunPurge(client: OkHttpClient, config: CdnRefreshConfig) = unavailable("Aliyun ESA purge")
