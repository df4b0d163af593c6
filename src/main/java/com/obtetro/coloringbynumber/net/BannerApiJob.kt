/*
 * Starts the banner info load and returns true without checking its outcome.
 */
package com.obtetro.coloringbynumber.net

suspend fun bannerApiJob(): Boolean {
    V25ServerManager.callLoadV25BannerInfo()
    return true
}
