package com.obteren.free.paint.pdf.module.view.control

import android.graphics.Color
import com.obteren.free.paint.pdf.module.data.ColorBlock

// Paints the block at the center of its inscribed rect
fun showPaintedBlock(info: LayoutContentInfo, block: ColorBlock) {
    // Does nothing without a painter; falls back to point (1, 1) and white.
    info.painter?.paint(
        block, block.matrixInscribed?.centerX() ?: 1f,
        block.matrixInscribed?.centerY() ?: 1f, info.color ?: Color.WHITE
    )
}
