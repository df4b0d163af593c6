/*
 * Animates the reveal of one SVG path from a point. drawPathAnimation paints the path through the
 * caller's callback. It then draws a circle at (animX, animY) whose CLEAR transfer mode erases
 * canvas pixels, and it starts a ValueAnimator whenever none is running. Each animator update
 * stores the new radius and asks the listener to redraw. The end callback drops the animator and
 * sets animFinish.
 */
package com.obteren.free.paint.svg.module.bean

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.animation.DecelerateInterpolator

import listener.PaintAnimListener

import com.obteren.free.paint.svg.module.svg.SvgPathWrapper

import abtest.AbTestConfig

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

data class BeanPaintAnim(
    val svgPathWrapper: SvgPathWrapper,
    val animX: Float,
    val animY: Float,
    val speedAbTest: String,
    val mListener: PaintAnimListener
) {
    var animFinish = false

    private val mAnimPaint = Paint().apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var mRadius = 0f
    private var mValueAnimator: ValueAnimator? = null

    init {
        svgPathWrapper.setFillColor(true)
    }

    private fun startPathWrapper() {
        val mBoundsF = svgPathWrapper.bonusRectF
        // The farther edge on each axis is used so that the final radius reaches the farthest
        // corner of the bounds. For example, with left 0, right 100 and animX 30, dx is 70; with a
        // dy of 40, r is about 80.6.
        val dx = max(abs(mBoundsF.left - animX), abs(mBoundsF.right - animX))
        val dy = max(abs(mBoundsF.top - animY), abs(mBoundsF.bottom - animY))
        val r = sqrt(dx.toDouble().pow(2.0) + dy.toDouble().pow(2.0)).toFloat()

        //需要AB实验
        val animDuration = if (speedAbTest == AbTestConfig.animFastValue) 300L else 500L

        ValueAnimator.ofFloat(0f, r).apply {
            interpolator = DecelerateInterpolator()
            duration = animDuration
            addUpdateListener {
                mRadius = it.animatedValue as Float
                mListener.onUpdate()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the reference makes the next drawPathAnimation call pass true to
                    // paintBottomPath and start a new animator.
                    mValueAnimator = null
                    animFinish = true
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })

            start()
            mValueAnimator = this
        }
    }


    /**
     * paintBottomPath 的第二个参数 = false-绘制动画中； 否则 true
     */
    fun drawPathAnimation(
        canvas: Canvas,
        paintBottomPath: (SvgPathWrapper, Boolean) -> Unit
    ) {
        paintBottomPath(svgPathWrapper, mValueAnimator == null)
        // On the first call mRadius is still 0, so nothing is erased until updates arrive.
        canvas.drawCircle(animX, animY, mRadius, mAnimPaint)
        if (mValueAnimator == null) {
            startPathWrapper()
        }
    }

}
