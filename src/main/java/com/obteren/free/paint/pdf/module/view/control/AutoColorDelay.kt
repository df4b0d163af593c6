package com.obteren.free.paint.pdf.module.view.control

import kotlinx.coroutines.delay

// Short pause between auto color steps
suspend fun autoColorDelay() {
    // Waits 10 ms; cancelling the calling coroutine ends the wait with CancellationException.
    delay(10L)
}
