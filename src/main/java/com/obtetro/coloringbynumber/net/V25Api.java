package com.obtetro.coloringbynumber.net;

import com.obtetro.coloringbynumber.bean.BaseNewResponse;
import com.obtetro.coloringbynumber.bean.CloudControlBean;
import com.obtetro.coloringbynumber.bean.v25.V25BannerInfoList;
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryList;
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageList;
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentList;
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface. Each fetch takes a Continuation as its last argument, so it is called from a
 * coroutine and the result arrives through it. Returning Response keeps non-2xx replies from
 * throwing, so callers must check the status.
 */
public interface V25Api {
    /**
     * The *Default helpers fill in omitted arguments from a bit mask. Pass marker as null, because
     * any non-null marker throws.
     */
    static Object fetchWhiteListDefault(V25Api api, String url, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchWhiteListDefault(api, url, continuation, mask, marker);
    }

    static Object fetchCloudControlDefault(V25Api api, String url, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchCloudControlDefault(api, url, continuation, mask, marker);
    }

    static Object fetchNewUserTemplateDefault(V25Api api, String url, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchNewUserTemplateDefault(api, url, continuation, mask, marker);
    }

    /**
     * The path comes from ApiEndpoints and is resolved against the client's base URL. The four
     * query values are appended as projectId, appId, timestamp and platform.
     */
    @GET(ApiEndpoints.businessContentPath)
    @Nullable2
    Object fetchResourceContent(@Query("projectId") @NonNull2 String projectId, @Query("appId") @NonNull2 String appId, @Query("timestamp") long timestamp, @Query("platform") @NonNull2 String platform, @NonNull2 Continuation<? super Response<BaseNewResponse<V25BeanResourceContentList>>> continuation);

    /**
     * Here and in fetchCategoryList, timestamp is a Number, while the content and banner calls use
     * long. Retrofit sends its string form either way.
     */
    @GET(ApiEndpoints.languageListPath)
    @Nullable2
    Object fetchLanguageList(@Query("projectId") @NonNull2 String projectId, @Query("timestamp") @NonNull2 Number timestamp, @Query("appId") @NonNull2 String appId, @NonNull2 Continuation<? super Response<BaseNewResponse<V25BeanLanguageList>>> continuation);

    static Object fetchLanguageListDefault(V25Api api, String projectId, Number timestamp, String appId, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchLanguageListDefault(api, projectId, timestamp, appId, continuation, mask, marker);
    }

    @GET(ApiEndpoints.categoryListPath)
    @Nullable2
    Object fetchCategoryList(@Query("projectId") @NonNull2 String projectId, @Query("platform") @NonNull2 String platform, @Query("timestamp") @NonNull2 Number timestamp, @Query("appId") @NonNull2 String appId, @NonNull2 Continuation<? super Response<BaseNewResponse<V25BeanCategoryList>>> continuation);

    @GET(ApiEndpoints.extensionBannerPath)
    @Nullable2
    Object fetchBannerList(@Query("projectId") @NonNull2 String projectId, @Query("platform") @NonNull2 String platform, @Query("timestamp") long timestamp, @Query("appId") @NonNull2 String appId, @NonNull2 Continuation<? super Response<BaseNewResponse<V25BannerInfoList>>> continuation);

    @GET
    @Nullable2
    Object fetchRawFile(@Url @NonNull2 String url, @NonNull2 Continuation<? super Response<ResponseBody>> continuation);

    @GET
    @Nullable2
    Object fetchWhiteList(@Url @NonNull2 String url, @NonNull2 Continuation<? super Response<List<String>>> continuation);

    @GET
    @Nullable2
    Object fetchCloudControl(@Url @NonNull2 String url, @NonNull2 Continuation<? super Response<CloudControlBean>> continuation);

    /**
     * The body is parsed as a list of string lists.
     */
    @GET
    @Nullable2
    Object fetchNewUserTemplate(@Url @NonNull2 String url, @NonNull2 Continuation<? super Response<List<List<String>>>> continuation);

    @GET
    @Nullable2
    Object fetchRawBody(@Url @NonNull2 String url, @NonNull2 Continuation<? super Response<ResponseBody>> continuation);

    static Object fetchResourceContentDefault(V25Api api, String projectId, String appId, long timestamp, String platform, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchResourceContentDefault(api, projectId, appId, timestamp, platform, continuation, mask, marker);
    }

    static Object fetchBannerListDefault(V25Api api, String projectId, String platform, long timestamp, String appId, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchBannerListDefault(api, projectId, platform, timestamp, appId, continuation, mask, marker);
    }

    static Object fetchCategoryListDefault(V25Api api, String projectId, String platform, Number timestamp, String appId, Continuation continuation, int mask, Object marker) {
        return V25ApiDefaultsKt.fetchCategoryListDefault(api, projectId, platform, timestamp, appId, continuation, mask, marker);
    }

