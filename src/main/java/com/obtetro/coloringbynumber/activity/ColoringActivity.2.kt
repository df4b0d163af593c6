package com.obtetro.coloringbynumber.activity

import android.Manifest
import android.graphics.RectF
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.PagerSnapHelper
import com.base.module.tools.model_base.tools.LogUtil
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25
import com.obtetro.coloringbynumber.viewModel.ColorBaseViewModel
import com.obtetro.coloringbynumber.viewModel.GoodsBoughtViewModel
import com.obtetro.coloringbynumber.viewModel.StorageViewModel
import kotlin.properties.Delegates
import listener.ColorEventListener
import abtest.AbTestConfig

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {
    var freePaintGuideStep = 0

    /**
     * 10 * 1000 ms = 10 seconds.
     */
    private val autoPaintTime = 10 * 1000L

    internal val mColorViewModel by viewModels<ColorBaseViewModel>()

    private val mStorageViewModel by viewModels<StorageViewModel>()

    private val goodsBoughtViewModel by viewModels<GoodsBoughtViewModel>()

    var freePaintMode = true

    private var startPainted = false

    private val mAdapterListener by lazy {
        object : AdapterListener {
            override fun okGuide() {
                enableHorView()
                handler.sendEmptyMessage(HAND_MSG)
            }

            override fun closeGuide() {
                // Pending HAND_MSG is dropped before the guide views are cleared, so it cannot
                // fire against an emptied layout.
                handler.removeMessages(HAND_MSG)
                binding.guideLayout.removeAllViews()
                enableHorView()
            }

            override fun unLock() {
                // Without storage permission, the request is made and nothing further happens
                // here.
                if (!isGrantExternalStoragePermission()) {
                    requestExternalStoragePermissionIfNeed()
                    return
                }
            }
        }
    }

    private var mPreRectF = RectF()
    private var fileNameStrings: ArrayList<String> = ArrayList()
    private var fileMimeString: ArrayList<String> = ArrayList()

    /**
     * Lazy because applicationContext is not available during construction.
     */
    private val mColorListAdapter by lazy {
        ColorListAdapter(
            mAdapterListener,
            applicationContext
        )
    }

    private var mRewardCategory = RewardCategory.NONE

    private var mSvgName: String = ""
    private var mSvgNameVersion: String = ""

    /**
     * Defaults of 500f are used until real sizes are assigned.
     */
    var entityWidth = 500f
    var entityHeight = 500f

    private var loading = true
    var isFinished = false

    var categoryId: String = ""
    var categoryName: String = ""

    var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null
    var mPaintToolsBinding: ViewStubPaintToolsBinding? = null

    /**
     * Intent extras are read lazily, on first use, not while the activity is being constructed.
     */
    private val mImageUrl by lazy { intent.getStringExtra(KEY_IMG_URL) }

    /**
     * Falls back to 1f when the extra is absent.
     */
    private val mAspectRatio by lazy { intent.getFloatExtra(KEY_RATIO, 1f) }

    private val mObjectKey by lazy { intent.getStringExtra(KEY_OBJECT_KEY) }

    /**
     * Falls back to 0 when the extra is absent.
     */
    private val mFreePaintId by lazy { intent.getIntExtra("free_paint_id", 0) }

    private val mGuessCover by lazy { intent.getStringExtra("guess_cover") }

    private val mRewardUnLock by lazy { intent.getStringExtra(KEY_CAMPAIGN_PROMOTION_REWARDUNLOCK) }

    private var mAdvPosition = "enter"

    private val mDataId by lazy { dataId }

    var mRelationBean: BeanResourceRelationTemplateInfo? = null

    private val mPopupSelectColor by lazy { PopupSelectColor() }

    /**
     * 70 * 2 = 140f.
     */
    private var mFinishTopPadding = 70 * 2f

    private val mCollectionViewModel by viewModels<HobbyCollectionViewModelV25>()

    /**
     * Int.MIN_VALUE stands for no path id having been set.
     */
    private var dismissPathId = Int.MIN_VALUE
    private val mCalendarIdList: MutableList<String> = ArrayList()
    private val mCollectIdList: MutableList<String> = ArrayList()

    private val mPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            if (map.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || isGrantExternalStoragePermission()) {
                PermissionDenied()
            } else {
                if (map.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                    if (map[Manifest.permission.READ_MEDIA_IMAGES] != true) {
                        PermissionDenied()
                    }
                }
            }
        }

    private var abTestTipProp: String = AbTestConfig.defaultGroup()
    private var abTestAdVert: String = AbTestConfig.defaultGroup()
    private var abTestSurpriseColor: String = AbTestConfig.defaultGroup()
    private var abTestSubscriptionPage: String = AbTestConfig.defaultGroup()
    private var abTestResultCollection: String = AbTestConfig.defaultGroup()

    private val mFreeColorAdapter by lazy { FreeColorAdapter(this) }

    private val mFreePaintSnapHelper by lazy { PagerSnapHelper() }

    private val mFreeColorList: MutableList<BeanFreeColor> = ArrayList()

    private var curPaintStage = 1

    /**
     * Starts at -1 before any count is assigned.
     */
    private var mAutoPaintFindNum: Int by Delegates.observable(-1) { _, _, _ -> }

    private var mColoringPropsFindNum: Int by Delegates.observable(-1) { _, _, _ -> }

    /**
     * 20000 ms = 20 seconds.
     */
    private var showPropGitDuration = 20000L

    private val mPopupPropsGift by lazy { PopupPropsGift(this) }

    private val mPopupClaimProp by lazy { PopupClaimProp(this) }

    /**
     * Delay in milliseconds.
     */
    private var exitDelay = 800L

    private val mColorListener: ColorEventListener = object : ColorEventListener() {
        override fun onPaintProgress(progress: Float) {
            // Runs once, on the first progress callback of this screen, so the interstitial is
            // preloaded only after painting has actually begun.
            if (!startPainted) {
                startPainted = true
                AdsActivityManager.preloadInterstitial()
            }
            if (freePaintMode) {
                // The first paint after guide step 3 ends the guide: step becomes 4 and the tip
                // view is removed, so this branch never repeats.
                if (freePaintGuideStep == 3) {
                    freePaintGuideStep = 4
                    mFreePaintToolsBinding?.root?.removeView(mFreePaintToolsBinding?.freePaintTipTv)
                }
                // Marks the template as started; a value other than 0 is left untouched.
                if (mRelationBean?.beanTemplateInfo?.isPainted == 0) mRelationBean?.beanTemplateInfo?.isPainted = 1
                mRelationBean?.beanTemplateInfo?.paintProgress = progress
                // Exact float match: only a progress of exactly 1f shows the finish button in
                // place of the percentage text.
                if (progress == 1f) {
                    mFreePaintToolsBinding?.freeFinishBtnTv?.visibility = View.VISIBLE
                    mFreePaintToolsBinding?.freeProgressTv?.visibility = View.GONE
                } else {
                    mFreePaintToolsBinding?.freeFinishBtnTv?.visibility = View.GONE
                    mFreePaintToolsBinding?.freeProgressTv?.visibility = View.VISIBLE
                    mFreePaintToolsBinding?.freeProgressTv?.text = getString(R.string.adapter_progress, getColorProgress(progress))
                }
            } else {
                checkPathCount(progress)
                if (mRelationBean?.beanTemplateInfo?.isPainted == 0) mRelationBean?.beanTemplateInfo?.isPainted = 1
                mRelationBean?.beanTemplateInfo?.paintProgress = progress
            }
        }

        override fun onShowResultAnim(mRectF: RectF) {
            showResultAnim(mRectF)
        }

        override fun onResultAnimFinish(mRectF: RectF) {
            resultAnimFinish(mRectF)
        }

        override fun onEnterResult(isResult: Boolean) {
            enterResultView(isResult)
        }

        override fun onPaintFinished() {
            LogUtil.d("tag_coloring", "paintProgressFinish showFinishFlag")
            showFinishFlag()
        }

        override fun onRectChanged(mRectF: RectF) {
            // The callback may arrive off the main thread; loading only continues on the UI
            // thread.
            runOnUiThread {
                // A copy is handed on so later changes the caller makes to its rect cannot alter
                // the value used on the UI thread.
                maybeStartAfterLoading(RectF(mRectF))
            }
        }

        override fun onSelectColorRequested() {
            showSelectColor()
        }

        override fun onFreeColorAbsorbed(color: Int) {
            freePaintColorAbsorber(color)
        }

        override fun onColorLongPress(position: Int) {
            onLongPress(position)
        }

        override fun onHistoryColorsChanged(mList: List<Int>, position: Int?) {
            mFreePaintToolsBinding?.freePaintHistoryView?.change(mList, position)
        }

        override fun onScaleButtonVisibility(visible: Boolean) {
            if (freePaintMode) {
                // Once finished, the button is GONE; otherwise INVISIBLE keeps its layout space so
                // the tools row does not shift while it toggles.
                if (isFinished) {
                    mFreePaintToolsBinding?.btnFreeScale?.visibility = View.GONE
                } else {
                    mFreePaintToolsBinding?.btnFreeScale?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                }
            } else {

                if (isFinished) {
                    mPaintToolsBinding?.btnScale?.visibility = View.GONE
                } else {
                    mPaintToolsBinding?.btnScale?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        override fun onStepStateChanged(canUndo: Boolean, canRedo: Boolean) {
            // Unavailable undo or redo is dimmed to half alpha, not hidden.
            if (canUndo) {
                mFreePaintToolsBinding?.freeLastStepImg?.alpha = 1f
            } else {
                mFreePaintToolsBinding?.freeLastStepImg?.alpha = 0.5f
            }

            if (canRedo) {
                mFreePaintToolsBinding?.freeNextStepImg?.alpha = 1f
            } else {
                mFreePaintToolsBinding?.freeNextStepImg?.alpha = 0.5f
            }
        }
    }

}
