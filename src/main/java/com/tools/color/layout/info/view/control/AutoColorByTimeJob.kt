/*
 * Suspends for duration milliseconds; zero or negative values return at once.
 */
package com.tools.color.layout.info.view.control

import kotlinx.coroutines.delay

suspend fun autoColorByTimeJob(duration: Long) {
    delay(duration)
}
