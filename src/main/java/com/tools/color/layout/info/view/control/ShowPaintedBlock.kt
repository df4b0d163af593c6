/*
 * Sends the same listener call as autoColorByTimeBlock but drops its result; coordinates default
 * to 1.0f without an inscribed rectangle.
 */
package com.tools.color.layout.info.view.control

import com.tools.color.layout.info.data.ColorBlock

fun showPaintedBlock(info: LayoutContentInfo, block: ColorBlock) {
    info.colorBlockListener()?.onBlockPainted(
        block = block,
        x = block.matrixInscribed?.centerX() ?: 1.0f,
        y = block.matrixInscribed?.centerY() ?: 1.0f
    )
}
