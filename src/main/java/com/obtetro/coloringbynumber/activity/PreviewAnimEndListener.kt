/*
 * Finishes the opening sequence when the preview animation ends. It removes the preview and error
 * views and clears loading. It then branches on isFinished: an unfinished picture gets stage 2,
 * open-time recording, an optional color popup, the gift timer and a banner. A finished one gets
 * stage 3 and a paint-finished callback. Both paths clear mAnimSet and end in
 * dispatchPrepareFinish.
 */
package com.obtetro.coloringbynumber.activity

import android.animation.Animator
import android.view.View
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

class PreviewAnimEndListener(private val activity: ColoringActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        return
    }

    override fun onAnimationEnd(animation: Animator) {
        // This early return skips everything below: loading stays true, mAnimSet is kept and
        // dispatchPrepareFinish is not called.
        if (activity.clickExit){
            return
        }
        activity.mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.GONE
        activity.mBinding?.editTotalLayout?.removeView(activity.mBinding?.editIncludePreviewLayout?.previewRootLayout)
        activity.mBinding?.editTotalLayout?.removeView(activity.mBinding?.editIncludeErrorLayout?.errorView)
        activity.loading = false
        if (!activity.isFinished) {
            activity.lastOpenEditTime()
            if (AppInfoPreferences.showPickColorPopup2) {
                val activityEditPathBottomLayout = activity.mPaintToolsBinding?.activityEditPathBottomLayout
                // The popup needs the preference flag, an existing bottom layout and curStatus
                // true; the handler gets message 311 three seconds after it shows.
                if (activityEditPathBottomLayout != null && activity.curStatus) {
                    activity.mPopupSelectColor.show(activityEditPathBottomLayout)
                    AppInfoPreferences.showPickColorPopup = false
                    activity.mHandler.sendEmptyMessageDelayed(311, 3000)
                }
            }
            activity.propGiftRestartCalculationTime(7)
            activity.initOrShowBannerAd()
            activity.curPaintStage = 2
            activity.mAnimSet = null
        } else {
            activity.curPaintStage = 3
            activity.mAnimSet = null
            activity.mColorListener.onPaintFinished()
        }
        // Runs on both branches, after curPaintStage is already set.
        activity.dispatchPrepareFinish()
    }

    override fun onAnimationCancel(animation: Animator) {
        return
    }

    override fun onAnimationStart(animation: Animator) {
        return
    }

}
