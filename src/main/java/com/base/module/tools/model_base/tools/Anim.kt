package com.base.module.tools.model_base.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

// The view animations of the reward, check-in and tool screens. Each end lambda runs when its animation ends.

private fun View.animateTo(duration: Long, end: () -> Unit, block: android.view.ViewPropertyAnimator.() -> Unit) {
    animate().setDuration(duration).apply(block).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animate().setListener(null)
            end()
        }
    }).start()
}

/** Grows in from nothing. */
fun View?.animAppear(duration: Long, end: () -> Unit = {}) {
    this ?: return
    alpha = 0f
    scaleX = 0f
    scaleY = 0f
    visibility = View.VISIBLE
    animateTo(duration, end) { alpha(1f).scaleX(1f).scaleY(1f) }
}

/** Fades out, then turns INVISIBLE. */
fun View?.animDisappear(duration: Long, end: () -> Unit = {}) {
    this ?: return
    animateTo(duration, { visibility = View.INVISIBLE; alpha = 1f; end() }) { alpha(0f) }
}

/** Flies from [from] (its window position) onto [target], shrinking on the way. */
fun View?.animFlyToTarget(target: View?, from: IntArray, duration: Long, end: () -> Unit = {}) =
    moveOnto(target, from, duration, 0.5f, end)

/** Moves from [from] (its window position) onto [target]. */
fun View?.animMoveToView(target: View?, from: IntArray, duration: Long, end: () -> Unit = {}) =
    moveOnto(target, from, duration, 1f, end)

private fun View?.moveOnto(target: View?, from: IntArray, duration: Long, scale: Float, end: () -> Unit) {
    this ?: return
    if (target == null) return end()
    val to = IntArray(2)
    target.getLocationInWindow(to)
    val dx = to[0] + target.width / 2f - (from[0] + width / 2f)
    val dy = to[1] + target.height / 2f - (from[1] + height / 2f)
    animateTo(duration, end) { translationX(dx).translationY(dy).scaleX(scale).scaleY(scale) }
}

/** Turns round and round, as a light behind a gift. */
fun View?.startLightAnim() {
    this ?: return
    visibility = View.VISIBLE
    ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        this.duration = 4000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }.start()
}

/** A short pulse that draws the eye to the view. */
fun View?.animateView(duration: Long) {
    this ?: return
    ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f, 1f).setDuration(duration).start()
}

/** Pops the view in, then runs [end]. */
fun playEnterAnim(view: View, end: () -> Unit) = view.animAppear(300L, end)

/** Moves the view onto [target] while shrinking it, then runs [end]. */
fun moveToTargetAnim(view: View, target: View?, end: () -> Unit) {
    val from = IntArray(2)
    view.getLocationInWindow(from)
    view.animFlyToTarget(target, from, 600L) {
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        end()
    }
}

/** A click listener that ignores taps within [interval] ms of the last one. */
fun View.clickDebounce(interval: Long = 500L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}

fun TextView.setTextWithSize(sizeSp: Float, text: String) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    this.text = text
}
