package com.obtetro.coloringbynumber.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.View
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {
    var mBinding: ActivityEditBinding? = null
    var mAnimSet: AnimatorSet? = null
    var clickExit = false
    private var pendingPermissionAction: PendingPermissionAction? = null

    private var mPreRectF = RectF()
    private fun pathProViewInitFinishAction(activity: ColoringActivity, targetRectF: RectF) {
        activity.mBinding?.editIncludePreviewLayout?.previewImageLayout?.let {
            // If the preview view is absent, mPreRectF keeps its earlier bounds.
            activity.mPreRectF.set(
                it.left.toFloat(), it.top.toFloat(), it.right.toFloat(),
                it.bottom.toFloat()
            )
        }

        // Center-to-center offset, so the translation lands the preview's center on the target's
        // center.
        val deltaX = targetRectF.centerX() - activity.mPreRectF.centerX()
        val deltaY = targetRectF.centerY() - activity.mPreRectF.centerY()

        // An empty or zero-sized preview falls back to scale 1f, so the division below never runs
        // on a zero width or height. Taking the larger ratio makes the preview cover the target on
        // both axes: a 100x200 preview and a 300x300 target give max(3, 1.5) = 3.
        val scale = if (activity.mPreRectF.isEmpty || activity.mPreRectF.width() <= 0 || activity.mPreRectF.height() <= 0) {
            1f
        } else {
            maxOf(
                targetRectF.width() / activity.mPreRectF.width(),
                targetRectF.height() / activity.mPreRectF.height()
            )
        }
        activity.mBinding?.editIncludePreviewLayout?.previewImageLayout?.let {
            val scaleXAnim = ObjectAnimator.ofFloat(
                it,
                "scaleX",
                1f,
                if (scale.isNaN()) 1f else scale
            )
            val scaleYAnim = ObjectAnimator.ofFloat(
                it,
                "scaleY",
                1f,
                if (scale.isNaN()) 1f else scale
            )
            val transXAnim =
                ObjectAnimator.ofFloat(it, "translationX", 0f, deltaX)
            val transYAnim =
                ObjectAnimator.ofFloat(it, "translationY", 0f, deltaY)
            val previewBgAnim = ObjectAnimator.ofFloat(
                activity.mBinding?.editIncludePreviewLayout?.previewRootLayout,
                "alpha",
                1f,
                0f
            )

            val animSet = AnimatorSet()
            animSet.playTogether(scaleXAnim, scaleYAnim, transXAnim, transYAnim)
            // The background fade is handed to InitAnimEndListener rather than played with the
            // set.
            animSet.addListener(InitAnimEndListener(activity, previewBgAnim))
            animSet.duration = 1000
            // After an exit click, the set is not started.
            if (!activity.clickExit) {
                animSet.start()
            } else {
                activity.mAnimSet = null
            }

            activity.mAnimSet = animSet
        }
    }

    private fun permissionRequestFail() {
        pendingPermissionAction = null
    }

    private var loading = false
    private suspend fun previewLoadingStyleAbTestB() {
        // View changes must happen on the main thread, even when this is called from another
        // dispatcher.
        withContext(Dispatchers.Main) {
            mBinding?.editIncludePreviewLayout?.previewLoadingOne?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingTwo?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingThree?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoading?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoading?.text =
                getString(R.string.loading_tv)
        }
        mBinding?.editIncludePreviewLayout?.let {
            val loadingTVList = mutableListOf<View>()
            it.previewLoadingOne.apply {
                loadingTVList.add(this)
            }
            it.previewLoadingTwo.let {
                loadingTVList.add(it)
            }
            it.previewLoadingThree.let {
                loadingTVList.add(it)
            }
            // loading frame
            var loadingFrame = 3
            // Runs until loading is cleared. Frames go 3, 0, 1, 2, 3, one every 300 ms.
            while (loading) {
                withContext(Dispatchers.Main) {
                    previewLoadingFrame(loadingTVList, loadingFrame)
                }
                loadingFrame = if (loadingFrame == 3) 0 else loadingFrame + 1
                delay(300)
            }
        }
    }
}
