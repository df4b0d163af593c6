/*
 * Starts the category list load and returns true without checking its outcome.
 */
package com.obtetro.coloringbynumber.net

suspend fun categoryApiJob(): Boolean {
    V25ServerManager.callLoadCategoryList()
    return true
}
