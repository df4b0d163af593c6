/*
 * Runs abTestInfo on the Default dispatcher in the given scope, returning the Job for joining or
 * cancelling.
 */
package com.obtetro.coloringbynumber.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ColoringActivity.launchAbTestInfo(scope: CoroutineScope): Job {
    return scope.launch(Dispatchers.Default) {
        abTestInfo()
    }
}
