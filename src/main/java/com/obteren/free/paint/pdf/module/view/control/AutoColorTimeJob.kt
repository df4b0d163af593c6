package com.obteren.free.paint.pdf.module.view.control

import kotlinx.coroutines.delay

// Waits for the given duration in milliseconds
suspend fun autoColorTimeJob(duration: Long) {
    // A zero or negative duration returns at once; cancellation ends the wait early.
    delay(duration)
}
