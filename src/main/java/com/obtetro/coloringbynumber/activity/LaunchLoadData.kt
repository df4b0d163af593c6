/*
 * Runs loadData on the IO dispatcher in the caller's scope; no Job is returned.
 */
package com.obtetro.coloringbynumber.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ColoringActivity.launchLoadData(scope: CoroutineScope){
    scope.launch(Dispatchers.IO) {
        loadData()
    }
}
