/*
 * Drives view and value animations through android.animation. Two helpers build 300 ms
 * ValueAnimators and forward each frame value and the start and end events to caller lambdas. Two
 * others fade a View's alpha with an ObjectAnimator and switch its visibility. animateMoveTo moves
 * and scales one view out of another view's on-screen box. Every function starts its own animator
 * after adding all listeners, so the start callback is not missed. Callers get the running
 * animator only from animObject or from createFadeAnimator's return value, and can keep it to
 * cancel the animation.
 */
package com.obtetro.coloringbynumber.tools

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.addListener
import com.base.module.tools.model_base.tools.LogUtil

/**
 * Runs a 300 ms float animation from float_start to float_end and feeds each frame value to
 * animUpdate. A cancelled animator also ends, so a cancelled run gets its end callback once.
 */
fun animateValues(
    float_start: Float,
    float_end: Float,
    animObject: (ValueAnimator) -> Unit,
    animStart: () -> Unit,
    animUpdate: (Float) -> Unit,
    animEnd: () -> Unit
) {
    val valueAnimator = ValueAnimator()
    valueAnimator.setFloatValues(float_start, float_end)
    valueAnimator.duration = 300

    valueAnimator.addUpdateListener {
        // The cast holds because setFloatValues makes every animated value a Float.
        val animValue = it.animatedValue as Float
        animUpdate(animValue)
    }

    valueAnimator.addListener(onStart = {
        animStart()
    })

    valueAnimator.addListener(onEnd = {
        animEnd()
    })

    valueAnimator.start()

    // The animator is already running here and its onStart has fired, so the caller gets it only
    // to cancel or end it later.
    animObject(valueAnimator)
}

fun createFadeAnimator(
    animStart: () -> Unit,
    animUpdate: (Float) -> Unit,
    animEnd: () -> Unit
): ValueAnimator {
    val valueAnimator = ValueAnimator()
    valueAnimator.setFloatValues(1f, 0f)
    valueAnimator.duration = 300

    valueAnimator.addUpdateListener {
        val animValue = it.animatedValue as Float
        animUpdate(animValue)
    }

    valueAnimator.addListener(onStart = {
        animStart()
    })

    // A cancelled animator also ends, so onEnd alone calls animEnd once either way.
    valueAnimator.addListener(onEnd = {
        animEnd()
    })
    // The animator is started before it is returned, so it is already fading from 1 toward 0 when
    // the caller gets it.
    valueAnimator.start()
    return valueAnimator
}

fun fadeIn(
    view: View?,
    duration: Long,
    animEnd: (() -> Unit)? = null,
    animUpdate: ((Float) -> Unit)? = null
) {
    if (view == null) return
    // The view is made visible first because the animator sets alpha to 0 on its first frame.
    // Nothing is reset at the end, so the view stays at alpha 1.
    if (view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
    val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

    // onEnd also fires after a cancel, so animEnd runs even when the fade is interrupted.
    objectAnimator.addListener(onEnd = {
        animEnd?.invoke()
    })
    objectAnimator.addUpdateListener {
        val animValue = it.animatedValue as Float
        animUpdate?.invoke(animValue)
    }
    objectAnimator.duration = duration
    objectAnimator.start()
}

fun fadeOut(
    view: View?,
    duration: Long,
    startDelay: Long = 0L,
    animEnd: (() -> Unit)? = null,
    animUpdate: ((Float) -> Unit)? = null,
    animStart: (() -> Unit)? = null
) {
    if (view == null) return
    val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
    objectAnimator.addListener(onStart = {
        animStart?.invoke()
        if (view.visibility == View.GONE) {
            view.visibility = View.VISIBLE
        }
    })
    // This also runs on cancel, so an interrupted fade still hides the view. Alpha goes back to 1
    // so that making the view visible later shows it fully opaque.
    objectAnimator.addListener(onEnd = {
        view.visibility = View.GONE
        view.alpha = 1f
        animEnd?.invoke()
    })
    objectAnimator.addUpdateListener {
        val animValue = it.animatedValue as Float
        animUpdate?.invoke(animValue)
    }
    objectAnimator.duration = duration
    // A zero or negative delay leaves the animator's default start delay in place.
    if (startDelay > 0) {
        objectAnimator.startDelay = startDelay
    }
    objectAnimator.start()
}

/**
 * 让 a 从 b 的位置和大小动画回到自身的位置和大小
 */
fun animateMoveTo(
    a: View?,
    b: View?,
    duration: Long = 1000L,
    animEnd: (() -> Unit)? = null
) {
    if (a == null || b == null) return

    try {
        val bLocation = IntArray(2)
        b.getLocationInWindow(bLocation)

        val srcLocation = IntArray(2)
        a.getLocationInWindow(srcLocation)

        // Example: b at (100, 200) with size 50x50 and a at (300, 400) with size 100x100 give
        // centers (125, 225) and (350, 450), so dx = dy = -225 and scale = 0.5. The animation
        // starts a half size over b's center and settles at translation 0 and scale 1. The centers
        // line up because scaling acts around the pivot, which defaults to the view's center.
        val targetCenterX = bLocation[0] + b.width / 2f
        val targetCenterY = bLocation[1] + b.height / 2f
        val sourceCenterX = srcLocation[0] + a.width / 2f
        val sourceCenterY = srcLocation[1] + a.height / 2f

        val dx = targetCenterX - sourceCenterX
        val dy = targetCenterY - sourceCenterY

        var scaleX = b.width.toFloat() / a.width
        var scaleY = b.height.toFloat() / a.height

        // A zero-width a gives NaN (0/0) or infinity; in that case the scale falls back to
        // 1.
        if (!scaleX.isFinite()) scaleX = 1f
        if (!scaleY.isFinite()) scaleY = 1f

        val holderX = PropertyValuesHolder.ofFloat("translationX", dx, 0f)
        val holderY = PropertyValuesHolder.ofFloat("translationY", dy, 0f)
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", scaleX, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", scaleY, 1f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            a,
            holderX,
            holderY,
            scaleXHolder,
            scaleYHolder
        )

        // Showing a while hiding b at the start makes b seem to turn into a.
        animator.addListener(
            onStart = {
                a.visibility = View.VISIBLE
                b.visibility = View.GONE
            }
        )

        animator.duration = duration
        animator.addListener(
            onEnd = {
                animEnd?.invoke()
            }
        )
        animator.start()

    } catch (e: Throwable) {
        // Any failure, such as a detached view, is only logged. No animation runs and animEnd is
        // never called.
        LogUtil.log("tag_catch_error", "viewMoveAnim error = ${e.message}")
    }
}
