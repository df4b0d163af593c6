/*
 * Suspends the calling coroutine for a fixed 10 milliseconds.
 */
package com.tools.color.layout.info.view.control

import kotlinx.coroutines.delay

suspend fun autoColorDelay() {
    delay(10L)
}
