package com.obteren.free.paint.pdf.module.view.control

import kotlinx.coroutines.delay

// Short pause used while completing the paint
suspend fun paintCompleteDelay() {
    // Waits 10 ms; cancelling the calling coroutine ends the wait with CancellationException.
    delay(10L)
}
