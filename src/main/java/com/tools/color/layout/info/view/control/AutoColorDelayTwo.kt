/*
 * Suspends the calling coroutine for a fixed pause of 10 milliseconds.
 */
package com.tools.color.layout.info.view.control

import kotlinx.coroutines.delay

suspend fun autoColorDelayTwo(){
    delay(10L)
}
