package com.obtetro.coloringbynumber.activity

import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.ShareUtils
import com.base.module.tools.model_base.tools.copyFileToMedia
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.bean.PurchaseEvent
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.setVisible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file shows part of the ColoringActivity class. This part handles teardown and lifecycle
// hooks, purchase events, saving and sharing of videos, and the selected-color animation.
// Members it uses that are declared in other parts of the class:
//   private fun hideBannerAds()
//   fun initOrShowBannerAd()
//   fun lastOpenEditTime()
//   private fun pvEndExitTemplate()
//   private fun scheduleRefreshFlowIfNeeded()
//   private fun subscriptionSuccess()
//   private fun tdEventOutBackground(l1: Long)
//   private fun tdEventOutEdit()
//   protected val goodsBoughtViewModel: GoodsBoughtViewModel
//   val mColorListAdapter: PaintColorListAdapter
//   abstract fun dispatchRecycleResource()
//   abstract fun dispatchSaveDrawInfoToDB(saveType: Int)
abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    var colorNumber = 0
    var blockNumber = 0
    var hideWatermark = false
    var eventReportProgress50 = false
    var isFinished = false
    var mPopupDownload: DownloadPopup? = null
    var curStatus = false
    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null

    protected var exitDelay = 0L
    var entityWidth = 0F  //渲染区域宽度
    var entityHeight = 0F  //渲染区域高度

    var mFinishResultBinding: ViewStubFinishViewBinding? = null

    private var isShareVideo = false
    var mIsGenerateVideo = false

    private var soundMediaPlayer: MediaPlayer? = null

    fun onSaveVideoProgress(progress: Int) {
        mPopupDownload?.updateProgress(progress)
    }

    fun onSaveVideoSuccess(videoPath: String) {
        LogUtil2.log(getTAG(), "save video success " + Thread.currentThread().name)
        // A share request goes straight to the share sheet. Otherwise the file is copied into the
        // media store, and handleSavedVideoUri runs only when that copy returns a uri.
        if (!isShareVideo) {
            lifecycleScope.launch {
                val uri = copyFileToMedia(this@ColoringActivity, File(videoPath), false)
                if (uri != null) {
                    // Saved-video handling touches the UI, so it runs on the main thread.
                    withContext(Dispatchers.Main) {
                        handleSavedVideoUri(this@ColoringActivity)
                    }
                }
            }
        } else {
            // The popup is forced to 100 and the generating flag is cleared before the share sheet
            // opens.
            lifecycleScope.launch (Dispatchers.Main){
                mPopupDownload?.updateProgress(100)
                mIsGenerateVideo = false
                ShareUtils.shareVideo(
                    this@ColoringActivity,
                    videoPath,
                    getString(R.string.app_name),
                    "com.fun.baby.coloringbook.dream"
                )
            }
        }
    }

    fun onSaveVideoError() {
        // Clears the flag so a new video can be generated, then posts message 158 to mHandler.
        mIsGenerateVideo = false
        mHandler.sendEmptyMessage(158)
    }


    override fun onStart() {
        super.onStart()
        if (null != openEditTimeStamp) {
            lastOpenEditTime()
        }
    }

    //记录后台耗时
    private var openEditTimeStamp: Long? = null
    private var openEditTimeDuration: Long = 0
    override fun onStop() {
        super.onStop()
        if (null != openEditTimeStamp) {
            // Background time is measured from openEditTimeStamp and added to the running total on
            // every stop. For example, a stamp of 1000 ms and a stop at 6000 ms add 5000 ms.
            val backgroundTime = System.currentTimeMillis() - openEditTimeStamp!!
            openEditTimeDuration += backgroundTime
            tdEventOutBackground(openEditTimeDuration)
        }
    }


    fun refreshSelectColorAnim(fraction: Float) {
        val selectPosition = mColorListAdapter.selectPosition
        // A negative position means nothing is selected, and a position past the list end can
        // follow a list change. Either way no animation runs.
        if (selectPosition < 0 || selectPosition >= mColorListAdapter.mList.size) {
            return
        }

        // 1. 获取当前选中项在屏幕上的位置
        val layoutManager = mPaintToolsBinding?.svgColorListView?.layoutManager
        // This is null when the selected item is scrolled off screen or not laid out yet, and then
        // the animation is cleared.
        val selectedView = layoutManager?.findViewByPosition(selectPosition)

        if (selectedView != null) {
            val location = IntArray(2)
            selectedView.getLocationOnScreen(location)

            // 计算中心点 X 坐标
            val centerX = location[0] + selectedView.width / 2f

            // 2. 传给动画 View 去动效
            mPaintToolsBinding?.editColoringAnimView?.animateSelect(centerX, fraction)
        } else {
            mPaintToolsBinding?.editColoringAnimView?.clearAnim()
        }
    }


     var categoryId = ""
     var categoryName = ""
     var curPaintStage: Int = 0
     var freePaintMode = false


    override fun onDestroy() {
        hideBannerAds()

        pvEndExitTemplate()

        // Unregistering first stops purchase events from reaching onPurchaseFinish after resources
        // are recycled.
        EventBus.getDefault().unregister(this)
        dispatchRecycleResource()

        tdEventOutEdit()

        AdsActivityManager.clearAds()

        exitDelay = 0
        scheduleRefreshFlowIfNeeded()

        // 释放 MediaPlayer
        soundMediaPlayer?.apply {
            release()
        }
        soundMediaPlayer = null

        // The labels are read before super.onDestroy. A hint still labelled "AD" is reported as an
        // unused reward.
        if (null != mPaintToolsBinding && mPaintToolsBinding?.tvHintNum?.isVisible == true && mPaintToolsBinding?.tvHintNum?.text == "AD") {
            EventTracker.trackEvent("hint_1", 505, "reward")
        }

        if (null != mFinishResultBinding && mFinishResultBinding?.editPathWaterMaskIcon?.isVisible == true) {
            EventTracker.trackEvent("watermark", 505, "reward")
        }

        super.onDestroy()
        System.gc()
    }



