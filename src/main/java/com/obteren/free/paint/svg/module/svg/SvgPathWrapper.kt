package com.obteren.free.paint.svg.module.svg

import android.graphics.Path
import android.graphics.Region
import android.graphics.RectF

/**
 * One region of a numbered picture: its outline, the colour it is to be painted in ([colorIndex] is the
 * number shown in it, counting from 1), its bounds, and whether it is painted.
 */
class SvgPathWrapper(val id: Int, val path: Path, val color: Int, var colorIndex: Int = 0) {

    /** The region's bounds (for the fill animation and for zooming to it). */
    val bonusRectF = RectF().also { path.computeBounds(it, true) }

    private val region: Region by lazy {
        Region().apply { setPath(path, Region(bonusRectF.left.toInt() - 1, bonusRectF.top.toInt() - 1, bonusRectF.right.toInt() + 1, bonusRectF.bottom.toInt() + 1)) }
    }

    /** Whether the region shows its colour (painted) or the grey of an unpainted region. */
    var isFilled = false
        private set

    fun setFillColor(filled: Boolean) {
        isFilled = filled
    }

    /** Whether the point (in the picture's coordinates) lies inside the region. */
    fun contains(x: Float, y: Float): Boolean = bonusRectF.contains(x, y) && region.contains(x.toInt(), y.toInt())
}
