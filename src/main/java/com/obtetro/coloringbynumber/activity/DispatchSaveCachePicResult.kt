/*
 * Passes the save result unchanged straight to the given callback.
 */
package com.obtetro.coloringbynumber.activity

internal suspend fun dispatchSaveCachePicResult(saveResult: (Boolean) -> Unit, result: Boolean) {
    saveResult(result)
}
