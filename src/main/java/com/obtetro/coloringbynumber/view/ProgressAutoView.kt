/*
 * A horizontal ProgressBar whose startAnimation drives the progress from 0 to 100 at a constant
 * rate over the given duration, then invokes the callback when the animator ends.
 */
package com.obtetro.coloringbynumber.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

/** The auto-paint prop's progress: fills from 0 to 100 over the auto-paint time, then calls back. */
class ProgressAutoView(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun startAnimation(duration: Long, end: () -> Unit) {
        ValueAnimator.ofInt(0, 100).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            // ProgressBar's default max is 100, so the animated values map straight to a full bar.
            addUpdateListener { progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                // An Android animator also calls onAnimationEnd after a cancel, so end runs in
                // that case too.
                override fun onAnimationEnd(animation: Animator) = end()
            })
            start()
        }
    }
}
