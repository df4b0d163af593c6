/*
 * Draws a rounded track with a filled bar whose length is the progress as a percentage of the
 * width. startAnimation eases the progress from its current value to 90 over two seconds, slowing
 * near the end. setProgress cancels that animator and sets the value directly, clamped to 0..100.
 * The animator is also cancelled on detach, so it stops updating a view that has left the window.
 */
package com.obtetro.coloringbynumber.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.calvofen.by.number.paint.ly.pixel.art.R

/** The splash screen's horizontal progress bar: it creeps towards the end while the app starts. */
class SplashProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Black at alpha 0x33, drawn as a faint track under the bar.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33000000 }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.colorPrimary) }
    private val rect = RectF()
    private var animator: ValueAnimator? = null

    var progress = 0
        private set

    /** Runs the bar to 90 % over two seconds; [setProgress] ends it. */
    fun startAnimation() {
        animator?.cancel()
        // The animation starts from the current progress, so a restart continues from where the
        // bar is instead of jumping back to 0.
        animator = ValueAnimator.ofInt(progress, 90).apply {
            duration = 2000
            interpolator = DecelerateInterpolator()
            addUpdateListener { progress = it.animatedValue as Int; invalidate() }
            start()
        }
    }

    fun setProgress(value: Int) {
        animator?.cancel()
        // For example, 120 becomes 100 and -5 becomes 0.
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The preferred height is 6 dp, which is 18 px at density 3; resolveSize still honours an
        // exact or at-most height from the parent.
        val height = (6 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // For example, width 300 at progress 45 puts the bar's right edge at 135.
        rect.right = width * progress / 100f
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
