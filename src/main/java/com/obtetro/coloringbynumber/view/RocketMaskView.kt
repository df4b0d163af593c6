/*
 * Draws a translucent black mask over the whole view and a triangular rocket that rises from the
 * bottom edge to the top while startAnim runs its 1.2 second animator. When the animator ends, the
 * view hides itself and then invokes the listener set by setOnFinishListener.
 */
package com.obtetro.coloringbynumber.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** The wallpaper rocket: a rocket rises over a dimmed screen, then the finish listener is told. */
class RocketMaskView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var onFinish: (() -> Unit)? = null
    private var rise = 0f
    private val mask = Paint().apply { color = Color.argb(120, 0, 0, 0) }
    private val rocket = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF7043") }
    private val path = Path()

    fun setOnFinishListener(listener: () -> Unit) {
        onFinish = listener
    }

    /** [svgName] is the picture the rocket carries to the wallpaper. */
    fun startAnim(svgName: String) {
        // svgName is used only as the view's content description.
        contentDescription = svgName
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            // rise runs from 0 to 1, and each update redraws the rocket at its new height.
            addUpdateListener { rise = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden before the listener runs, so the listener already sees it
                    // gone.
                    visibility = GONE
                    onFinish?.invoke()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mask)
        // The triangle is an eighth of the view width wide and twice that tall.
        val size = width / 8f
        val cx = width / 2f
        // For example, height 1000 and width 800 give size 100, so top moves from 800 at rise 0 to
        // 0 at rise 1: the rocket starts resting on the bottom edge and ends touching the top.
        val top = (height - size * 2) * (1 - rise)
        path.reset()
        path.moveTo(cx, top)
        path.lineTo(cx + size / 2, top + size * 2)
        path.lineTo(cx - size / 2, top + size * 2)
        path.close()
        canvas.drawPath(path, rocket)
    }
}
