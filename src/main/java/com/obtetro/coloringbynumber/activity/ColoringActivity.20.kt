package com.obtetro.coloringbynumber.activity

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.base.module.tools.model_base.color.base.PaintType
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.dp
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutGuessColoringTipsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutPreviewWallpaperBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.pop.PopToast
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import screen.ScreenUtils
import abtest.AbTestConfig

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    companion object

    private var mBinding: ActivityEditBinding? = null

    internal var mPopToast: PopToast? = null
    private var mPreviewWallpaperBinding: LayoutPreviewWallpaperBinding? = null
    private var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null
    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    private var mVsGuessTipsBinding: LayoutGuessColoringTipsBinding? = null
    private var blockNumber = 0

    internal var clickExit = false

    private enum class PendingPermissionAction {
        SAVE,
        SHARE,
        WALLPAPER_SET,
        WALLPAPER_PREVIEW
    }

    private var pendingPermissionAction: PendingPermissionAction? = null
    internal var propsUnUse = false
    internal var isFinished = false
    private var isRocket = false

    private var mIsShowRemind = false

    private var mRelationBean: BeanResourceRelationTemplateInfo? = null

    private val autoPaintTime = 1000L

    private lateinit var mRewardCategory: RewardCategory

    private lateinit var mAdvPosition: String

    private lateinit var abTestTipProp: String

    /**
     * 当前自由绘画工具: 1 橡皮擦, 2 吸色
     */
    protected var clearType = 0


    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editPathFinishContinueTv -> {
                try {
                    if (ClickThrottle.isFastClick(1000L)) return

                    // clickExit is set before the ad is shown, and the toast is dismissed and
                    // dropped so it is not left over the next screen.
                    clickExit = true
                    mPopToast?.dismiss()
                    mPopToast = null

                    mAdvPosition = "continue"
                    // On tablets the interstitial callback's flag picks the path: true runs auto
                    // paint, false reloads the template. Phones always reload.
                    if (ScreenUtils.isTablet()) {
                        showInterstitialAdvAndTD {
                            if (it) {
                                dispatchAutoPaint2()
                            } else {
                                dispatchLoadTemplateInfo(
                                    mDataId ?: return@showInterstitialAdvAndTD, true
                                )
                            }
                        }
                    } else {
                        showInterstitialAdvAndTD {
                            dispatchLoadTemplateInfo(
                                mDataId ?: return@showInterstitialAdvAndTD, true
                            )
                        }
                    }

                } catch (e: Throwable) {
                    LogUtil.log("tag_explore", "coloringActivity onClick Continue failure : ${e.message}")
                }
            }
            // 错误页重试
            R.id.btn_try_again -> {
                mBinding?.let {
                    // The error view is hidden first. The reload runs only when mDataId is known.
                    it.editIncludeErrorLayout.errorView.visibility = View.GONE
                }

                mDataId?.let { dispatchLoadTemplateInfo(it, true) }
            }
            R.id.idBack -> {
                if (ClickThrottle.isFastClick(1000L)) return
                clickExit = true
                quitColor()
            }
            R.id.ivMusic -> MusicControlHelper.toggleMusic(this)
            R.id.editPathWaterMaskIcon -> showRemoveWaterMarkActivity()
            R.id.ivAutoImg -> {
                // Hint taps are ignored after the picture is finished or while ClickThrottle is
                // blocking.
                if (isFinished || ClickThrottle.isBlocked()) return

                EventTracker.trackEvent("hint_2")
                // A selection of -1 means no color is chosen. Both hint buttons then show either
                // the guess tips or the color picker and return before any hint count or
                // subscription check, so nothing is spent.
                if (mColorListAdapter.getSelectPosition() == -1) {
                    if (mRelationBean?.showGuessTips == true) {
                        // Returning while the tips are visible keeps repeated taps from queueing
                        // another delayed 163 message.
                        if (mVsGuessTipsBinding?.clGuessTips?.isVisible == true) return

                        mHandler.sendEmptyMessageDelayed(163, 3000)
                        mVsGuessTipsBinding?.let {
                            ViewUtils.setVisible(it.clGuessTips, true)
                        }
                    } else {
                        mPaintToolsBinding?.let {
                            mPopupSelectColor.show(it.activityEditPathBottomLayout)
                            mHandler.sendEmptyMessageDelayed(311, 3000)
                        }
                    }
                    return
                }

                // Subscribers use auto paint without spending a find. Otherwise each use takes
                // one, so a count of 2 allows two uses. At zero the reward video is offered only
                // when ads are supported. A negative count does nothing.
                if (AppInfoPreferences.isSubActive()) {
                    dispatchAutoPaint(autoPaintTime)
                } else {
                    if (mAutoPaintFindNum > 0) {
                        mAutoPaintFindNum--

                        dispatchAutoPaint(autoPaintTime)
                    } else if (mAutoPaintFindNum == 0 && AdsActivityManager.isAdsSupported()) {
                        // mRewardCategory is lateinit and is assigned before every showRewardVideo
                        // call, so it is set whenever a reward video has been requested.
                        mRewardCategory = RewardCategory.EDIT_COLOR_AUTO_TOP
                        showRewardVideo("hint_2")
                    }
                }
            }
            R.id.ivHintIcon -> {
                if (isFinished || ClickThrottle.isBlocked()) return

                // 重新开始倒计时
                propGiftRestartCalculationTime(4)

                if (mColorListAdapter.getSelectPosition() == -1) {
                    if (mRelationBean?.showGuessTips == true) {
                        if (mVsGuessTipsBinding?.clGuessTips?.isVisible == true) return

                        mHandler.sendEmptyMessageDelayed(163, 3000)
                        mVsGuessTipsBinding?.let {
                            ViewUtils.setVisible(it.clGuessTips, true)
                        }
                    } else {
                        mPaintToolsBinding?.let {
                            mPopupSelectColor.show(it.activityEditPathBottomLayout)
                            mHandler.sendEmptyMessageDelayed(311, 3000)
                        }
                    }
                    return
                }

                if (AppInfoPreferences.isSubActive()) {
                    App.instance.achievementViewModel?.achievementTypeAddProgress(7)
                    eventReportUseProp()

                    dispatchZoomCurSelectArea()
                } else {
                    if (abTestTipProp == AbTestConfig.tipPropGroup() && propsUnUse) {
                        PopToast(this, getString(R.string.prop_un_use))
                            .showAtLocation(window.decorView, Gravity.TOP, 0, dp(100f))

                        dispatchZoomCurSelectArea()
                        return
                    }

                    // The count drops by one per hint, for example from 3 to 2. Achievement
                    // progress and the prop event are recorded only when a hint is actually used.
                    if (mColoringPropsFindNum > 0) {

                        App.instance.achievementViewModel?.achievementTypeAddProgress(7)
                        mColoringPropsFindNum--
                        propsUnUse = true
                        eventReportUseProp()

                        dispatchZoomCurSelectArea()
                    } else {
                        mIsShowRemind = false

                        // The reward video is offered only when the count is exactly zero and ads
                        // are supported.
                        if (mColoringPropsFindNum == 0 && AdsActivityManager.isAdsSupported()) {
                            mRewardCategory = RewardCategory.EDIT_COLOR_HINT_TOP
                            showRewardVideo("hint_1")
                        }
                    }
                }
            }
            R.id.ivRocket -> {
                // Pending 302 messages are cleared before the wallpaper reward video starts.
                mHandler.removeMessages(302)

                EventTracker.reportEvent("wallpaper")
                mRewardCategory = RewardCategory.WALLPAPER
                showRewardVideo("wallpaper")
            }
            R.id.btnFreeScale, R.id.btnScale -> dispatchScaleZoomDefault { }
            R.id.editPathFinishSkipIcon -> dispatchPaintedAnimEnd()
            R.id.testAutoPaint -> dispatchOneClickColoring()
            R.id.freePaintAutoTest2, R.id.testAutoPaint2 -> {
                dispatchAutoPaint2()
            }
            R.id.editPathFinishSaveIcon -> {
                eventReportSaveOrShare()
                eventReportClickSaveOrShare("save")
                // The requested action is recorded before the permission check, so the action that
                // triggered it is known afterwards.
                pendingPermissionAction = PendingPermissionAction.SAVE
                checkUserPermission { saveImage() }
            }
            R.id.testAllBlockNumber -> {
                App.instance.achievementViewModel?.achievementTypeBlockSize(blockNumber)
            }
            R.id.editPathFinishShareIcon -> {
                eventReportSaveOrShare()
                eventReportClickSaveOrShare("share")
                pendingPermissionAction = PendingPermissionAction.SHARE
                checkUserPermission { sharePictureFromFinishPage() }
            }
            R.id.editPathFinishWallpaperIcon -> previewWallpaper()
            R.id.ivPreviewWallpaperClose -> {
                // The back button comes back only while coloring is unfinished. On the finish page
                // it stays as that page set it.
                isRocket = false
                if (!isFinished) {
                    mBinding?.let {
                        ViewUtils.setVisible(it.idBack, true)
                    }
                }
                mPreviewWallpaperBinding?.let {
                    ViewUtils.setVisible(it.clPreviewWallpaper, false)
                }
            }
            R.id.tvPreviewWallpaper -> {
                pendingPermissionAction = PendingPermissionAction.WALLPAPER_SET
                checkUserPermission { setMyWallpaper() }
            }
            R.id.ivPreviewWatermark -> {
                mRewardCategory = RewardCategory.WATER_MARK
                showRewardVideo("watermark")
            }
            // 清除按钮
            R.id.freeEraserImg -> {
                // clearType follows the field's values, 1 for the eraser and 2 for the absorber.
                // Only the chosen tool keeps the selected background.
                clearType = 1
                dispatchFreeToolsType(PaintType.Eraser)
                // 按钮选中状态
                mFreePaintToolsBinding?.freeEraserImg?.setBackgroundResource(R.drawable.tools_select_status)
                mFreePaintToolsBinding?.freeAbsorptionImg?.setBackgroundDrawable(null)
            }
            R.id.freeAbsorptionImg -> { // 吸收按钮
                clearType = 2
                dispatchFreeToolsType(PaintType.Absorber)
                // 按钮选中状态
                mFreePaintToolsBinding?.freeAbsorptionImg?.setBackgroundResource(R.drawable.tools_select_status)
                mFreePaintToolsBinding?.freeEraserImg?.setBackgroundDrawable(null)
            }
            R.id.freeLastStepImg, R.id.freeNextStepImg -> { // 上一步 下一步按钮
                // Both step buttons share this branch. true steps back and false steps forward.
                val isClickLast = v?.id == R.id.freeLastStepImg
                dispatchFreePaintLastNextStep(isClickLast)
            }
            // 自由绘画完成按钮
            R.id.freeFinishBtnTv -> showFinishFlag()
        }

    }
}
