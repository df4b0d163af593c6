package com.obtetro.coloringbynumber.activity

import abtest.AbTestConfig
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.module.tools.model_base.tools.LogUtil
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutGuessColoringTipsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubSurpriseColorBinding
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker

/*
 * 编辑页面
 */
abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private var curPaintStage = 0

    private var mBinding: ActivityEditBinding? = null

    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null

    private var mVsGuessTipsBinding : LayoutGuessColoringTipsBinding? = null

    internal var mFinishResultBinding: ViewStubFinishViewBinding? = null

    internal var mSurpriseColoringBinding : ViewStubSurpriseColorBinding? = null

    private var mRelationBean: BeanResourceRelationTemplateInfo? = null

    // 当前点击的点击位置
    var clickLocation : String? = null
    var showAnimLoading : Boolean = false

    // 当前颜色列表布局管理
    private var mColorLayoutManager: LinearLayoutManager? = null

    private var abTestSurpriseColor : String = ""

    // 是否自由上色模式
    private var freePaintMode = false

    private fun createNormalPaintBinding() {
        // A ViewStub can be inflated only once. The null check keeps a repeat call from inflating
        // it again.
        if (mPaintToolsBinding == null) {
            // The listener is attached before inflate() because it fires during inflation. The
            // purchase query for the hint item therefore runs once, when the stub is first
            // inflated.
            mBinding?.viewStubPaintToolsLayout?.setOnInflateListener { _, _ ->
                goodsBoughtViewModel.queryGoodsBought("com.paint.ly.colorbynumber.hint",
                        "com.paint.ly.colorbynumber.hint")
            }
            mPaintToolsBinding = mBinding?.viewStubPaintToolsLayout?.inflate()?.let {
                ViewStubPaintToolsBinding.bind(it)
            }
        }
        // Click listeners, layout manager and adapter are set again on every call, even when the
        // binding already existed.
        mPaintToolsBinding?.apply {
            btnScale.setOnClickListener(this@ColoringActivity)
            ivHintIcon.setOnClickListener(this@ColoringActivity)
            ivRemoveAdv.setOnClickListener(this@ColoringActivity)
            ivAutoImg.setOnClickListener(this@ColoringActivity)
            ivRocket.setOnClickListener(this@ColoringActivity)

            // A change duration of zero stops item changes from cross-fading, so colour items
            // redraw at once.
            svgColorListView.itemAnimator?.changeDuration = 0
            mColorLayoutManager = LinearLayoutManager(this@ColoringActivity, LinearLayoutManager.HORIZONTAL, false)
            svgColorListView.layoutManager = mColorLayoutManager
            svgColorListView.adapter = mColorListAdapter

            // Any scroll moves the colour items, so the selected-colour animation is refreshed to
            // follow them.
            svgColorListView.setOnScrollChangeListener { _, _, _, _, _ ->
                refreshSelectColorAnim()
            }

        }.also {
            mPaintToolsBinding?.editColoringAnimView?.setShowDraw(true)
        }
        if (mRelationBean?.showGuessTips == true) {
            if (mVsGuessTipsBinding == null) {
                mVsGuessTipsBinding = mBinding?.vsGuessTips?.inflate()?.let {
                    LayoutGuessColoringTipsBinding.bind(it)
                }
            }

            // The guess tips hide after 3000 ms through the handler message. A message is posted
            // on every call while showGuessTips is true.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_GUESS_TIPS, 3000)
        }
    }

    internal fun createSurpriseColorBinding() {
        // 判断ab实验
        if (abTestSurpriseColor == AbTestConfig.activeGroup() && mSurpriseColoringBinding == null) {
            mSurpriseColoringBinding = mPaintToolsBinding?.surpriseColorViewStub?.inflate()?.let {
                ViewStubSurpriseColorBinding.bind(it)
            }
        }
    }

    // 线条动画隐藏后，过渡到完成效果界面
    internal fun enterResultView(animUnFill : Boolean) {
        LogUtil.d("tag_coloring_svg", "enterResultView")
        // Views are changed below, so the work is moved to the UI thread in case the caller is on
        // another thread.
        runOnUiThread {
            dispatchHideLineAnim(animUnFill) {
                // 停止waiting动画
                showAnimLoading = false
                // The old value is read before it is overwritten. The watermark event is reported
                // only when the result view is entered from "result_1".
                val fLocation = clickLocation == "result_1"
                clickLocation = "result_2"
                mFinishResultBinding?.editPathFinishSkipIcon?.visibility = View.GONE
                mFinishResultBinding?.editPathFinishSkipTv?.visibility = View.GONE
                mFinishResultBinding?.editPathFinishFunLayout?.visibility = View.VISIBLE
                if (!AppInfoPreferences.isSubActive) {
                    // 不是会员，显示水印
                    val relationBean = mRelationBean
                    val bean = relationBean?.beanTemplateInfo
                    if (bean == null || !bean.removeWaterMark) {
                        // 支持水印的模板
                        if (fLocation) {
                            if (AppInfoPreferences.abTestRemoveWaterMark2 != AbTestConfig.activeGroup()) {
                                EventTracker.reportSimpleEvent("watermark")
                            }
                        }
                        // If both watermark views are already showing, this returns from the
                        // callback only. That way a repeated entry does not restart the fade.
                        if ((mFinishResultBinding?.editPathWaterMaskIcon?.visibility != View.GONE)
                                && (mFinishResultBinding?.editPathWaterMaskCloseIcon?.visibility != View.GONE)) {
                            return@dispatchHideLineAnim
                        }
                        mFinishResultBinding?.editPathWaterMaskIcon?.visibility = View.VISIBLE
                        mFinishResultBinding?.editPathWaterMaskCloseIcon?.visibility = View.VISIBLE
                        // Both watermark views fade in together from alpha 0 to 1 over 500 ms.
                        val animator = ObjectAnimator.ofFloat(mFinishResultBinding?.editPathWaterMaskIcon, "alpha", 0f, 1f)
                        val animator1 = ObjectAnimator.ofFloat(mFinishResultBinding?.editPathWaterMaskCloseIcon, "alpha", 0f, 1f)
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(animator, animator1)
                        animatorSet.duration = 500
                        animatorSet.addListener(object : AnimatorListenerAdapter() {

                        })
                        animatorSet.start()
                    }
                }
            }
        }
    }

    private fun eventReportClickSaveOrShare(data : String) {
        // With no relation bean, the event still goes out with an empty pic_id.
        val curPicId = mRelationBean?.itemCode() ?: ""
        EventTracker.logEvent("share_save",
                "location", "edit_result",
                "name", data,
                "pic_id", curPicId)
    }

    private fun eventReportFinishPic() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        // part
        val part = if (freePaintMode) {
            "free_color"
        } else {
            mRelationBean?.partInfo() ?: ""
        }
        val tags = mRelationBean?.categoryNames() ?: ""
        val picType = if (freePaintMode) {
            "free_color"
        } else {
            mRelationBean?.templateType() ?: ""
        }
        EventTracker.reportEvent("finish_pic",
                "pic_id", itemCode,
                "part", part,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "tags", tags,
                "pic_type", picType,
                "app_id", "YOUR_APP_ID")
    }

    private fun eventReportSaveOrShare() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        EventTracker.logEvent("save_share",
                "pic_id", itemCode,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "app_id", "YOUR_APP_ID")
    }

    // 保存或分享成功
    internal fun eventReportTaskSaveOrShareSuccess(data : String) {
        val curPicId = mRelationBean?.itemCode() ?: ""
        EventTracker.reportEvent("share_save_success",
                "location", "edit_result",
                "name", data,
                "pic_id", curPicId)
    }

    private fun eventReportUseProp() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        EventTracker.reportEvent("use_prop",
                "pic_id", itemCode,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "app_id", "YOUR_APP_ID")
    }

    private fun eventReportUserProgress() {
        // 统计涂色数量
        val day = EventTracker.currentDay()
        // A day value of 0 skips the daily finish count but not the opening-day milestones below.
        if (day != 0) {
            // 统计当天完成数量
            if (AppInfoPreferences.curCalculateDay2 != day) {
                AppInfoPreferences.setCurCalculateDay(day)
                // 新的
                AppInfoPreferences.setCurDayFinishPicCount(0)
            }

            AppInfoPreferences.setCurDayFinishPicCount(AppInfoPreferences.curDayFinishPicCount2 + 1)

            EventTracker.recordPicFinish()

        }

        // 统计连续几日中涂色
        if (AppInfoPreferences.curCalculateOpenDay2 < 4) {
            // 安装第几天才会统计
            val finishNum = AppInfoPreferences.finishPicNum2
            when (AppInfoPreferences.curCalculateOpenDay2) {
                1 -> {
                    if (finishNum == 3) {
                        EventTracker.reportProgressEvent("fillall3_d1")
                    } else if (finishNum == 4) {
                        EventTracker.reportProgressEvent("fillall4_d1")
                    } else if (finishNum == 5) {
                        EventTracker.reportProgressEvent("fillall5_d1")
                    }
                }
                2 -> {
                    if (finishNum == 4) {
                        EventTracker.reportProgressEvent("fillall4_d2")
                    } else if (finishNum == 5) {
                        EventTracker.reportProgressEvent("fillall5_d2")
                    }
                    if (finishNum == 6) {
                        EventTracker.reportProgressEvent("fillall6_d2")
                    }
                }
                3 -> {
                    if (finishNum == 5) {
                        EventTracker.reportProgressEvent("fillall5_d3")
                    } else if (finishNum == 6) {
                        EventTracker.reportProgressEvent("fillall6_d3")
                    } else if (finishNum == 7) {
                        EventTracker.reportProgressEvent("fillall7_d3")
                    }
                }
            }
        }
    }

    internal fun exitActivity() {
        // 如果设置了隐藏作品，那么在直接退出当前Activity
        if (AppInfoPreferences.hideFinishWorks2 && curPaintStage == PAINT_STAGE_FINISH_TOOLS) {
            showRefreshRunnable()
            finish()
            overridePendingTransition(R.anim.anim_no, R.anim.alpha_out_activity)
        } else {
            supportFinishAfterTransition()
        }
    }

    companion object {
        /**
         * Value of curPaintStage once painting is finished and the finish tools show.
         */
        private const val PAINT_STAGE_FINISH_TOOLS = 3

        private const val MSG_WHAT_HIDE_GUESS_TIPS = 0xA3
    }
}
