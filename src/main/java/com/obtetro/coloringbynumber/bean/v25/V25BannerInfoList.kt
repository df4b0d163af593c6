/*
 * Holds a required, non-null list of V25BannerInfoBean entries named extensionBanner.
 */
package com.obtetro.coloringbynumber.bean.v25

data class V25BannerInfoList(
    val extensionBanner: List<V25BannerInfoBean>
)
