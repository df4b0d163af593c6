package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Overlay above the colour list: a ball that grows under the selected colour (animateSelect), and
 * the ball that drops away when a colour is finished (hideBallAt). Coordinates are on screen.
 */
class EditColoringAnimView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(90, 255, 255, 255) }
    private var showDraw = false
    private var selectX = -1f
    private var fraction = 0f
    private var ballX = -1f
    private var ballY = -1f
    private val location = IntArray(2)

    fun setShowDraw(show: Boolean) {
        showDraw = show
        invalidate()
    }

    fun animateSelect(centerX: Float, fraction: Float) {
        getLocationOnScreen(location)
        selectX = centerX - location[0]
        this.fraction = fraction
        invalidate()
    }

    fun clearAnim() {
        selectX = -1f
        invalidate()
    }

    fun hideBallAt(x: Float, y: Float) {
        getLocationOnScreen(location)
        ballX = x - location[0]
        ballY = y - location[1]
        invalidate()
    }

    fun hideBall() {
        ballX = -1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!showDraw) return
        if (selectX >= 0) canvas.drawCircle(selectX, height / 2f, height / 2f * fraction, paint)
        if (ballX >= 0) canvas.drawCircle(ballX, ballY, height / 4f, paint)
    }
}
