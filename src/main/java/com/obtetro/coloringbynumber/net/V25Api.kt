package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.bean.CloudControlBean
import com.obtetro.coloringbynumber.bean.v25.V25BannerInfoList
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryList
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageList
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentList
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit interface. Each fetch is called from a coroutine. Returning Response keeps non-2xx replies from
 * throwing, so callers must check the status. Omitted list arguments take the app's project, app id and
 * platform, and the timestamp stored by that list's last sync, read on every call.
 */
interface V25Api {

    /**
     * The path comes from ApiEndpoints and is resolved against the client's base URL. The four
     * query values are appended as projectId, appId, timestamp and platform.
     */
    @GET(ApiEndpoints.businessContentPath)
    suspend fun fetchResourceContent(
        @Query("projectId") projectId: String = PROJECT_ID,
        @Query("appId") appId: String = APP_ID,
        @Query("timestamp") timestamp: Long = AppInfoPreferences.getTimeStampV25ResourceList2(),
        @Query("platform") platform: String = PLATFORM
    ): Response<BaseNewResponse<V25BeanResourceContentList>>

    /**
     * Here and in fetchCategoryList, timestamp is a Number, while the content and banner calls use
     * long. Retrofit sends its string form either way.
     */
    @GET(ApiEndpoints.languageListPath)
    suspend fun fetchLanguageList(
        @Query("projectId") projectId: String = PROJECT_ID,
        @Query("timestamp") timestamp: Number = AppInfoPreferences.getTimeStampV25LanguageList2(),
        @Query("appId") appId: String = APP_ID
    ): Response<BaseNewResponse<V25BeanLanguageList>>

    @GET(ApiEndpoints.categoryListPath)
    suspend fun fetchCategoryList(
        @Query("projectId") projectId: String = PROJECT_ID,
        @Query("platform") platform: String = PLATFORM,
        @Query("timestamp") timestamp: Number = AppInfoPreferences.getTimeStampV25CategoryList2(),
        @Query("appId") appId: String = APP_ID
    ): Response<BaseNewResponse<V25BeanCategoryList>>

    @GET(ApiEndpoints.extensionBannerPath)
    suspend fun fetchBannerList(
        @Query("projectId") projectId: String = PROJECT_ID,
        @Query("platform") platform: String = PLATFORM,
        @Query("timestamp") timestamp: Long = AppInfoPreferences.getTimeStampV25BannerInfoList2(),
        @Query("appId") appId: String = APP_ID
    ): Response<BaseNewResponse<V25BannerInfoList>>

    @GET
    suspend fun fetchRawFile(@Url url: String): Response<ResponseBody>

    /** Without a URL, the huawei list; the other vendor lists in ApiEndpoints are passed as their URL. */
    @GET
    suspend fun fetchWhiteList(@Url url: String = ApiEndpoints.huaweiWhiteListUrl): Response<List<String>>

    @GET
    suspend fun fetchCloudControl(@Url url: String = ApiEndpoints.cloudControlUrl): Response<CloudControlBean>

    /**
     * The body is parsed as a list of string lists.
     */
    @GET
    suspend fun fetchNewUserTemplate(@Url url: String = ApiEndpoints.newUserTemplateUrl): Response<List<List<String>>>

    @GET
    suspend fun fetchRawBody(@Url url: String): Response<ResponseBody>

    companion object {
        const val PROJECT_ID = "2054842488559546369"
        const val APP_ID = "2054838170942881794"
        const val PLATFORM = "android"
    }
}
