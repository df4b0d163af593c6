package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutGuessColoringTipsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.base.module.tools.model_base.color.base.PaintType
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    companion object {

        fun launch(mContext: Context, mResource: V25BeanResourceContentsDBM, templateInfo: BeanTemplateInfoDBM?, launchFlag: Boolean = false) {
            val paintTime = templateInfo?.updateTime?.toString()

            // A saved progress bitmap path wins over the resource thumbnail; with neither, the
            // preview is an empty string.
            val previewImg = if (templateInfo != null && templateInfo.paintProgressBitmapFilePath != null && templateInfo.paintProgressBitmapFilePath!!.isNotEmpty()) {
                templateInfo.paintProgressBitmapFilePath
            } else {
                mResource.contentSnapshot?.thumbnail ?: ""
            }

            val resourceWidth = mResource.contentSnapshot?.resourceWidth ?: 0f
            val resourceHeight = mResource.contentSnapshot?.resourceHeight ?: 0f

            // Height over width, e.g. 600 wide and 800 high gives 1.333. When both sizes are zero
            // or missing, a square ratio of 1 is used.
            val ratio = if (Math.max(resourceWidth, resourceHeight) > 0) {
                resourceHeight / resourceWidth
            } else {
                1f
            }

            // Prefers the template's update time as text; without a template or update time, the
            // preview path takes its place.
            val mTime = paintTime ?: previewImg
            // Unpainted guess templates show a placeholder matching the picture's aspect
            val mNum = if (mResource.isGuess == 1 && (templateInfo == null || templateInfo.isPainted != 2) && (templateInfo == null || templateInfo.isPainted != 1)) {
                // Only an exact ratio of 1 gets the square placeholder; any other ratio gets the
                // large one.
                if (ratio == 1f) R.drawable.ic_placeholder_guess else R.drawable.ic_placeholder_guess_large
            } else {
                // Zero means no placeholder drawable.
                0
            }
            val id = mResource.id
            val sc = mResource.sc
            // Only sc equal to 1 opens the block editor; null or any other value opens the SVG
            // editor.
            if (sc == null || sc.toInt() != 1) {
                SvgColorActivity.launch(mContext, id, previewImg, ratio, mTime, mNum, launchFlag)
            } else {
                BlockColorActivity.launch(mContext, id, previewImg, ratio, mTime, mNum, launchFlag)
            }
        }
    }

    private enum class PendingPermissionAction {
        SAVE,
        SHARE,
        WALLPAPER_SET,
        WALLPAPER_PREVIEW
    }

    lateinit var mRewardCategory: RewardCategory
    var isHobbyCollection = false
    protected var isLike: Boolean = false
    var mRelationBean: BeanResourceRelationTemplateInfo? = null
    var mThisTimesIntoCount = 0
    protected var pendingRefreshTemplate: BeanTemplateInfoDBM? = null
        set(value) {
            // Keeps only the first non-null template: assigning null never clears it, and later
            // values are ignored while one is already held.
            if (value != null && field == null) {
                field = value
            }
        }
    protected var refreshFlowResult = false
    var loading = false
    var isRocket = false
    var mPathPaintCount = 0
    var mPathTotalCount = 0

    lateinit var mSvgName: String
    lateinit var mSvgNameVersion: String
    var mBinding: ActivityEditBinding? = null
    var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null
    lateinit var mAdvPosition: String

    private var mVibrator: Vibrator? = null

    var mVsGuessTipsBinding: LayoutGuessColoringTipsBinding? = null

    private var curPaintStage = 0

    fun showErrorView() {
        // Posted to the main dispatcher so this may be called from a background thread.
        lifecycleScope.launch(Dispatchers.Main) {
            mBinding?.editIncludeErrorLayout?.errorView?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.GONE
        }
    }

    /**
     * Unlike showErrorView, this touches views directly and must run on the main thread.
     */
    fun showProgressBar() {
        mBinding?.editIncludeErrorLayout?.errorView?.visibility = View.GONE
        mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.VISIBLE
    }

    fun showRefreshRunnable() {
        // Runs only when finished works are hidden and the paint stage is 3.
        if (AppInfoPreferences.getHideFinishWorks() && curPaintStage == 3) {
            scheduleRefreshFlowIfNeeded()
        }
    }

    // 显示激励视频
    fun showRewardVideo(scenes: String, rewardFlag: Boolean) {
        // The result callbacks are empty, so reward outcomes are not handled here.
        AdsActivityManager.showRewardAds(
            scenes, this, rewardFlag,
            { _: Int ->
            },
            { _: Int ->
            },
            { _: Boolean ->
            })
    }

    fun startVibrator() {
        if (AppInfoPreferences.getVibratorControl()) {
            // API 26 and later take a VibrationEffect; older versions use the plain millisecond
            // overload. Both give a 20 ms pulse, and nothing happens while mVibrator is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mVibrator?.vibrate(
                    VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                mVibrator?.vibrate(20)
            }
        }
    }

    abstract fun dispatchHidePaintView()
    abstract fun dispatchStartPaintAnim()
    abstract fun dispatchPrepareFinish()
    abstract fun dispatchPaintView()
    abstract fun dispatchSubStatusChange(status: Boolean)
    abstract fun dispatchPaintedFinish(x: Float, y: Float)
    abstract fun dispatchZoomCurSelectArea(paintStartTime: Long, scale: Float?)
    abstract fun dispatchHideLineAnim(showDelay: Boolean, next: (() -> Unit))
    abstract fun dispatchScaleZoomDefault(next: () -> Unit)
    abstract fun dispatchOneClickColoring()
    abstract fun dispatchSelectedColorId(colorId: Int, isPrepare: Boolean)
    abstract fun dispatchCurProgressPaintBitmap(next: ((bitmap: Bitmap?) -> Unit))
    abstract fun dispatchAutoPaint2()
    abstract fun dispatchRecycleResource()
    abstract fun dispatchInitAnimFinish()
    abstract fun dispatchPaintListenerEvent()
    abstract fun dispatchFreePaintLastNextStep(isHasImage: Boolean)
    abstract fun dispatchSaveDrawInfoToDB(paintTime: Int)
    abstract fun dispatchSettingLayoutHeight(currentViewHeight: Int)
    abstract fun dispatchLoadTemplateInfo(id: String, isCreate: Boolean)
    abstract suspend fun dispatchUnFinishInitCreateTemplate(id: String): BeanTemplateInfoDBM?
    abstract suspend fun dispatchSaveTemplatePic(path: String, result: suspend (isFinish: Boolean) -> Unit)
    abstract fun dispatchSaveCachePic(path: String, result: (isFinish: Boolean) -> Unit)
    abstract fun dispatchCurSelectPathId(): Int
    abstract fun dispatchFreeToolsType(paintType: PaintType)
    abstract fun dispatchPaintedAnimEnd()
    abstract fun dispatchDownloadVideo(videoUrl: String)
    abstract fun dispatchVideoDownloadCancel()
    abstract fun dispatchLike(templateInfo: BeanTemplateInfoDBM)
}
