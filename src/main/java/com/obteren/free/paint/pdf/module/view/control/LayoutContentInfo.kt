package com.obteren.free.paint.pdf.module.view.control

import com.obteren.free.paint.pdf.module.data.ColorBlock

/** Paints [block] in [color]; ([x], [y]) is where the paint starts on the view. */
fun interface BlockPainter {
    fun paint(block: ColorBlock, x: Float, y: Float, color: Int)
}

/**
 * The block view's state that its control functions read and set: who paints ([painter]), in which
 * [color], whether a timed auto colour runs, and a runnable waiting for the paint to complete.
 */
class LayoutContentInfo(var painter: BlockPainter? = null) {
    var autoColorRunning = false
    var color: Int? = null
    var pendingRunnable: Runnable? = null
}
