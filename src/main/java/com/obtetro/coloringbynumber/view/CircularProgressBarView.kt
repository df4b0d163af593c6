/*
 * Draws a circular progress indicator: a white filled disc inset inside a stroked ring, with a
 * yellow arc whose length is progress over max. setProgress clamps the value and triggers a
 * redraw. Both the fill and the arc are sized from the smaller side of the view.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obtetro.coloringbynumber.tools.DensityUtil

class CircularProgressBarView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val arcRect = RectF()

    /**
     * progress starts equal to max, so until setProgress is called the full ring is drawn.
     */
    private var progress = 200
    private var max = 200

    private val backgroundColor = Color.parseColor("#FFEAEAEA")
    private val progressColor = Color.parseColor("#FFFFD345")

    init {
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL

        strokePaint.color = Color.BLACK
        strokePaint.style = Paint.Style.STROKE
        // This width sets both the arc thickness and the inset of the filled disc.
        strokePaint.strokeWidth = DensityUtil.dpToPx(4f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2f
        val centerY = height / 2f
        // Half the stroke is subtracted so the stroke, which is centered on the radius, stays
        // inside the view. For a 100 by 120 view and an 8 px stroke, the radius is 46.
        val radius = width.coerceAtMost(height) / 2f - strokePaint.strokeWidth / 2

        // The disc sits one stroke width inside the arc, so in that example it has radius 38,
        // leaving a gap before the ring.
        canvas.drawCircle(centerX, centerY, radius - strokePaint.strokeWidth, fillPaint)

        // Draw the progress arc with stroke
        strokePaint.color = progressColor
        // The angle is negative, so the arc runs counterclockwise from the top. Progress 50 of 200
        // sweeps -90 degrees.
        val sweepAngle = 0 - progress.toFloat() / max * 360
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        canvas.drawArc(arcRect, -90f, sweepAngle, false, strokePaint)
    }

    /**
     * Values are clamped into 0..max: 250 becomes 200 and -5 becomes 0.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        if (progress > max) {
            this.progress = max
        }
        if (this.progress < 0) {
            this.progress = 0
        }
        invalidate()
    }
}
