package com.obteren.free.paint.pdf.module.view.control

// Stops the timed auto color and runs the end callback
fun autoColorByTimeEnd(info: LayoutContentInfo, endFun: () -> Unit) {
    // Cleared before the callback runs, so endFun already sees auto color stopped.
    info.autoColorRunning = false
    endFun()
}
