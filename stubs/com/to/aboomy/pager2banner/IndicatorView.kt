// Stand-in for the pager2banner library's page indicator: a row of dots, the current one in the selected colour.
package com.to.aboomy.pager2banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout

/**
 * Draws count dots of radius r = radius × density, each in a cell 2r + spacing × density wide; for
 * example, radius 3, spacing 6, density 2 and 4 dots measure 96 by 12 pixels.
 */
class IndicatorView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 3f
    private var spacing = 6f
    private var color = 0x80FFFFFF.toInt()
    private var selectedColor = 0xFFFFFFFF.toInt()
    private var count = 0
    private var current = 0
    var params: RelativeLayout.LayoutParams? = null
        private set

    private val density get() = resources.displayMetrics.density

    fun setIndicatorRadius(dp: Float) = apply { radius = dp }

    fun setIndicatorColor(color: Int) = apply { this.color = color }

    fun setIndicatorSelectorColor(color: Int) = apply { selectedColor = color }

    /** Only the round style is drawn. */
    fun setIndicatorStyle(style: Int) = this

    fun setIndicatorSpacing(dp: Float) = apply { spacing = dp }

    fun setParams(params: RelativeLayout.LayoutParams) = apply { this.params = params }

    fun setCount(count: Int) {
        this.count = count
        requestLayout()
    }

    fun setCurrent(position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val r = radius * density
        setMeasuredDimension(((2 * r + spacing * density) * count).toInt(), (2 * r).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val r = radius * density
        for (i in 0 until count) {
            paint.color = if (i == current) selectedColor else color
            canvas.drawCircle(r + spacing * density / 2 + i * (2 * r + spacing * density), r, r, paint)
        }
    }
}
