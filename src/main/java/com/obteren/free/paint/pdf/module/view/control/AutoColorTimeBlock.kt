package com.obteren.free.paint.pdf.module.view.control

import android.graphics.Color
import com.obteren.free.paint.pdf.module.data.ColorBlock

// Paints the block at the center of its inscribed rect; null when there is no painter
fun autoColorTimeBlock(info: LayoutContentInfo, u: ColorBlock) = info.painter?.paint(
    u, u.matrixInscribed?.centerX() ?: 1f,
    u.matrixInscribed?.centerY() ?: 1f, info.color ?: Color.WHITE
)
