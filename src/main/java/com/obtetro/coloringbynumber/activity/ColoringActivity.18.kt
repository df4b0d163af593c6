package com.obtetro.coloringbynumber.activity

import android.animation.AnimatorSet
import android.app.SharedElementCallback
import android.media.MediaPlayer
import android.os.Message
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.animateView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutGuessColoringTipsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.pop.PopSelectColor
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.setVisible
import com.obtetro.coloringbynumber.tools.setVisibleGone
import com.obtetro.coloringbynumber.viewModel.GoodsBoughtViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ColorEventListener

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    /**
     * Message ids read by handleAppMessage; each must stay distinct.
     */
    companion object {
        const val MSG_WHAT_SHOW_FULLSCREEN_VIEW = 137

        const val MSG_WHAT_SAVE_SUCCESS = 156

        const val MSG_WHAT_SAVE_SUCCESS_WITHOUT_WATERMASK = 158

        const val MSG_WHAT_HIDE_FREE_PAINT_ITEM = 163

        const val MSG_WHAT_SHOW_PROPS_GIFT = 321

        const val MSG_WHAT_HIDE_POPUP_SELECT_COLOR = 311

        const val PAINT_STAGE_NORMAL = 0
    }

    var loading = false

    var mBinding: ActivityEditBinding? = null
        private set

    var categoryId: String = ""

    var categoryName: String = ""

    var mSvgName: String = ""

    var mSvgNameVersion: String = ""

    /**
     * Read from the intent on first access; null when the extra is absent.
     */
    val mFreePaintId: String? by lazy { intent.getStringExtra(NewIntent.INTENT_PARAMS_FREE_PAINT_ID) }

    var entityWidth = 0f

    var entityHeight = 0f

    var mAdvPosition: String = ""

    var mRelationBean: BeanResourceRelationTemplateInfo? = null
        private set

    // 绘制路径总数
    var mPathTotalCount: Int = 0
        private set

    // 进入绘图界面绘制的总数，不包含之前绘制的
    var mThisTimesIntoCount: Int = 0
        private set

    // 绘制路径已经绘制的数量
    var mPathPaintCount: Int = 0
        private set

    // 防止同一个格子小球被多次点击，多次点击移除路径
    private var dismissPathId = -Int.MAX_VALUE

    @JvmField
    var propsUnUse = false

    // 重新打开App是否刷新模板列表，根据重新打开App时，上一层UI界面结果定
    protected var refreshFlowResult = false

    var freePaintMode = false
        private set

    var curPaintStage = PAINT_STAGE_NORMAL
        private set

    // 用户打开编辑到关闭编辑的时长，单位毫秒
    private var openEditTimeDuration = 0L

    // 是否上报了“progress_50”事件
    var eventReportProgress50 = false
        private set

    /**
     * 编辑界面的通用导航栏
     */
    var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
        private set

    @JvmField
    var mFinishResultBinding: ViewStubFinishViewBinding? = null

    var hideWatermark = false
        private set

    var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null
        private set

    val mColorListAdapter: PaintColorListAdapter by lazy { PaintColorListAdapter() }

    @JvmField
    var mPopupDownload: DownloadPopup? = null

    private var soundMediaPlayer: MediaPlayer? = null

    lateinit var mRewardCategory: RewardCategory
        private set

    // 引导文案
    var mVsGuessTipsBinding: LayoutGuessColoringTipsBinding? = null
        private set

    val mDataId: String? by lazy { intent.getStringExtra(NewIntent.INTENT_PARAMS_DATA_ID) }

    private var blockNumber : Int = 0

    private var colorNumber : Int = 0

    val mPopupSelectColor: PopSelectColor by lazy { PopSelectColor(this, lifecycle, object : PopSelectColor.OnColorGridEventListener{
        override fun onItemClick(position: Int) {
            mColorListener.onColorEventListener(position, mColorListAdapter.mList)
            // The popup is hidden through the handler 200 ms after the tap rather than at once.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_POPUP_SELECT_COLOR, 200)
        }
    }) }

    protected val goodsBoughtViewModel by viewModels<GoodsBoughtViewModel>()

    protected var exitDelay = 0L

    private var mCurPaintProgress = 0F // 当前绘制百分比

    @JvmField
    var mAnimSet : AnimatorSet? = null

    val mColorListener = ColorEventListener { position, _ ->
        mPathPaintCount = 0
        var curPosition = -1
        // An out-of-range position leaves curPosition at -1, so nothing is selected or added, and
        // block and color numbers keep their previous values.
        if (position >= 0 && position < mColorListAdapter.mList.size) {
            curPosition = position
            mColorListAdapter.selectPosition = curPosition
            blockNumber = mColorListAdapter.mList[curPosition].getBlockNumber()
            colorNumber = mColorListAdapter.mList[curPosition].getSvgColorId()
        }
        mColorListAdapter.refreshPaintInfo()
        for (i in mColorListAdapter.mList.indices) {
            val item: BeanPaintColor = mColorListAdapter.mList[i]
            mPathPaintCount += item.getHasPaintCount()
            if (i == curPosition) {
                // The chosen color gets one extra painted count, matched by one extra in the
                // total.
                item.paintCount = item.paintCount + 1
                mPathPaintCount ++
            }
        }
        refreshRecyclerViewPosition(position)
    }

    /**
     * Maps a 0..1 fraction to a whole percent that never shows 0 or 100 while painting: 0.996
     * rounds to 100 and becomes 99, 0.004 rounds to 0 and becomes 1, 0.5 gives 50.
     */
    fun getColorProgress(progress : Float) : Int {
        val progressPercent = progress * 100
        return when {
            progressPercent.roundToInt() == 100 -> {
                // 最后一次绘制，绘制前为99%
                99
            }
            progressPercent.roundToInt() == 0 -> {
                1
            }
            else -> {
                progressPercent.roundToInt()
            }
        }
    }

    @MainThread
    fun checkPathCount(manualCompleteProgress : Float?) {
        dismissPathId = Int.MIN_VALUE
        propsUnUse = false
        // Counts the path just finished before the ratio is taken, so the first path of 100 gives
        // 0.01.
        mPathPaintCount ++
        mCurPaintProgress = manualCompleteProgress ?: (mPathPaintCount / mPathTotalCount.toFloat())
        propGiftRestartCalculationTime(1)
        // 每次绘制后，累加绘制数量
        App.instance.achievementViewModel?.achievementTypeAddProgress(2)
        // Fires "progress_50" once per activity; the test is strictly above half, so 50 of 100
        // does not fire and 51 does.
        if (!eventReportProgress50 && (manualCompleteProgress ?: (mPathPaintCount / mPathTotalCount.toFloat())) > 0.5F) {
            // 绘制完成50%
            EventTracker.trackEvent("progress_50", "pic_id", mRelationBean?.itemCode() ?: "")
            eventReportProgress50 = true
        }
        val cursorPosition = mColorListAdapter.mList.size
        // The selected index may be -1 or stale; only an index inside the list updates per-color
        // counts.
        if (mColorListAdapter.selectPosition in 0 until cursorPosition) {
            val item = mColorListAdapter.mList[mColorListAdapter.selectPosition]
            val svgColorItem = item.mSvgColorItem
            svgColorItem?.let { svgColor ->
                svgColor.paintCount = svgColor.paintCount + 1
                refreshRecyclerViewPosition()
                mColorListAdapter.refreshPaintInfo()
                // A color is done exactly when its count reaches its total, which triggers the
                // scroll, vibration and sound; with no player the sound is skipped.
                if (svgColor.paintCount == svgColor.totalCount) {
                    scrollRecyclerToPosition(mColorListAdapter.selectPosition)
                    startVibrator()
                    soundMediaPlayer?.start()
                }
            }
            val colorItem = item.mBlockColorItem
            colorItem?.let { color ->
                refreshRecyclerViewPosition()
                mColorListAdapter.refreshPaintInfo()
                if (color.numberPainted == color.blockCount) {
                    scrollRecyclerToPosition(mColorListAdapter.selectPosition)
                    startVibrator()
                    soundMediaPlayer?.start()
                }
            }
        }
    }

    open fun dispatchAutoPaint(delay: Long) {
        mPaintToolsBinding?.progressAutoAnim?.startAnimation(delay) {
        }
    }

    override fun finish() {
        super.finish()
        // The new-user first-tap flag is cleared on the first finish and stays false.
        if (AppInfoPreferences.newUserFirstClickColorBall) {
            AppInfoPreferences.newUserFirstClickColorBall = false
        }
        exitDelay = 0
        scheduleRefreshFlowIfNeeded()
        // Cancels any running animation set once the activity finishes and drops the reference.
        mAnimSet?.cancel()
        mAnimSet = null
    }

    override fun handleAppMessage(msg: Message) {
        when(msg.what) {
            MSG_WHAT_SHOW_FULLSCREEN_VIEW -> {
                // The back button is only animated while it is visible.
                if (mBinding?.idBack?.visibility == View.VISIBLE) {
                    mBinding?.idBack.animateView(1000)
                }
            }
            MSG_WHAT_SAVE_SUCCESS -> {
                startShareLayout()
            }
            MSG_WHAT_SAVE_SUCCESS_WITHOUT_WATERMASK -> {
                mPopupDownload?.dismiss()
                Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
            }
            MSG_WHAT_HIDE_FREE_PAINT_ITEM -> {
                mVsGuessTipsBinding?.clGuessTips?.setVisible(false)
            }
            MSG_WHAT_HIDE_POPUP_SELECT_COLOR -> {
                mPopupSelectColor.dismiss()
            }
            MSG_WHAT_SHOW_PROPS_GIFT -> {
                // The props gift popup is never shown in free paint mode.
                if (!freePaintMode) {
                    propGiftShowPopupWindow()
                }
            }
        }

    }

    /**
     * 告诉系统回退到上一个activity时，使用一个元素的回调
     */
    private fun transitionElementCallBack() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
        })
    }

    private fun tdEventOutEdit() {
        // A duration of 0 means nothing is reported; milliseconds are sent as seconds, e.g. 12500
        // gives "12.5".
        if (openEditTimeDuration != 0L) {
            EventTracker.trackEvent("out_edit", "color_time",
                (openEditTimeDuration / 1000.0F).toString())
        }
    }

    /**
     * App切换到后台，上报切换到后台的时间长短
     */
    private fun tdEventOutBackground(changeToBackTime: Long) {
        // Milliseconds are sent as seconds, e.g. 3000 gives "3.0".
        EventTracker.trackEvent("out_background", "color_time",
            (changeToBackTime / 1000.0F).toString())
    }

    private fun hideBannerAds() {
        mPaintToolsBinding?.bannerAdRl?.setVisibleGone(false)
    }

    private fun subscriptionSuccess() {
        mPaintToolsBinding?.tvHintNum?.let {
            // The hint ad event is reported only when the counter is visible and reads "AD".
            if (it.visibility == View.VISIBLE && mPaintToolsBinding?.tvHintNum?.text.toString() == "AD") {
                EventTracker.reportAdEvent("hint_1", 505, "reward")
            }
        }
        propGiftCloseAndRemoveHandler()
        mPaintToolsBinding?.tvHintNum?.setVisible(false)
        mPaintToolsBinding?.ivHintsUnLimited?.setVisible(true)

        hideBannerAds()
        mPaintToolsBinding?.bannerAdRl?.setVisibleGone(false)

        if (mFinishResultBinding?.editPathWaterMaskIcon?.visibility == View.VISIBLE) {
            // 隐藏看广告免水印按钮图标
            mFinishResultBinding?.editPathWaterMaskIcon?.setVisible(false)
            mFinishResultBinding?.editPathWaterMaskCloseIcon?.setVisible(false)
        }
        mRelationBean?.beanTemplateInfo?.let {
            // The flag is set in memory first, then stored on the IO dispatcher; the job belongs
            // to lifecycleScope and stops with the activity.
            it.removeWaterMark = true
            lifecycleScope.launch(Dispatchers.IO) {
                mViewModel.updateWaterMark(it)
            }
        }
    }

    private fun startShareLayout() {
    }

    private fun scheduleRefreshFlowIfNeeded() {
    }

    fun refreshRecyclerViewPosition(position: Int = 0) {

    }

    private fun scrollRecyclerToPosition(position: Int) {

    }

    fun startVibrator() {
    }

    fun propGiftRestartCalculationTime(delay : Int) {
    }

    private fun propGiftCloseAndRemoveHandler() {
    }

    private fun propGiftShowPopupWindow() {
    }

    /**
     * Holds the value set by the last valid color selection; 0 until one is made.
     */
    fun getBlockNumber(): Int {
        return blockNumber
    }

    fun getColorNumber(): Int {
        return colorNumber
    }
}