/////////  --------   purchase ----------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseFinish(event: PurchaseEvent) {
        // event.type is a product id, and any other id is ignored.
        when (event.type) {
            "com.paint.ly.colorbynumber.month" -> {
                subscriptionSuccess()
            }

            "com.paint.ly.colorbynumber.noads" -> {


                hideBannerAds()
                mPaintToolsBinding?.bannerAdRl?.setVisible(false)
            }

            "com.paint.ly.colorbynumber.hint.1" -> {

                // The reward event is logged only while the hint label shows "AD". After that, the
                // bought hint goods are queried again.
                if (null != mPaintToolsBinding && mPaintToolsBinding?.tvHintNum?.isVisible == true) {
                    val adStatus = mPaintToolsBinding?.tvHintNum?.text?.toString()
                    if (adStatus == "AD") {
                        EventTracker.trackEvent("hint_1", 505, "reward")
                    }
                }

                goodsBoughtViewModel.queryGoodsBought(
                    "com.paint.ly.colorbynumber.hint",
                    "com.paint.ly.colorbynumber.hint"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // curStatus is true only between onResume and onPause.
        curStatus = true
        initOrShowBannerAd()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onPause() {
        super.onPause()
        curStatus = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drawing info is saved with type 3 whenever instance state is saved.
        dispatchSaveDrawInfoToDB(3)
    }



    fun resultAnimFinish(mRectF: RectF) {
        lifecycleScope.launch(Dispatchers.IO){
            // The result animation starts 1000 ms later, on the main thread.
            delay(1000)
            withContext(Dispatchers.Main){
                showResultAnimation(this@ColoringActivity, mRectF)
            }
        }
    }
}
