/*
 * Draws a palette row with one main-colour ball per cell and reports a tapped colour to mListener.
 * A tap does not move the ring; the selection changes only through setSelectedColor. The row is
 * laid out with at least five cells, so a short row keeps its ball size and stays left-aligned,
 * and its height equals one cell width.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import listener.FreeColorListener

/** One row of the free-paint palette: a ball per main colour; a tap picks it, the picked one is ringed. */
class FreeColorRowView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var mListener: FreeColorListener? = null
    private var colors = listOf<Int>()
    private var selectedColor = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f; color = Color.DKGRAY }

    fun setData(data: List<BeanFreeColor>) {
        colors = data.map { Color.parseColor(it.mainColor) }
        invalidate()
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, width 1000 gives a height of 200 with 3 colours (5 cells) and 125 with 8
        // colours.
        setMeasuredDimension(width, width / maxOf(colors.size, 5))
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / maxOf(colors.size, 5).toFloat()
        colors.forEachIndexed { i, color ->
            paint.color = color
            val cx = cell * i + cell / 2
            // The ball radius is 0.38 of a cell and the ring's is 0.45, so the ring sits just
            // outside the ball and within the cell.
            canvas.drawCircle(cx, height / 2f, cell * 0.38f, paint)
            if (color == selectedColor) canvas.drawCircle(cx, height / 2f, cell * 0.45f, ring)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Uses the same cell width as onDraw, so a tap maps to the ball drawn under it. Taps
            // on empty cells, where the index is at least the colour count, report nothing.
            val index = (event.x / (width / maxOf(colors.size, 5).toFloat())).toInt()
            colors.getOrNull(index)?.let { mListener?.onColorSelected(it) }
        }
        // Returning true claims the whole gesture so the ACTION_UP arrives here.
        return true
    }
}
