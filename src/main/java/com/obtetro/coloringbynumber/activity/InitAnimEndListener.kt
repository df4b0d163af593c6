/*
 * Listens for the end of the init animation, then notifies the activity, starts the bottom tools
 * animation and drops three test views. Unless exit was clicked, it then chains the given preview
 * animator in a 500 ms AnimatorSet, whose end is handled by PreviewAnimEndListener. The other
 * callbacks do nothing.
 */
package com.obtetro.coloringbynumber.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

class InitAnimEndListener(private val activity: ColoringActivity, private val animator: ObjectAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        return
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.dispatchInitAnimFinish()
        activity.showBottomToolsLayoutAnim()

        // These removals run before the exit check, so they happen even when exiting.
        activity.mPaintToolsBinding?.paintToolsRootLayout?.removeView(activity.mPaintToolsBinding?.testAllBlockNumber)
        activity.mPaintToolsBinding?.paintToolsRootLayout?.removeView(activity.mPaintToolsBinding?.testAutoPaint)
        activity.mPaintToolsBinding?.paintToolsRootLayout?.removeView(activity.mPaintToolsBinding?.testAutoPaint2)

        // Returning here means the preview set never starts and PreviewAnimEndListener never runs.
        if (activity.clickExit){
            return
        }

        // Chain the preview animation once the init animation has finished
        activity.mAnimSet = null
        val set = AnimatorSet()
        set.play(animator)
        // AnimatorSet.setDuration overrides the child animator's own duration.
        set.duration = 500L
        set.addListener(PreviewAnimEndListener(activity))
        set.start()
        // Stored after start so the activity holds the running set.
        activity.mAnimSet = set
    }

    override fun onAnimationCancel(animation: Animator) {
        return
    }

    override fun onAnimationStart(animation: Animator) {
        return
    }

}
