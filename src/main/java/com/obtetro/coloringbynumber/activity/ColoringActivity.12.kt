package com.obtetro.coloringbynumber.activity

import android.animation.AnimatorSet
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.LogUtil
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import screen.ScreenUtils as ScreenMetrics

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    private var mBinding: ActivityEditBinding? = null
    var mAnimSet: AnimatorSet? = null
    private var mRelationBean: BeanResourceRelationTemplateInfo? = null

    private var pendingRefreshTemplate: BeanTemplateInfoDBM? = null
    private var pvBeginEventReport: Boolean = false
    var curStatus: Boolean = false

    companion object

    private var freePaintMode: Boolean = false

    private var mAdvPosition: String = ""

    // 1: preview transition animation running, 2: paint data initialised
    private var curPaintStage = 0


    private var showPropGitDuration: Long = 0L


    private var blockNumber: Int = 0

    private var colorNumber: Int = 0



    private fun propGiftRemoveHandlerMessage() {
        mHandler.removeMessages(321)
    }

    fun propGiftRestartCalculationTime(type: Int) {
        if(freePaintMode){
            return
        }
        LogUtil.log("tag_coloring", "propGiftRestartCalculationTime type = $type")
        //绘制的图片已经被认领
        if(mRelationBean?.beanTemplateInfo?.showClaimPropGift == true){
            return
        }
        //已经是会员 不弹出提示弹框
        if(AppInfoPreferences.isSubActive){
            return;
        }
        propGiftRemoveHandlerMessage()
        // Removing message 321 before posting it keeps at most one pending prompt, so each call
        // restarts the full delay.
        mHandler.sendEmptyMessageDelayed(321, showPropGitDuration)
    }

    private fun propGiftShowPopupWindow() {
        if (
            !mPopupPropsGift.isShowing && !mPopupClaimProp.isShowing &&
            !isFinishing && !isDestroyed && curStatus
        ) {
            //绘制的图片已经被认领
            if(mRelationBean?.beanTemplateInfo?.showClaimPropGift == true){
                return
            }
            //已经是会员 不弹出提示弹框
            if(AppInfoPreferences.isSubActive){
                return;
            }
            val status = mRelationBean?.beanTemplateInfo?.isPainted()
            // A template whose isPainted() returns 2 gets no prompt, the same value that drops the
            // color from the exit event.
            if(status == 2){
                return;
            }
            val v = mBinding?.idBack
            // A popup anchored to a view without a window token has no window to attach to, so the
            // prompt is skipped until the back button is attached.
            if (v != null && v.isAttachedToWindow && (v.windowToken != null)) {
                mPopupPropsGift.show(v)
                // The first prompt waits 20000 ms; once it has shown, every later prompt waits
                // 120000 ms. Any other starting value is never changed here.
                if (showPropGitDuration == 20000L) {
                    showPropGitDuration = 120000L
                }
            }
        }
    }

    private fun propGiftStartClaimAnim(type: Int) {
        mPaintToolsBinding?.apply {
            val mHintRect = propGiftCreateViewRect(this.ivHintIcon)
            val mAutoRect = propGiftCreateViewRect(this.ivAutoImg)
            val activity = this@ColoringActivity
            LogUtil.log("tag_coloring", "propGiftStartClaimAnim type = $type" +
                    "  mHintRect = $mHintRect  mAutoRect = $mAutoRect")
            mPopupClaimProp.show(mHintRect, mAutoRect) {
                //绘制的图片登记
                if(type == 1){
                    // Only type 1 marks the template as claimed, which stops later gift timers and
                    // prompts for it.
                    activity.mRelationBean?.beanTemplateInfo?.showClaimPropGift = true
                }
                // Both counts are rebuilt from the *2 values rather than added to the current
                // ones. For example, mPaintColorHintCount2 = 3 sets the hint count to 5.
                AppInfoPreferences.mPaintColorHintCount = AppInfoPreferences.mPaintColorHintCount2 + 2
                AppInfoPreferences.mPaintColorAutoCount = AppInfoPreferences.mPaintColorAutoCount2 + 1
                activity.mAutoPaintFindNum += 2
                activity.mColoringPropsFindNum += 1
            }
        }
    }

    private fun pvBeginTemplateParse() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        EventTracker.reportEvent(
            "edit",
            "pic_id", itemCode,
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "app_id", "YOUR_APP_ID"
        )
        pvBeginEventReport = true
    }

    private fun pvEndExitTemplate() {
        // The end event is sent only after pvBeginTemplateParse has reported the begin event.
        if (!pvBeginEventReport) {
            return
        }
        var colorCode: Int? = null
        //选中的颜色值还是有效值 (template not finished and a color is selected)
        if (mRelationBean?.beanTemplateInfo?.isPainted() != 2 && mColorListAdapter.selectPosition > -1) {
            val curBean = (mColorListAdapter.mList[mColorListAdapter.selectPosition] as BeanPaintColor)
            colorCode = curBean.curColorIndex()
        }
        // With no usable selection, the event is sent without a "color" field.
        if (colorCode == null) {
            val itemCode = mRelationBean?.itemCode() ?: ""
            val itemProgress = mRelationBean?.beanTemplateInfo?.colorProgress ?: 0
            EventTracker.reportEventDetailed("edit", "pic_id",
                itemCode,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "app_id", "YOUR_APP_ID", "count", colorNumber, "patches", blockNumber, "progress", itemProgress)
          return  //如果选中值是unknown颜色 则不上报选中的颜色值
        }
        val itemCode = mRelationBean?.itemCode() ?: ""
        val itemProgress = mRelationBean?.beanTemplateInfo?.colorProgress ?: 0
        EventTracker.reportEventDetailed("edit", "pic_id", itemCode,
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "color", colorCode.toString(), "app_id", "YOUR_APP_ID",
            "count", colorNumber, "patches", blockNumber, "progress", itemProgress)
    }


    private fun quitColor(){
        // A failure is only logged, so if it happens before exitActivity is reached the screen
        // stays open.
        runCatching {
            mAdvPosition = "return"
            if(curPaintStage == 1){
                val animSet = mAnimSet
                if(animSet!=null){
                    animSet.cancel()
                    // Cancelling mid-transition can leave the preview faded or hidden, so it is
                    // forced back to fully visible.
                    mBinding?.editIncludePreviewLayout?.previewRootLayout?.alpha = 1f
                    mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.VISIBLE
                    mBinding?.editIncludePreviewLayout?.previewImage?.visibility = View.VISIBLE
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    val token = mDataId
                    // The template is built off the main thread, and the activity exits only after
                    // that finishes.
                    val template = if (token == null) null else dispatchUnFinishInitCreateTemplate(token)
                    template?.apply {
                        // Only the first template found is kept, and later exits in this stage do
                        // not replace it.
                        if (pendingRefreshTemplate == null) {
                            pendingRefreshTemplate = this
                        }
                    }
                    withContext(Dispatchers.Main){
                        exitActivity()
                    }
                }

            }else if(curPaintStage == 2){
                dispatchSaveDrawInfoToDB(2)
                // Large screens exit at once, with no zoom reset and no interstitial.
                if(ScreenMetrics.isLargeScreen()){
                    exitActivity()
                }else{
                    dispatchScaleZoomDefault {
                        showInterstitialAdvAndTD {
                            exitActivity()
                        }
                    }
                }


            }
            // This runs right after the exit is started, before the stage-1 coroutine finishes.
            propGiftCloseAndRemoveHandler()
        }.onFailure {
            LogUtil.log("tag_explore", "coloringActivity onClick id_back failure : ${it.message}")
        }
    }

    fun refreshRecyclerViewPosition(position: Int = mColorListAdapter.selectPosition) {
        if(mPopupSelectColor.isShowing){
            mPopupSelectColor.dismiss()
        }

        // An out-of-range position still dismisses the color popup but moves nothing.
        if (position < 0 || position >= mColorListAdapter.mList.size) {
            return
        }
        if (position != mColorListAdapter.selectPosition) {
            scrollRecyclerToPosition(position)
        }
        mPaintToolsBinding?.apply {
            // The holder is null when the row is not laid out yet, and then the animation view
            // keeps its old place.
            val view = svgColorListView.findViewHolderForLayoutPosition(position)
            if (view != null && view is PaintColorListAdapter.MyViewHolder) {
                val location = IntArray(2)
                view.mColorCodeBallView.getLocationInWindow(location)
                editSingleAnimView.translationX = location[0].toFloat()
                editSingleAnimView.translationY = 0f
                editSingleAnimView.scaleX = 1f
                editSingleAnimView.scaleY = 1f
            }
        }
    }

}
