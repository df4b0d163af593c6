/*
 * Holds one colorable region: its id, an outer and an inner rectangle, and mutable fields for its
 * colors, coloring state and two optional rectangles.
 */
package com.obteren.free.paint.pdf.module.data

import android.graphics.RectF

data class ColorBlock(
    val colorBlockId: Int,
    val rectCircumscribed: RectF,
    val rectInscribed: RectF,
    var cutColor: Int? = null,
    var isColoring: Boolean = false,
    var needColor: Int? = null,
    var showMaxNumber: Boolean = false,
    var matrixCircumscribed: RectF? = null,
    var matrixInscribed: RectF? = null,
    var freePaintColor: Int? = null,
)
