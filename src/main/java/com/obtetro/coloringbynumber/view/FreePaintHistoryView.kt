/*
 * Draws the used colours as a left-to-right strip of balls sized from the view height and rings
 * the ball at the selected index. change replaces the colours and the selection together. A lifted
 * finger maps its x to a slot and reports that slot's colour to mListener; the ring moves only on
 * the next change call.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import listener.FreeColorListener

/** The free-paint colours used so far, newest first; the current one is ringed, a tap picks one. */
class FreePaintHistoryView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var mListener: FreeColorListener? = null
    private var colors = listOf<Int>()
    /**
     * An index into colors, not a colour value; null rings no ball.
     */
    private var selected: Int? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.DKGRAY }

    fun change(list: List<Int>, position: Int?) {
        colors = list.toList()
        selected = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        colors.forEachIndexed { i, color ->
            paint.color = color
            // Centres are 2.2 radii apart. For example, height 100 gives r 50 and centres at 50,
            // 160 and 270.
            val cx = r + i * 2.2f * r
            canvas.drawCircle(cx, r, r * 0.8f, paint)
            if (i == selected) canvas.drawCircle(cx, r, r * 0.95f, ring)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && height > 0) {
            // A slot is 2.2 * height / 2 wide. For example, with height 100 a slot is 110 px, so x
            // 170 picks slot 1.
            colors.getOrNull((event.x / (2.2f * height / 2f)).toInt())?.let { mListener?.onColorSelected(it) }
        }
        return true
    }
}
