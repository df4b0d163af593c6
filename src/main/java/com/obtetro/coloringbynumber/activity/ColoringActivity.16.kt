package com.obtetro.coloringbynumber.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutPreviewWallpaperBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import screen.ScreenUtils as ScreenMetrics
import svgfiles.SvgPathProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private var mBinding: ActivityEditBinding? = null

    private lateinit var mSvgName: String

    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    internal var mFinishResultBinding: ViewStubFinishViewBinding? = null
    private var mPreviewWallpaperBinding: LayoutPreviewWallpaperBinding? = null

    private var mAnim: AnimatorSet? = null

    private var mRelationBean: BeanResourceRelationTemplateInfo? = null

    private var hideWatermark = false
    private var isRocket: Boolean = false

    private lateinit var mRewardCategory: RewardCategory

    private fun showResultAnim(rectF: RectF?) {
        mFinishResultBinding?.apply {
            // The animation view is two-thirds of the screen width tall, for example 720 px on a
            // 1080 px wide screen.
            paintFinishAnimation.layoutParams?.height = (ScreenMetrics.screenWidth() / 3.0f * 2.0f).toInt()
            paintFinishAnimation.isVisible = true
            paintFinishAnimation.playAnimation()
        }
        resultViewBgAnim()
        // Starts the second stage 700 ms after the finish animation and background begin. It
        // switches to Main because it touches views, and it is dropped if the lifecycle scope is
        // cancelled first.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(700L)
            withContext(Dispatchers.Main) {
                showResultAnimSuspend(this@ColoringActivity, rectF)
            }
        }
        // Starts at once and runs alongside the delayed stage. It does not wait for it.
        lifecycleScope.launch(Dispatchers.IO) {
            showResultAnimTail(rectF, this@ColoringActivity)
        }
    }

    private fun showRewardAdvLoadingDialog(supportFragmentManager: FragmentManager, scenes: String) {
        AdvLoadingDialogFragment.newInstance(scenes = scenes).also {
            it.setOnAdvLoadingListener { success, needReward, rewardScenes ->
                if (success) {
                    showRewardVideo(rewardScenes, true)
                } else if (rewardScenes == "hint_1" || rewardScenes == "watermark") {
                    EventTracker.trackScene(rewardScenes)
                }
            }
        }.show(supportFragmentManager, "AdvLoadingDialogFragment")
    }

    // Callbacks handed to the reward video by showRewardVideo.
    private fun handleRewardVideoClose(isShowReward: Boolean, status: Int) {
        // The prop-gift timer restarts only when a reward was shown, the status is not 1, and the
        // category is the prop gift. Reading mRewardCategory before it is assigned throws.
        if (isShowReward && status != 1 && mRewardCategory == RewardCategory.EDIT_COLOR_PROP_GIFT) {
            propGiftRestartCalculationTime(6)
        }
    }

    private fun handleRewardVideoLoad(scenes: String, status: Int) {
        // Any status other than 1 opens the loading dialog, which replays the video once the load
        // succeeds.
        if (status != 1) {
            showRewardAdvLoadingDialog(supportFragmentManager, scenes)
        }
    }

    private fun handleRewardVideoReward(rewarded: Boolean) {
        if (rewarded) {
            when (mRewardCategory) {
                RewardCategory.EDIT_COLOR_HINT_TOP -> {
                    // The top hint grants one prop and the right hint grants two. Each animation
                    // count matches its increment.
                    AppInfoPreferences.hintPropCount = AppInfoPreferences.hintPropCount + 1
                    showPropsAddAnim(1, mRewardCategory)
                }
                RewardCategory.EDIT_COLOR_AUTO_TOP -> {
                    AppInfoPreferences.autoPropCount = AppInfoPreferences.autoPropCount + 1
                    showPropsAddAnim(1, mRewardCategory)
                }
                RewardCategory.EDIT_COLOR_HINT_RIGHT -> {
                    AppInfoPreferences.hintPropCount = AppInfoPreferences.hintPropCount + 2
                    showPropsAddAnim(2, mRewardCategory)
                }
                RewardCategory.WATER_MARK -> {
                    dispatchSubStatusChange(true)
                    mFinishResultBinding?.editPathWaterMaskIcon?.isVisible = false
                    mFinishResultBinding?.editPathWaterMaskCloseIcon?.isVisible = false
                    mPreviewWallpaperBinding?.ivPreviewWatermark?.isVisible = false
                    // The watermark views are hidden even when there is no template info. In that
                    // case nothing is saved, and the removal does not persist.
                    mRelationBean?.beanTemplateInfo?.let {
                        it.removeWaterMark = true
                        lifecycleScope.launch(Dispatchers.IO) {
                            saveTemplateInfo(it)
                        }
                    }
                }
                // The watermarked picture is saved unless hideWatermark is set.
                RewardCategory.WALLPAPER -> dispatchSaveCachePic(
                        if (!hideWatermark) SvgPathProvider.getWatermarkPicPath(mSvgName)
                        else SvgPathProvider.getPicPath(mSvgName)
                ) { success ->
                    if (success) {
                        // The rocket flag and animation are set only after a successful save.
                        isRocket = true
                        mBinding?.rocketMaskView?.let { ViewUtils.setVisible(it, true) }
                        mBinding?.rocketMaskView?.startAnim(mSvgName)
                    } else {
                        Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                    }
                }
                RewardCategory.EDIT_COLOR_PROP_GIFT -> propGiftStartClaimAnim(1)
                RewardCategory.EDIT_COLOR_PROP_PALETTE -> propGiftStartClaimAnim(2)
                else -> {}
            }
        }
    }

    private fun showSelectColor() {
        // This check stops the popup from being shown twice. Message 311 is posted 5 seconds after
        // each show.
        if (!mPopupSelectColor.isShowing()) {
            mPaintToolsBinding?.activityEditPathBottomLayout?.let {
                mPopupSelectColor.show(it)
                mHandler.sendEmptyMessageDelayed(311, 5 * 1000L)
            }
        }
    }

    internal fun showToast(keep: Boolean = false, msg: String = getString(R.string.saved)) {
        // The default path goes through a Main-dispatched coroutine, so it can be called from any
        // thread. With keep set, the toast is shown directly, so the caller must already be on the
        // main thread.
        if (!keep) {
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(this@ColoringActivity, msg, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun startPaintFinishAnim(paintType: Int) {
        mPaintToolsBinding?.editSingleAnimView?.let {
            val animator = ObjectAnimator.ofFloat(
                    it,
                    "translationX",
                    it.translationX,
                    ScreenMetrics.screenHeight().toFloat()
            )

            // Any running set is cancelled first, so only one slide runs and mAnim always holds
            // the newest set.
            mAnim?.let {
                it.cancel()
                mAnim = null
            }

            val set = AnimatorSet()
            set.play(animator)
            set.duration = 200L
            set.interpolator = AccelerateInterpolator()
            set.addListener(PaintFinishAnimatorListener(it))
            set.start()
            mAnim = set
        }
        // This runs alongside the 200 ms slide, not after it ends.
        lifecycleScope.launch(Dispatchers.IO) {
            startPaintFinishAnimTail(paintType, this@ColoringActivity)
        }
    }

    private fun startSaveFlow() {
        // Achievement progress is counted when the flow opens, before any picture or video is
        // chosen.
        App.instance.achievementViewModel?.achievementTypeAddProgress(5)
        val downloadText = getString(R.string.coloring_download)
        showDownloadPop(
                downloadText,
                { path ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveFlowPicture(path, this@ColoringActivity)
                    }
                },
                { path ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveFlowVideo(path, this@ColoringActivity)
                    }
                }
        )
    }

}
