/*
 * Collects server base URLs, relative API paths, and fixed document and JSON addresses as
 * constants. It exposes one shared instance whose resolveBaseUrl picks the development or
 * production base from a preference flag. The bases have no trailing slash and every path begins
 * with one. Joining resolveBaseUrl() and a path by plain concatenation therefore yields exactly
 * one separator.
 */
package com.obtetro.coloringbynumber.net;

import com.obtetro.coloringbynumber.preferences.AppInfoPreferences;

import annotations.NonNull2;

/**
 * V25 接口的基础域名、路径及静态资源地址。
 */
public final class ApiEndpoints {

    @NonNull2
    private static final String prodBaseUrl = "https://content.vendor.example";
    /**
     * Chosen only when the test-mode preference is on, and served over plain HTTP on a local
     * network address.
     */
    @NonNull2
    private static final String devBaseUrl = "http://192.168.100.220:8099";
    /**
     * The four paths are relative and need a base from resolveBaseUrl placed in front of them.
     */
    @NonNull2
    public static final String languageListPath = "/kkrapi/language/open/list";
    @NonNull2
    public static final String businessContentPath = "/kkrapi/businessContent/open/list";
    @NonNull2
    public static final String categoryListPath = "/kkrapi/category/open/list";
    @NonNull2
    public static final String extensionBannerPath = "/kkrapi/extensionBanner/open/list";
    @NonNull2
    public static final String privacyPolicyUrl = "http://file.publisher.example/tghm/privacy-policy.html";
    @NonNull2
    public static final String termsOfUseUrl = "http://file.publisher.example/tghm/terms-of-use.html";
    @NonNull2
    public static final String cloudControlUrl = "https://file.vendor.example/tghm/tghm_cloud_control.json";
    @NonNull2
    public static final String newUserTemplateUrl = "https://file.vendor.example/tghm/tghm_new_user_template.json";
    /**
     * Five per-manufacturer whitelist JSON files, all under the same whitelist folder.
     */
    @NonNull2
    public static final String huaweiWhiteListUrl = "https://file.vendor.example/whitelist/huawei_white_list.json";
    @NonNull2
    public static final String xiaomiWhiteListUrl = "https://file.vendor.example/whitelist/xiaomi_white_list.json";
    @NonNull2
    public static final String oppoWhiteListUrl = "https://file.vendor.example/whitelist/oppo_white_list.json";
    @NonNull2
    public static final String vivoWhiteListUrl = "https://file.vendor.example/whitelist/vivo_white_list.json";
    @NonNull2
    public static final String rongyaoWhiteListUrl = "https://file.vendor.example/whitelist/rongyao_white_list.json";
    @NonNull2
    public static final String personalListUrl = "http://file.publisher.example/Personal-List.html";
    @NonNull2
    public static final String sdkListUrl = "http://file.publisher.example/sdk-List.html";

    /**
     * Created eagerly when the class loads; the private constructor below keeps it the only
     * instance.
     */
    @NonNull2
    public static final ApiEndpoints instance = new ApiEndpoints();

    private ApiEndpoints() {
    }

    @NonNull2
    public final String resolveBaseUrl() {
        // getUrlTestMode2 is read on every call rather than cached, so flipping the preference
        // changes the base that the next call returns.
        return AppInfoPreferences.INSTANCE.getUrlTestMode2() ? devBaseUrl : prodBaseUrl;
    }

}
