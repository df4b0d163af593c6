package com.obtetro.coloringbynumber.activity

import android.os.Message
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.dp
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paths.SvgPathProvider
import screen.ScreenUtils

/**
 * Subclasses supply the rest of the screen; the finish-page icons send their clicks to this
 * class's onClick.
 */
abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    /**
     * entity svg 的 宽
     */
    var entityWidth = 0f

    /**
     * entity svg 的 高
     */
    var entityHeight = 0f

    /**
     * 是否结束了
     */
    var isFinished = false

    /**
     * 是否正在结束动画中
     */
    var isFinishAnim = false

    /**
     * 是否填色完成结果页的 top padding
     */
    var mFinishTopPadding = 0f

    private var mFinishResultBinding: ViewStubFinishViewBinding? = null

    private var mBinding: ActivityEditBinding? = null

    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null

    private var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null

    private var freePaintMode = false

    private var curPaintStage = 0

    private var mPopupDownload: DownloadPopup? = null

    private fun showDownloadPop(
        downloadUrl: String,
        savePicture: (_codePicture: String) -> Unit,
        saveVideoInfo: (_codeVideo: String) -> Unit,
    ) {
        // The popup is created once and reused, so later calls only update its URL and result.
        if (mPopupDownload == null) {
            mPopupDownload = DownloadPopup(this)
        }
        mPopupDownload?.setDownloadUrl(downloadUrl)

        // File paths and existence checks run on IO. Only the callbacks and the popup update go
        // back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val fileVideo = File(
                if (!hideWatermark) {
                    SvgPathProvider.videoPath(mSvgName)
                } else {
                    SvgPathProvider.videoPathNoWatermark(mSvgName)
                }
            )
            val filePicture = File(
                if (!hideWatermark) {
                    SvgPathProvider.picturePath(mSvgName)
                } else {
                    SvgPathProvider.picturePathNoWatermark(mSvgName)
                }
            )

            //赋值
            withContext(Dispatchers.Main) {
                // 保存一下 文件地址
                savePicture.invoke(filePicture.path)
                saveVideoInfo.invoke(fileVideo.path)
            }

            // Existence is checked after the paths are handed over, so the paths are stored even
            // when a file is missing.
            val hasPicture = filePicture.exists()
            val hasVideo = fileVideo.exists()

            //结束 显示弹窗
            withContext(Dispatchers.Main) {
                mPopupDownload?.showDownloadResult(hasPicture, hasVideo)
            }
        }

    }

    /**
     * 显示完成flag
     */
    private fun showFinishFlag() {
        // The flag is set before any other work, so a repeated call returns at once. This also
        // keeps the view stub below from being inflated twice, which a ViewStub does not allow.
        if (isFinishAnim) return
        isFinishAnim = true
        // Counters, achievements and reports run only on the first finish of this picture.
        // Reopening an already finished one only rebuilds the finish screen.
        if (!isFinished) {
            lifecycleScope.launch(Dispatchers.IO) {
                val curDayDateNow = DateUtils.getDateString(System.currentTimeMillis())
                // A change in the date string starts a new day, so today's count restarts at 0
                // before this finish adds 1.
                if (curDayDateNow != AppInfoPreferences.getInstance().openAppCurDayTime) {
                    AppInfoPreferences.getInstance().openAppCurDayTime = curDayDateNow
                    // 新的一天 当天完成数清零
                    AppInfoPreferences.getInstance().curDayFinishPictureNumber = 0
                }
                AppInfoPreferences.getInstance().curDayFinishPictureNumber =
                    AppInfoPreferences.getInstance().curDayFinishPictureNumber + 1
                AppInfoPreferences.getInstance().finishPicNum =
                    AppInfoPreferences.getInstance().finishPicNum + 1
                // Milestone events fire only when the running total equals exactly 1, 2, 3, 5, 7
                // or 10. Any other total reports nothing here.
                when (AppInfoPreferences.getInstance().finishPicNum) {
                    1 -> {
                        EventTracker.report("finish_1_pic")
                    }
                    2 -> {
                        EventTracker.report("finish_2_pic")
                    }
                    3 -> {
                        EventTracker.report("finish_3_pic")
                    }
                    5 -> {
                        EventTracker.report("finish_5_pic")
                    }
                    7 -> {
                        EventTracker.report("finish_7_pic")
                    }
                    10 -> {
                        EventTracker.report("finish_10_pic")
                    }
                }

                val count = DataStoreManager.get(AppPreferences.scoreFinishNumber, 0)
                DataStoreManager.put(AppPreferences.scoreFinishNumber, count + 1)

                categoryAchievement()
                eventReportUserProgress()
                eventReportFinishPic()
            }
            insertHobbyCollection()
            App.getInstance().achievementViewModel?.achievementTypeAddProgress(1)
            App.getInstance().achievementViewModel?.achievementTypeCurDayFinishNumber()
        }
        AdsActivityManager.preloadInterstitial()
        mPaintToolsBinding?.viewStubHintRootLayout?.let {
            ViewUtils.setVisible(it, false)
        }
        mPaintToolsBinding?.ivRocket?.let {
            ViewUtils.setVisible(it, false)
        }
        // This is set after the background work is launched. That work does not read it.
        isFinished = true
        curPaintStage = 3

        //填色完成的 svg 上下左边留出间隙
        val editTotalLayoutHeight = mBinding?.editTotalLayout?.height
            ?: ScreenUtils.screenHeight()
        // The SVG gets two thirds of the layout height, split into content and top padding. With a
        // height of 1500: maxHeight 1000, contentHeight ≈ 740, top padding ≈ 217.
        val maxHeight = editTotalLayoutHeight / 3.0f * 2.0f
        val maxWidth =
            if (ScreenUtils.isLandscape()) ScreenUtils.screenWidth() * 0.66f//横屏填色完成的宽度为屏幕宽度的百分之66
            else
                ScreenUtils.screenWidth() - dp(44f)

        val contentHeight = 0.74013156f * maxHeight
        mFinishTopPadding = maxHeight * 0.21710527f

        // Fit the SVG inside both limits by taking the smaller scale. With maxWidth 1000,
        // contentHeight 740 and an entity of 500×1000: ratios 2 and 0.74, so the width becomes
        // 370.
        val maxRatioX = maxWidth / entityWidth
        val maxRatioY = contentHeight / entityHeight
        val minRatio = minOf(maxRatioX, maxRatioY)
        var tempWidth = maxWidth
        if (minRatio != maxRatioX) {
            tempWidth = minRatio * entityWidth
        }
        // Centering uses the full screen width, not maxWidth. For the example above on a 1080
        // screen, the side padding is 355.
        val leftOrRightPadding = (ScreenUtils.screenWidth() - tempWidth) / 2.0f

        // 完成结果页
        mFinishResultBinding =
            mBinding?.viewStubPaintFinishLayout?.inflate()?.let { ViewStubFinishViewBinding.bind(it) }
        mFinishResultBinding?.run {
            editPathWaterMaskIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishSkipIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishContinueTv.setOnClickListener(this@ColoringActivity)
            editPathFinishShareIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishSaveIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishWallpaperIcon.setOnClickListener(this@ColoringActivity)
        }

        this@ColoringActivity.dispatchPaintedFinish(leftOrRightPadding, mFinishTopPadding)
        propGiftCloseAndRemoveHandler()
        //存
        dispatchSaveDrawInfoToDB(1)
        // 隐藏上下栏布局
        if (freePaintMode) {
            showGoneAnimation(mFreePaintToolsBinding?.freeColorListLayout)
            mFreePaintToolsBinding?.freeToolsLayout?.visibility = View.GONE
            mFreePaintToolsBinding?.freePaintHistoryView?.visibility = View.GONE
            mFreePaintToolsBinding?.btnFreeScale?.visibility = View.GONE
            mFreePaintToolsBinding?.freeTopToolsLayout?.visibility = View.GONE
            mFreePaintToolsBinding?.freeEraserImg?.visibility = View.GONE
            mFreePaintToolsBinding?.freeAbsorptionImg?.visibility = View.GONE
            mFreePaintToolsBinding?.freePaintAutoTest2?.visibility = View.GONE
        } else {
            showGoneAnimation(mPaintToolsBinding?.activityEditPathBottomLayout)
            mPaintToolsBinding?.editColoringAnimView?.visibility = View.GONE
            mPaintToolsBinding?.btnScale?.visibility = View.GONE
            mPaintToolsBinding?.btnScale?.visibility = View.GONE
        }
        mHandler.sendMessageDelayed(
            Message.obtain().apply {
                what = 156
                obj = 0
            },
            50
        )
        hideBannerAds()
    }

    /**
     * 隐藏动画
     */
    private fun showGoneAnimation(view: View?, duration: Long = 0L) {
        // A null view is ignored. With the default duration of 0 the view is hidden at once, with
        // no animation.
        view ?: return
        if (duration == 0L) {
            view.visibility = View.GONE
            return
        }
        //创建一个TranslateAnimation，动画会从当前位置向下滑出自身的高度
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, // 动画开始时的X坐标的偏移量，这里是0，表示当前位置。
            TranslateAnimation.RELATIVE_TO_SELF, 0f, // 动画结束时的X坐标的偏移量，这里是0，表示当前位置。
            TranslateAnimation.RELATIVE_TO_SELF, 0f, // 动画开始时的Y坐标的偏移量，这里是0，表示当前位置。
            TranslateAnimation.RELATIVE_TO_SELF, 1f // 动画结束时的Y坐标的偏移量，这里是1，表示向下移动自身的高度。
        ).apply {
            this.duration = duration // 动画持续时间，单位为毫秒。
        }
        view.startAnimation(animation) // 启动动画。
        // The view is set to GONE right after the slide starts, not when it ends.
        view.visibility = View.GONE
    }

}