    // Each bit set in mask replaces the matching argument with its default value.
    final class V25ApiDefaultsKt {
        /**
         * The bit order follows the parameter order: 1 projectId, 2 appId, 4 timestamp, 8
         * platform. For example, mask 5 replaces projectId and timestamp and keeps the caller's
         * appId and platform.
         */
        public static Object fetchResourceContentDefault(V25Api api, String projectId, String appId, long
                timestamp, String platform, Continuation continuation, int mask, Object marker) {
            // A non-null marker means a super call, which these helpers refuse.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v25ResourceContentApi");
            } else {
                if ((mask & 1) != 0) {
                    projectId = "2054842488559546369";
                }

                if ((mask & 2) != 0) {
                    appId = "2054838170942881794";
                }

                if ((mask & 4) != 0) {
                    // Read from preferences on every defaulted call, so it reflects the latest
                    // stored value rather than one captured earlier.
                    timestamp = AppInfoPreferences.INSTANCE.getTimeStampV25ResourceList2();
                }

                if ((mask & 8) != 0) {
                    platform = "android";
                }

                return api.fetchResourceContent(projectId, appId, timestamp, platform, continuation);
            }
        }

        /**
         * The bits differ from the content call: 2 is platform and 8 is appId. Mask 15 sends every
         * default.
         */
        public static Object fetchBannerListDefault(V25Api api, String projectId, String platform, long timestamp, String appId, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v25BannerInfoList");
            } else {
                if ((mask & 1) != 0) {
                    projectId = "2054842488559546369";
                }

                if ((mask & 2) != 0) {
                    platform = "android";
                }

                if ((mask & 4) != 0) {
                    timestamp = AppInfoPreferences.INSTANCE.getTimeStampV25BannerInfoList2();
                }

                if ((mask & 8) != 0) {
                    appId = "2054838170942881794";
                }

                return api.fetchBannerList(projectId, platform, timestamp, appId, continuation);
            }
        }

        /**
         * Same bit layout as fetchBannerListDefault: 1 projectId, 2 platform, 4 timestamp, 8
         * appId.
         */
        public static Object fetchCategoryListDefault(V25Api api, String projectId, String platform, Number timestamp, String appId, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v25CategoryList");
            } else {
                if ((mask & 1) != 0) {
                    projectId = "2054842488559546369";
                }

                if ((mask & 2) != 0) {
                    platform = "android";
                }

                if ((mask & 4) != 0) {
                    timestamp = AppInfoPreferences.INSTANCE.getTimeStampV25CategoryList2();
                }

                if ((mask & 8) != 0) {
                    appId = "2054838170942881794";
                }

                return api.fetchCategoryList(projectId, platform, timestamp, appId, continuation);
            }
        }

        /**
         * Only three bits apply here: 1 projectId, 2 timestamp, 4 appId. Bit 8 has no effect.
         */
        public static Object fetchLanguageListDefault(V25Api api, String projectId, Number timestamp, String appId, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v25LanguageApi");
            } else {
                if ((mask & 1) != 0) {
                    projectId = "2054842488559546369";
                }

                if ((mask & 2) != 0) {
                    timestamp = AppInfoPreferences.INSTANCE.getTimeStampV25LanguageList2();
                }

                if ((mask & 4) != 0) {
                    appId = "2054838170942881794";
                }

                return api.fetchLanguageList(projectId, timestamp, appId, continuation);
            }
        }

        /**
         * Bit 1 swaps in the fixed cloud control URL. With mask 0, the caller's URL is used as
         * given.
         */
        public static Object fetchCloudControlDefault(V25Api api, String requestCloudControlUrl, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestCloudControl");
            } else {
                if ((mask & 1) != 0) {
                    requestCloudControlUrl = ApiEndpoints.cloudControlUrl;
                }

                return api.fetchCloudControl(requestCloudControlUrl, continuation);
            }
        }

        /**
         * Bit 1 falls back to the huawei list. The other vendor lists in ApiEndpoints are reached
         * by passing their URL with mask 0.
         */
        public static Object fetchWhiteListDefault(V25Api api, String whiteListUrl, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestWhiteList");
            } else {
                if ((mask & 1) != 0) {
                    whiteListUrl = ApiEndpoints.huaweiWhiteListUrl;
                }

                return api.fetchWhiteList(whiteListUrl, continuation);
            }
        }

        public static Object fetchNewUserTemplateDefault(V25Api api, String templateUrl, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryNewUserTemplateV25");
            } else {
                if ((mask & 1) != 0) {
                    templateUrl = ApiEndpoints.newUserTemplateUrl;
                }

                return api.fetchNewUserTemplate(templateUrl, continuation);
            }
        }
    }
}
