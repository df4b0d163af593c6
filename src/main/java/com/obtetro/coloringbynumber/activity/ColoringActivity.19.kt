package com.obtetro.coloringbynumber.activity

import android.transition.TransitionInflater
import android.view.View
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.EventTracker
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import screen.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    protected var isLike = false
    var isRocket = false
    var isFinished = false
    var isHobbyCollection = false
    private var mBinding: ActivityEditBinding? = null
    private var freePaintMode = false // 是否自由涂色模式

    private val mCalendarIdList: MutableList<String> = mutableListOf()
    private val mCollectIdList: MutableList<String> = mutableListOf()

    override fun initData() {
        // Cleared first because initData runs again from the storage dialog; otherwise the ids
        // would be added twice.
        mCalendarIdList.clear()
        mCollectIdList.clear()
        // The lists fill on the IO dispatcher after initData returns, so they may still be empty
        // when read soon after.
        lifecycleScope.launch(Dispatchers.IO) {
            V25DBDataManager.getInstance().v25DaoCategory().queryCategoryByTypeAndCollectionType(
                type = "COLLECTION",
                collectionType = "calender"
            ).forEach {
                mCalendarIdList.add(it.id)
            }
            V25DBDataManager.getInstance().v25DaoCategory().queryCategoryByTypeAndCollectionType(
                type = "COLLECTION",
                collectionType = "collectEvents"
            ).forEach {
                mCollectIdList.add(it.id)
            }
        }

        mStorageViewModel.isStorageAvailable.observe(this) {
            if (it) {
                initInfoLoad()
            } else {
                val materialDialog = MaterialDialog(this)
                if (ScreenUtils.isAutoLandscape()) {
                    materialDialog.windowWidthZoom(0.4f)
                } else {
                    materialDialog.windowWidthZoom()
                }

                materialDialog.show {
                    cancelable(false)
                    message(R.string.allow_storage_tip)
                    positiveButton(R.string.allow) {
                        // Both buttons re-run initData, and the dialog cannot be cancelled, so the
                        // storage check repeats until storage is available.
                        this@ColoringActivity.initData()
                    }
                    negativeButton(R.string.think_again) {
                        this@ColoringActivity.initData()
                    }
                }
            }
        }

        mStorageViewModel.getStorageAvailable()
    }

    override fun initLayout() {
        // 隐藏导航栏
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        EventTracker.track("loading_animation")
        mBinding = ActivityEditBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
    }

    fun initSuccessViewCreate() {
        if (freePaintMode) {
            // 自由涂色布局
            createFreePaintBinding()
        } else {
            // 普通布局
            createNormalPaintBinding()
        }
    }

    override fun initView() {
        // Fold devices skip the fade-in enter transition.
        if (!ScreenUtils.isFoldDevice()) {
            window.enterTransition =
                TransitionInflater.from(this).inflateTransition(R.transition.activity_fade_in)
            transitionElementCallBack()
        }

        // 屏幕适配 constraintlayout  宽度设置成绝对数值
        if (ScreenUtils.isAutoLandscape()) {
            mBinding?.editIncludePreviewLayout?.previewImageLayout?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                // Half the screen width in pixels, e.g. a 2400 px wide screen gives a 1200 px
                // preview.
                layoutParams.width = (ScreenUtils.getScreenWidth() * 1f / 2).toInt()
                it.layoutParams = layoutParams
            }
        }

        // freePaintMode is only set here, so initSuccessViewCreate picks the normal layout if it
        // runs before initView.
        freePaintMode =
            this@ColoringActivity is FreePaintPDFActivity || this@ColoringActivity is FreePaintSvgActivity

        if (freePaintMode) {
            // 自由涂色模式下返回按钮换成关闭图标
            mBinding?.idBack?.setBackgroundDrawable(null)
            mBinding?.idBack?.setImageDrawable(null)
            mBinding?.idBack?.setBackgroundResource(R.drawable.free_paint_icon_close)
        }
        mBinding?.idBack?.setOnClickListener(this)

        mBinding?.ivMusic?.setOnClickListener(this)

        mBinding?.editIncludeErrorLayout?.btnTryAgain?.setOnClickListener(this)

        mBinding?.rocketMaskView?.setOnClickListener(this)
        mBinding?.rocketMaskView?.setOnFinishListener {
            isRocket = true
            // The finish callback can arrive after the activity is destroyed; loading and the
            // event are skipped then.
            if (!this@ColoringActivity.isDestroyed) {
                showLoading()
                EventBusUtils.post(Constants.ROCKET_MASK_VIEW_STATUS, ColoringData().apply {
                    mPageFlag = Constants.PAGE_FLAG_JUN
                    mFloatValue = 0.3f
                })
            }
        }

        mBinding?.ivMusic?.let {
            MusicControlHelper.observePlayback(this, it)
        }

        loadPreView()

        loadColorData()

        initInfoLoad()

        // 屏蔽系统返回事件
        onBackPressedDispatcher.addCallback {
        }
    }
}
