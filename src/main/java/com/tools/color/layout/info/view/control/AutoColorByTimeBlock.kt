/*
 * Passes a painted block to the layout's block listener, reporting the centre of the block's
 * inscribed rectangle as the point.
 */
package com.tools.color.layout.info.view.control

import com.tools.color.layout.info.data.ColorBlock

// Yields null when no listener is attached.
fun autoColorByTimeBlock(info: LayoutContentInfo, block: ColorBlock): Unit? {
    // When matrixInscribed is null, both coordinates fall back to 1.0f rather than zero.
    return info.colorBlockListener()?.onBlockPainted(
        block = block,
        x = block.matrixInscribed?.centerX() ?: 1.0f,
        y = block.matrixInscribed?.centerY() ?: 1.0f
    )
}
