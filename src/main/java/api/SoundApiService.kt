/*
 * Declares two Retrofit GET calls on the sound catalogue, each a suspend function returning the
 * raw Response around a BaseNewResponse. Every query has a default, so callers usually pass
 * nothing: project, app and platform come from V25Api constants. The timestamp is read from
 * AppInfoPreferences on each call, because Kotlin evaluates default arguments at call time.
 */
package api

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageList
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentList
import com.obtetro.coloringbynumber.net.V25Api
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The sound catalogue: music packages and tracks changed since the stored timestamps. */
interface SoundApiService {

    /**
     * The package list reads its own stored timestamp, kept apart from the resource list's.
     */
    @GET("/kkrapi/businessPackage/open/list")
    suspend fun getBusinessPackages(
        @Query("projectId") projectId: String = V25Api.PROJECT_ID,
        @Query("appId") appId: String = V25Api.APP_ID,
        @Query("timestamp") timestamp: Long = AppInfoPreferences.getTimeStampSoundBusinessList2(),
        @Query("platform") platform: String = V25Api.PLATFORM
    ): Response<BaseNewResponse<V25BeanBusinessPackageList>>

    /**
     * Uses the resource list's timestamp, so this list advances on its own.
     */
    @GET("/kkrapi/businessResource/open/list")
    suspend fun getBusinessResources(
        @Query("projectId") projectId: String = V25Api.PROJECT_ID,
        @Query("appId") appId: String = V25Api.APP_ID,
        @Query("timestamp") timestamp: Long = AppInfoPreferences.getTimeStampSoundResourceList2(),
        @Query("platform") platform: String = V25Api.PLATFORM
    ): Response<BaseNewResponse<V25BeanResourceContentList>>
}
