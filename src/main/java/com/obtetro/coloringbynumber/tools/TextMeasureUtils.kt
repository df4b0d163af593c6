package com.obtetro.coloringbynumber.tools

import android.graphics.Paint
import android.graphics.Rect

object TextMeasureUtils {
    /** Width and height in pixels of [text] drawn at [textSize]. */
    fun measure(text: String, textSize: Float): Pair<Int, Int> {
        val bounds = Rect()
        Paint().apply { this.textSize = textSize }.getTextBounds(text, 0, text.length, bounds)
        return bounds.width() to bounds.height()
    }
}
