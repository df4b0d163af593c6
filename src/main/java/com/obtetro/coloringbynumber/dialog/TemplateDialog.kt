package com.obtetro.coloringbynumber.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import colorevent.ColorEventCallback
import listener.ColorEventListener
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.TemplateFileUtils
import com.base.module.tools.model_base.tools.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogTemplateBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutReadFileStateBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.freepaint.dialog.updateTemplateBean
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obteren.free.paint.svg.module.svg.XmlParserUtils
import com.obteren.free.paint.svg.module.svg.SvgEntity
import resource.ResourcePathHelper
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.BlockVideoUtils
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.SingleMediaScanner
import com.obtetro.coloringbynumber.tools.ViewUtils
import com.obtetro.coloringbynumber.tools.setVisible
import helper.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import screen.ScreenUtils as ScreenMetrics
import paths.SvgPathProvider
import java.io.File

/**
 * Overrides the base sheet hooks createInfo, getLayoutViewID, initView and initData, and is its
 * own click listener, so every wired view lands in the single onClick switch keyed by view id.
 */
class TemplateDialog : BaseSheetDialogFragment(), View.OnClickListener {

    /**
     * Receives onConfirm tagged "doing_pic" or "again_pic" and onCancel from onDestroy; every call
     * is null-safe, so leaving it unset just drops those events.
     */
    var mTemplateListener: ResourceDialogListener? = null

    /**
     * Assigned in getLayoutViewID; every access in this class goes through a null-safe call, so
     * work done before the layout is bound quietly does nothing.
     */
    internal var mBinding: DialogTemplateBinding? = null

    //动画是否正在播放
    private var showAnimLoading: Boolean = false

    //允许开始涂色动画
    private var allowStartPaintAnim = false

    /**
     * The work being previewed; initData returns early without it, and release sets it back to
     * null, after which every later null-safe use of it becomes a no-op.
     */
    var mBeanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo? = null

    /**
     * Set in onDestroy so a permission result that arrives afterwards only drops the pending
     * action instead of starting a save or share flow on a dead fragment.
     */
    private var isDestroy = false

    /**
     * Key for the SvgPathProvider output paths built in showDownloadPop; copied from itemCode in
     * initData and emptied in release.
     */
    private var mSvgName: String = ""
    /**
     * Holds the same itemCode as mSvgName; this class only assigns it in initData and clears it in
     * release.
     */
    private var mSvgNameVersion: String = ""
    /**
     * Set true by the shared loading-finished step for either preview view; release resets it.
     */
    private var loadSuccess = false

    /**
     * Location value sent with animation_pic events: initData sets "done" for a completed work and
     * "doing" otherwise.
     */
    private var mLocation: String = "doing"

    /**
     * Bound lazily from the vsReadFileState stub the first time a permission is requested, so the
     * stub is inflated only once; the launcher callback hides it again.
     */
    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null

    private val fileNameList = ArrayList<String>()

    private val fileMimeList = ArrayList<String>()

    private var singleMediaScanner: SingleMediaScanner? = null

    /**
     * Created on the first save or share and reused afterwards; export callbacks push progress
     * into it and hide it on error.
     */
    internal var mPopupDownload: DownloadPopup? = null

    /**
     * Re-entry guard for saveTemplateVideo: set on entry and cleared on success (after the
     * callback on main), on cancel, on error, or when a block work lacks one of its five files, so
     * a second tap during an export is ignored.
     */
    private var videoSaving: Boolean = false

    //新版涂色图片的存储工具
    private val mBlockVideoUtils = BlockVideoUtils(false)

    // 权限申请完成后需要继续执行的操作
    private enum class PendingPermissionAction {
        // Each value maps to the flow requestPermissionFinish starts: SAVE to startSaveFlow, SHARE
        // to startShareFlow.
        SAVE,
        SHARE
    }

    /**
     * Set by the save or share click before the check; cleared when the check passes at once,
     * after a granted result has run the flow, on any denial and in release.
     */
    private var pendingPermissionAction: PendingPermissionAction? = null

    // 权限申请结果回调，统一处理存储权限的授权状态
    private var mPermissionLauncher: ActivityResultLauncher<Array<String>>? =
        null

    /**
     * Skips the call once the fragment has no context; otherwise it only calls itemAnimation on
     * the work.
     */
    private fun bindExoPlayer(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        if (context == null) {
            return
        }
        beanResourceRelationTemplateInfo.itemAnimation()
    }

    /**
     * Shows a rewarded ad under the "watermark" placement. The first callback gets a state and,
     * for any value other than 1, opens the ad-loading dialog, which calls back into this method
     * with needScaleVideo true once an ad is ready. The second callback, with isFinish true, hides
     * both watermark views and persists removeWaterMark.
     */
    private fun showRewardVideo(
        needScaleVideo: Boolean = false
    ) {
        AdsActivityManager.showRewardAds(
            "watermark",
            null,
            needScaleVideo,
            null,
            { state ->
                if (state != 1) {
                    showRewardAdvLoadingDialog(childFragmentManager)
                }
            },
            { isFinish ->
                if (isFinish) {
                    // Hiding the icon also changes every later export, because saving reads its
                    // visibility to decide on the logo bitmap and on watermarked versus plain
                    // output paths.
                    mBinding?.let { it ->
                        it.dialogTemplateWaterMaskIcon.setVisible(false)
                        it.dialogTemplateRemoveCloseIcon.setVisible(false)
                    }

                    mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.let { bean ->
                        bean.removeWaterMark = true
                        // The flag is set in memory first, so onResume keeps the watermark hidden
                        // even before the database write on IO has finished.
                        lifecycleScope.launch(Dispatchers.IO) {
                            removeWaterMarkRecord(bean)
                        }
                    }
                }
            })
    }

    /**
     * Adds the loading dialog to the given manager; its listener retries the ad with scaling when
     * one is ready, or records a watermark event when none is.
     */
    private fun showRewardAdvLoadingDialog(manager: FragmentManager) {
        val advLoadingDialog = AdvLoadingDialogFragment.newInstance()
        advLoadingDialog.setOnAdvLoadingListener { isAdReady, _, _ ->
            if (isAdReady) {
                showRewardVideo(true)
            } else {
                EventTracker.trackEvent("watermark")
            }
        }
        advLoadingDialog.show(manager, "AdvLoadingDialogFragment")
    }

    /**
     * The permission launcher is registered here because registerForActivityResult has to run
     * before the fragment is started; registering later throws.
     */
    override fun createInfo() {
        this.setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)

        mPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                mLayoutReadFileStateBinding?.let {
                    // Hides the first-request hint shown by initFirstPermissionInfo before looking
                    // at the outcome, whatever it is.
                    if (it.clReadFileState.isVisible) {
                        it.clReadFileState.setVisible(false)
                    }
                }
                // Any single denied entry counts as failure: for SAVE with WRITE granted and READ
                // denied, the pending action is cleared and nothing is saved.
                val deniedPermissions = result.filterValues { granted -> !granted }.keys
                if (deniedPermissions.isNotEmpty()) {
                    // 权限被拒绝时清空待执行的操作
                    permissionRequestFail()
                    // 系统不再展示权限说明时引导用户前往设置页
                    activity?.let { act ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // When the system would still show a rationale for both permissions,
                            // the callback stops here with no dialog; otherwise, as after a
                            // permanent denial, an alert offers to open the app's settings page.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    act, Manifest.permission.READ_MEDIA_IMAGES
                                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                    act, Manifest.permission.READ_MEDIA_VIDEO
                                )
                            ) {
                                return@registerForActivityResult
                            }
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                act, Manifest.permission.READ_EXTERNAL_STORAGE
                            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                act, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            return@registerForActivityResult
                        }
                        context?.let { ctx ->
                            AlertDialog.Builder(ctx).setTitle(
                                getString(R.string.permission_request_title)
                            ).setMessage(
                                getString(R.string.permission_request_content)
                            ).setNegativeButton(
                                getString(R.string.dialog_cancel)
                            ) { dialog, _ ->
                                dialog.dismiss()
                                permissionRequestFail()
                            }.setPositiveButton(
                                getString(R.string.permission_request_confirm)
                            ) { _, _ ->
                                this@TemplateDialog.openSettings()
                            }.create().show()
                        }
                    }
                    // Returning here keeps a denied request from ever reaching
                    // requestPermissionFinish.
                    return@registerForActivityResult
                }
                // 所有权限均已授予后执行挂起的存储/分享流程
                requestPermissionFinish()
            }
    }

    /**
     * Binds the inflated layout once, so every later view access in this class goes through
     * mBinding.
     */
    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = View.inflate(mContext, R.layout.dialog_template, container)
        mBinding = DialogTemplateBinding.bind(view)
        return view
    }

    /**
     * Without a work this does nothing. Otherwise it sets up, in order, the visible preview view,
     * the buttons by completion state, the cover thumbnail, the watermark and its margin, the file
     * keys, and finally starts loading the matching preview.
     */
    override fun initData() {
        val beanResourceRelationTemplateInfo = mBeanResourceRelationTemplateInfo ?: return

        // Exactly one of the two preview views stays visible; the same judgeBlockTemplate check
        // later picks the loader, the animation target, the export path and what to release.
        if (beanResourceRelationTemplateInfo.judgeBlockTemplate()) {
            //新版涂色流程
            mBinding?.dialogTemplateBlockPathView?.isVisible = true
            mBinding?.dialogTemplateSvgLayout?.isGone = true
        } else {
            //旧版涂色流程
            mBinding?.dialogTemplateBlockPathView?.isGone = true
            mBinding?.dialogTemplateSvgLayout?.isVisible = true
        }

        // 2：已完成涂色
        if (beanResourceRelationTemplateInfo.beanTemplateInfo?.isPainted() == 2) {
            // A finished work offers save and share in place of continue.
            mLocation = "done"
            mBinding?.let {
                it.dialogTemplateContinueTv.visibility = View.GONE
                it.dialogTemplateSaveBtn.visibility = View.VISIBLE
                it.dialogTemplateShareBtn.visibility = View.VISIBLE
            }
        } else {
            mLocation = "doing"
            mBinding?.let {
                it.dialogTemplateShareBtn.visibility = View.GONE
                it.dialogTemplateSaveBtn.visibility = View.GONE
                it.dialogTemplateContinueTv.visibility = View.VISIBLE
            }
        }

        mBinding?.apply {
            dialogTemplateThumbnailIcon.let {
                // The coverKey signature makes Glide treat a changed key as a new image even when
                // coverPath stays the same, so a repainted cover is not served from its cache.
                Glide.with(this@TemplateDialog).load(beanResourceRelationTemplateInfo.coverPath)
                    .signature(ObjectKey(beanResourceRelationTemplateInfo.coverKey))
                    .transform(RoundedCorners(dpToPx(12f))).into(it)
            }
        }
        // 已完成、未订阅且未去除水印时显示水印
        if (beanResourceRelationTemplateInfo.beanTemplateInfo?.isPainted() == 2 && !AppInfoPreferences.isSubActive()) {
            if (beanResourceRelationTemplateInfo.beanTemplateInfo?.removeWaterMark != true) {
                mBinding?.let {
                    it.dialogTemplateWaterMaskIcon.setVisible(true)
                    it.dialogTemplateRemoveCloseIcon.setVisible(true)
                }
            } else {
                mBinding?.let {
                    it.dialogTemplateWaterMaskIcon.setVisible(false)
                    it.dialogTemplateRemoveCloseIcon.setVisible(false)
                }
            }
        } else {
            mBinding?.let {
                it.dialogTemplateWaterMaskIcon.setVisible(false)
                it.dialogTemplateRemoveCloseIcon.setVisible(false)
            }
        }
        // The visibility set just above is the watermark state from here on, read by export and
        // path selection.
        if (mBinding?.dialogTemplateWaterMaskIcon?.isVisible == true) {
            EventTracker.trackEvent("watermark")
            // With scale s, screen width W and dimension m, the right margin is (W - 2m)(1 - s) /
            // 2; for W = 1080, m = 20 and s = 0.8 that is 1040 × 0.2 / 2 = 104 px, moving the icon
            // inward by half the width the picture loses. A scale of exactly 1 keeps the layout's
            // margin.
            val picScale = beanResourceRelationTemplateInfo.v25PicScale()
            if (picScale != 1F) {
                val sizeMargin =
                    resources.getDimension(R.dimen.template_dialog_margin) * 2
                mBinding?.dialogTemplateWaterMaskIcon?.let { waterMaskIcon ->
                    val layoutParams = waterMaskIcon.layoutParams as ConstraintLayout.LayoutParams
                    // 按图片缩放比例调整水印的右边距
                    layoutParams.setMargins(
                        0, 0,
                        (
                                ((ScreenMetrics.width() - sizeMargin) - ((ScreenMetrics.width() - sizeMargin) * picScale))
                                        / 2
                                ).toInt(),
                        0
                    )
                    waterMaskIcon.layoutParams = layoutParams
                }
            }
        }
        // Both keys come from itemCode; showDownloadPop builds its output paths from mSvgName.
        mSvgName = beanResourceRelationTemplateInfo.itemCode()
        mSvgNameVersion = beanResourceRelationTemplateInfo.itemCode()

        if (beanResourceRelationTemplateInfo.judgeBlockTemplate()) {
            // 新版涂色图界面初始化
            initBlockPathView(beanResourceRelationTemplateInfo)
            bindExoPlayer(beanResourceRelationTemplateInfo)
        } else {
            //旧版的涂色数据适配
            initNewPathView(beanResourceRelationTemplateInfo)
            bindExoPlayer(beanResourceRelationTemplateInfo)
        }
    }

    /**
     * 旧版涂色的SVG视图
     */
    private fun initNewPathView(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // The listener is installed before the load starts; its loading-finished callback hands
        // off to the shared step that marks loadSuccess and starts the first animation on main.
        if (context == null) return
        mBinding?.dialogTemplateSvgLayout?.let { templateLayout ->
            templateLayout.setMListener(object : ColorEventListener {
                // Clears the running flag, so the next tap on the painted area starts a new
                // animation instead of skipping.
                override fun onAnimFinish(isPainted: Boolean) {
                    showAnimLoading = false
                }

                override fun initLoadingFinish(mRectF: RectF) {
                    allowStartPaintAnim = true
                    lifecycleScope.launch(Dispatchers.IO) {
                        initNewPathViewLoadingFinish(this@TemplateDialog)
                    }
                }
            })
        }

        // Parsing runs on IO; initNewPathViewData switches to main itself before handing the
        // result to the view.
        lifecycleScope.launch(Dispatchers.IO) {
            initNewPathViewData(beanResourceRelationTemplateInfo, this@TemplateDialog)
        }
    }

    /**
     * 新版涂色的分块视图
     */
    private fun initBlockPathView(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Same listener wiring as the SVG path, pointed at the block path view.
        if (context == null) return
        val dialogTemplateBlockPathView = mBinding?.dialogTemplateBlockPathView
        dialogTemplateBlockPathView?.apply {
            setMListener(object : ColorEventListener {
                override fun onAnimFinish(isPainted: Boolean) {
                    showAnimLoading = false
                }

                override fun initLoadingFinish(mRectF: RectF) {
                    allowStartPaintAnim = true
                    lifecycleScope.launch(Dispatchers.IO) {
                        initBlockPathViewLoadingFinish(this@TemplateDialog)
                    }
                }
            })
        }

        // Launched on the lifecycle scope's default main dispatcher, unlike the SVG path, since
        // initBlockPathViewData only hands stored file paths to the view.
        lifecycleScope.launch {
            initBlockPathViewData(beanResourceRelationTemplateInfo, this@TemplateDialog)
        }
    }

    /**
     * Acts only while an animation runs; the flag itself is cleared later by the view's
     * onAnimFinish callback, not here.
     */
    private fun skipAnim() {
        if (!showAnimLoading) return
        if (mBeanResourceRelationTemplateInfo?.judgeBlockTemplate() == true) {
            mBinding?.dialogTemplateBlockPathView?.colorEvent?.skipAnim()
        } else {
            mBinding?.dialogTemplateSvgLayout?.colorEvent?.skipAnim()
        }
    }

    /**
     * The flag is set before starting, so repeated taps or a second loading callback cannot start
     * overlapping animations; anyIsPlayVideo is passed through unchanged.
     */
    private fun refreshAnim(anyIsPlayVideo: Boolean = true) {
        if (showAnimLoading) return
        showAnimLoading = true
        if (mBeanResourceRelationTemplateInfo?.judgeBlockTemplate() == true) {
            mBinding?.dialogTemplateBlockPathView?.colorEvent?.startAnim(anyIsPlayVideo)
        } else {
            mBinding?.dialogTemplateSvgLayout?.colorEvent?.startAnim(anyIsPlayVideo)
        }
    }

    /**
     * Every listener is this fragment, so a newly clickable view also needs a branch in onClick.
     */
    override fun initView() {
        mBinding?.let {
            it.dialogTemplateCloseIcon.setOnClickListener(this)
            it.dialogTemplateRefreshIcon.setOnClickListener(this)
            it.dialogTemplateDeleteIcon.setOnClickListener(this)

            it.dialogTemplateContinueTv.setOnClickListener(this)
            it.dialogTemplateSaveBtn.setOnClickListener(this)
            it.dialogTemplateShareBtn.setOnClickListener(this)

            it.dialogTemplateWaterMaskIcon.setOnClickListener(this)
            it.dialogTemplatePaintedLayout.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialogTemplateCloseIcon -> {
                dismiss()
            }

            // Delete asks for confirmation first; on confirm the work's row is removed and the
            // sheet closes, with an empty finish callback.
            R.id.dialogTemplateDeleteIcon -> {
                val operateDialog = OperateDialog()
                operateDialog.mListener = (object : SimpleDialogListener {
                    override fun onConfirm() {
                        mBeanResourceRelationTemplateInfo?.let {
                            deleteRelationResource(it) {}
                        }
                    }

                    override fun onCancel() {}
                })
                operateDialog.operateContent(
                    getString(R.string.sure_to_delete_picture_tips),
                    getString(R.string.dialog_delete)
                )
                operateDialog.show(childFragmentManager, "Delete")
            }

            R.id.dialogTemplateRefreshIcon -> {
                val operateDialog = OperateDialog()
                operateDialog.mListener = (object : SimpleDialogListener {
                    override fun onConfirm() {
                        // Throttled inside the confirm handler, so a double tap on confirm cannot
                        // delete and notify the listener twice.
                        if (ClickThrottle.isFastClick()) return
                        mBeanResourceRelationTemplateInfo?.let {
                            // After the row is gone, the finish callback runs on main and passes
                            // the same info object to the listener tagged "again_pic".
                            deleteRelationResource(it) {
                                mTemplateListener?.onConfirm(it, "again_pic")
                            }
                        }
                    }

                    override fun onCancel() {

                    }
                })
                operateDialog.operateContent(
                    getString(R.string.sure_to_restart_picture_tips),
                    getString(R.string.dialog_restart)
                )
                operateDialog.show(
                    childFragmentManager,
                    OperateDialog::class.java.simpleName
                )
            }

            R.id.dialogTemplateContinueTv -> {
                // Continue is throttled and notifies and closes the sheet only when a work is set.
                if (ClickThrottle.isFastClick()) return
                mBeanResourceRelationTemplateInfo?.let {
                    mTemplateListener?.onConfirm(it, "doing_pic")
                    dismiss()
                }
            }

            R.id.dialogTemplateSaveBtn -> {
                eventReportClickSaveOrShare("save")
                // The action is stored before the check because a permission request answers later
                // through the launcher, which reads it back in requestPermissionFinish.
                pendingPermissionAction = PendingPermissionAction.SAVE
                checkUserPermission {
                    // When permission is already held the flow runs at once, so the stored action
                    // is cleared to keep a later launcher result from repeating it.
                    pendingPermissionAction = null
                    startSaveFlow()
                }
            }

            R.id.dialogTemplateShareBtn -> {
                eventReportClickSaveOrShare("share")
                pendingPermissionAction = PendingPermissionAction.SHARE
                checkUserPermission {
                    pendingPermissionAction = null
                    startShareFlow()
                }
            }

            R.id.dialogTemplateWaterMaskIcon -> {
                // Tapping the watermark offers the rewarded ad that removes it.
                showRewardVideo()
            }

            R.id.dialogTemplatePaintedLayout -> {
                // A tap on the preview skips a running animation or replays a finished one.
                changeAnimStatus()
            }
        }
    }

    /**
     * 删除模板关联的资源后关闭弹框
     */
    private fun deleteRelationResource(
        beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo,
        onFinish: () -> Unit
    ) {
        // With no template row nothing happens and the sheet stays open. Otherwise deletion runs
        // on a standalone IO scope rather than the lifecycle scope, so dismissing right after does
        // not cancel it; onFinish still runs on main once the row is gone.
        if (beanResourceRelationTemplateInfo.beanTemplateInfo != null) {
            CoroutineScope(Dispatchers.IO).launch {
                deleteRelationResourceData(beanResourceRelationTemplateInfo, this@TemplateDialog, onFinish)
            }
            dismiss()
        }
    }

    /**
     * Opens the download popup; its picture trigger exports the picture and its video trigger the
     * video, each showing a toast and reporting success on main. Only the video export shows a
     * failure toast; a picture that fails to save produces no message.
     */
    private fun startSaveFlow() {
        App.getInstance().achievementViewModel?.achievementTypeAddProgress(5)
        showDownloadPop(getString(R.string.coloring_download), { picturePath ->
            lifecycleScope.launch(Dispatchers.IO) {
                saveTemplatePic(picturePath) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showToast(R.string.toast_save_success)
                        eventReportTaskSaveOrShareSuccess("save")
                    }
                }
            }
        }, { videoPath ->
            lifecycleScope.launch(Dispatchers.IO) {
                saveTemplateVideo(videoPath, {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showToast(R.string.toast_save_success)
                        eventReportTaskSaveOrShareSuccess("save")
                    }
                }, {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showToast(R.string.toast_failure)
                    }
                })
            }
        })
    }

    /**
     * Same as saving, but on success the exported file goes to ViewUtils.share, flagged true for
     * video, instead of a toast.
     */
    private fun startShareFlow() {
        App.getInstance().achievementViewModel?.achievementTypeAddProgress(4)
        showDownloadPop(getString(R.string.dialog_share), { picturePath ->
            lifecycleScope.launch(Dispatchers.IO) {
                saveTemplatePic(picturePath) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        EventTracker.shareTrack("my_work_page", "social", "template_pic")
                        eventReportTaskSaveOrShareSuccess("share")
                        ViewUtils.share(context, picturePath, false)
                    }
                }
            }
        }, { videoPath ->
            lifecycleScope.launch(Dispatchers.IO) {
                saveTemplateVideo(videoPath, {
                    lifecycleScope.launch(Dispatchers.Main) {
                        EventTracker.shareTrack("my_work_page", "social", "template_video")
                        eventReportTaskSaveOrShareSuccess("share")
                        ViewUtils.share(context, videoPath, true)
                    }
                }, {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showToast(R.string.toast_failure)
                    }
                })
            }
        })
    }

    /**
     * 改变动画播放状态
     */
    private fun changeAnimStatus() {
        // The state is reported before acting: 1 means a running animation is about to be skipped,
        // 0 that a new one starts.
        LogUtil.log("tag_template", "changeAnimStatus showAnimLoading = $showAnimLoading")
        EventTracker.track(
            "animation_pic",
            "location", mLocation,
            "state", if (showAnimLoading) 1 else 0
        )
        if (showAnimLoading) {
            skipAnim()
        } else {
            refreshAnim()
        }
    }

    /**
     * Block views release their colorEvent here and SVG views in release; release also nulls the
     * work, so onCancel, called last, fires after all state is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.let {
            DialogHelper.releaseDialog(this, it)
        }

        // Set before release so a permission result that arrives later is ignored by
        // requestPermissionFinish.
        isDestroy = true
        // 新版涂色图资源释放
        if (mBeanResourceRelationTemplateInfo?.judgeBlockTemplate() == true) {
            mBinding?.dialogTemplateBlockPathView?.colorEvent?.release()
        }

        release()
        System.gc()
        mTemplateListener?.onCancel()
    }

    /**
     * Repeats initData's watermark rule on every resume, so a subscription or removeWaterMark
     * change made while the sheet was in the background shows on return; the margin is not
     * recomputed here.
     */
    override fun onResume() {
        super.onResume()
        // 已完成、未订阅且未去除水印时显示水印
        if (mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.isPainted() == 2 && !AppInfoPreferences.isSubActive()) {
            if (mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.removeWaterMark != true) {
                mBinding?.let {
                    it.dialogTemplateWaterMaskIcon.setVisible(true)
                    it.dialogTemplateRemoveCloseIcon.setVisible(true)
                }
            } else {
                mBinding?.let {
                    it.dialogTemplateWaterMaskIcon.setVisible(false)
                    it.dialogTemplateRemoveCloseIcon.setVisible(false)
                }
            }
        } else {
            mBinding?.let {
                it.dialogTemplateWaterMaskIcon.setVisible(false)
                it.dialogTemplateRemoveCloseIcon.setVisible(false)
            }
        }
    }

    /**
     * 保存绘制图
     *
     * @param saveSuccess 成功完成的回调
     */
    internal fun saveTemplatePic(picturePath: String, saveSuccess: suspend () -> Unit) {
        //如果说是新版本的协程绘制方式
        val beanResourceRelationTemplateInfo = this.mBeanResourceRelationTemplateInfo
        // Block works are composed from the solid and line layer files; if either path is null, or
        // saving returns false, saveSuccess never runs. The logo bitmap is decoded only when the
        // watermark icon is visible at the moment of saving.
        if (beanResourceRelationTemplateInfo != null && beanResourceRelationTemplateInfo.judgeBlockTemplate()) {
            //新版涂色保存图片到本地的流程
            lifecycleScope.launch(Dispatchers.IO) {
                //新版本涂色逻辑
                mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.let { beanTemplateInfo ->
                    val solidPath: String? = beanTemplateInfo.solidFilePath
                    val linePath: String? = beanTemplateInfo.pngLineFilePath
                    if (solidPath != null && linePath != null) {
                        val waterMarkWatermarkIcon = mBinding?.dialogTemplateWaterMaskIcon
                        val added =
                            waterMarkWatermarkIcon?.visibility == View.VISIBLE
                        val bitmap = if (added) {
                            BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                        } else {
                            null
                        }
                        // saveBlockPic runs in this IO coroutine; saveSuccess is then invoked on
                        // main in the same coroutine.
                        val pictureSaveSuccess = mBlockVideoUtils.saveBlockPic(
                            solidPath,
                            linePath,
                            bitmap,
                            picturePath,
                        )
                        //首先保存好图片
                        if (pictureSaveSuccess) {
                            withContext(Dispatchers.Main) {
                                saveSuccess.invoke()
                            }
                        }
                    }
                }
            }
        } else {
            //旧版本策略
            lifecycleScope.launch(Dispatchers.IO) {
                // SVG works are saved by the view's colorEvent; a missing binding or colorEvent
                // counts as failure, so the callback is skipped.
                mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.let { _ ->
                    val waterMarkWatermarkIcon = mBinding?.dialogTemplateWaterMaskIcon
                    val added = waterMarkWatermarkIcon?.visibility == View.VISIBLE
                    val bitmap = if (added) {
                        BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                    } else {
                        null
                    }

                    val colorEvent = mBinding?.dialogTemplateSvgLayout?.colorEvent
                    //首先保存好图片
                    if (colorEvent?.savePic(picturePath, bitmap) == true) {
                        withContext(Dispatchers.Main) {
                            saveSuccess.invoke()
                        }
                    }
                }
            }
        }

    }

    /**
     * 保存绘制视频
     *
     * @param downloadSuccess 成功完成的回调
     * @param downloadFail 失败的回调
     */
    internal fun saveTemplateVideo(
        videoPath: String,
        downloadSuccess: () -> Unit,
        downloadFail: () -> Unit
    ) {
        // Returns at once while an export is running; the caller then gets neither callback.
        if (videoSaving) return
        videoSaving = true
        //如果说是新版本的协程绘制方式
        val beanResourceRelationTemplateInfo = mBeanResourceRelationTemplateInfo
        // Block works export in an IO coroutine from their layer files; SVG works call the view's
        // colorEvent directly on the calling thread.
        if (beanResourceRelationTemplateInfo != null && beanResourceRelationTemplateInfo.judgeBlockTemplate()) {
            //新版涂色保存视频到本地的流程
            lifecycleScope.launch(Dispatchers.IO) {
                //新版本涂色逻辑
                mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.let { beanTemplateInfo ->
                    val solidPath: String? = beanTemplateInfo.solidFilePath
                    val linePath: String? = beanTemplateInfo.pngLineFilePath
                    val pdfLinePath: String? = beanTemplateInfo.pdfLineFilePath
                    val clipPngPath: String? = beanTemplateInfo.clipPngFilePath
                    val jsonPath: String? = beanTemplateInfo.paintProgressJsonFilePath


                    // All five file paths are required. If any is null, no export starts,
                    // neither callback fires and the re-entry guard is cleared.
                    if (solidPath != null && linePath != null && pdfLinePath != null && clipPngPath != null && jsonPath != null) {
                        val waterMarkWatermarkIcon = mBinding?.dialogTemplateWaterMaskIcon
                        val added =
                            waterMarkWatermarkIcon?.visibility == View.VISIBLE
                        val bitmap = if (added) {
                            BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                        } else {
                            null
                        }
                        // itemCode and interfaceVersion locate a video saved earlier for this work
                        // through TemplateFileUtils.
                        val itemCode =
                            mBeanResourceRelationTemplateInfo?.itemCode()
                        val versionStr =
                            mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.interfaceVersion
                        val videoFilePath =
                            TemplateFileUtils.videoFilePath(itemCode = itemCode, versionStr = versionStr)
                        // When that video file exists, saveBlockVideoInfo is used with it plus the
                        // item code and interface version; otherwise saveBlockVideo works from the
                        // layer files alone. Both report through the same callback shape.
                        if (File(videoFilePath).exists()) {
                            mBlockVideoUtils.saveBlockVideoInfo(
                                clipPngPath,
                                linePath,
                                solidPath,
                                jsonPath,
                                videoPath,
                                bitmap,
                                videoFilePath,
                                mBeanResourceRelationTemplateInfo?.itemCode() ?: "",
                                mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.interfaceVersion,
                                object : ColorEventCallback {

                                    // Progress is forwarded unchanged to the popup.
                                    override fun onProgress(progress: Int) {
                                        mPopupDownload?.setProgress(progress)
                                    }

                                    @SuppressLint("CheckResult")
                                    override fun onSuccess(mVideoPath: String) {
                                        // The guard clears only after downloadSuccess has run on
                                        // main, so a new export cannot start before the caller's
                                        // share or toast has been issued.
                                        mPopupDownload?.setProgress(100)
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            downloadSuccess.invoke()
                                            videoSaving = false
                                        }
                                    }

                                    // Cancel clears the guard without calling either callback.
                                    override fun cancelDownload() {
                                        videoSaving = false
                                    }

                                    override fun onError() {
                                        // On error the popup hides first and the guard clears
                                        // immediately, while downloadFail is posted to main.
                                        mPopupDownload?.hide()
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            downloadFail.invoke()
                                        }
                                        videoSaving = false
                                    }
                                })
                        } else {
                            // Same callback handling as the branch above.
                            mBlockVideoUtils.saveBlockVideo(
                                clipPngPath,
                                linePath,
                                solidPath,
                                jsonPath,
                                videoPath,
                                bitmap,
                                object : ColorEventCallback {

                                    override fun onProgress(progress: Int) {
                                        mPopupDownload?.setProgress(progress)
                                    }

                                    @SuppressLint("CheckResult")
                                    override fun onSuccess(mVideoPath: String) {
                                        mPopupDownload?.setProgress(100)
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            downloadSuccess.invoke()
                                            videoSaving = false
                                        }
                                    }

                                    override fun cancelDownload() {
                                        videoSaving = false
                                    }

                                    override fun onError() {
                                        mPopupDownload?.hide()
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            downloadFail.invoke()
                                        }
                                        videoSaving = false
                                    }
                                })
                        }
                    } else {
                        videoSaving = false
                    }
                }
            }
        } else {
            //旧版本策略
            mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.let { _ ->
                val waterMarkWatermarkIcon = mBinding?.dialogTemplateWaterMaskIcon
                val added =
                    waterMarkWatermarkIcon?.visibility == View.VISIBLE
                val bitmap = if (added) {
                    BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                } else {
                    null
                }

                // SVG works export through the view's colorEvent with the same progress, success,
                // cancel and error handling.
                mBinding?.dialogTemplateSvgLayout?.colorEvent?.saveVideo(
                    videoPath,
                    bitmap,
                    object : ColorEventCallback {
                        override fun onProgress(progress: Int) {
                            mPopupDownload?.setProgress(progress)
                        }

                        @SuppressLint("CheckResult")
                        override fun onSuccess(mVideoPath: String) {
                            mPopupDownload?.setProgress(100)
                            lifecycleScope.launch(Dispatchers.Main) {
                                downloadSuccess.invoke()
                                videoSaving = false
                            }
                        }


                        override fun cancelDownload() {
                            videoSaving = false
                        }

                        override fun onError() {
                            mPopupDownload?.hide()
                            lifecycleScope.launch(Dispatchers.Main) {
                                downloadFail.invoke()
                            }
                            videoSaving = false
                        }
                    })
            }
        }
    }

    /**
     * Builds the popup once, then on IO resolves output paths from mSvgName and the watermark
     * state. The save triggers call their callbacks only if the target file exists when tapped,
     * and the button state is set afterwards from which files exist now.
     */
    private fun showDownloadPop(
        title: String,
        savePicture: (String) -> Unit,
        saveVideoInfo: (String) -> Unit
    ) {
        // The first call needs a context; without one no popup is made and the rest only computes
        // paths.
        if (mPopupDownload == null) {
            context?.let {
                mPopupDownload = DownloadPopup(it)
            }
        }

        mPopupDownload?.setTitle(title)

        lifecycleScope.launch(Dispatchers.IO) {
            // The icon's visibility at this moment decides the paths: visible picks
            // watermarkVideoPath and watermarkPicPath, hidden picks the plain ones.
            val videoPath: String = if (mBinding?.dialogTemplateWaterMaskIcon?.visibility == View.VISIBLE) {
                SvgPathProvider.watermarkVideoPath(mSvgName)
            } else {
                SvgPathProvider.videoPathNoWatermark(mSvgName)
            }
            val videoFile = File(videoPath)

            val picturePath: String =
                if (mBinding?.dialogTemplateWaterMaskIcon?.visibility == View.VISIBLE) {
                    SvgPathProvider.watermarkPicPath(mSvgName)
                } else {
                    SvgPathProvider.picPath(mSvgName)
                }

            val pictureFile = File(picturePath)

            withContext(Dispatchers.Main) {
                mPopupDownload?.let { pop ->
                    pop.saveTrigger = Runnable {
                        if (pictureFile.exists()) {
                            savePicture(picturePath)
                        }
                    }
                    pop.saveVideoInfo = Runnable {
                        if (videoFile.exists()) {
                            saveVideoInfo.invoke(videoPath)
                        }
                    }
                    mBinding?.let { binding ->
                        pop.showDownloadPopPop(binding.dialogTemplateBottomLayout)
                    }
                }
            }

            // Checked after the popup is shown; with neither file present, no button state is set.
            val pictureDown = pictureFile.exists()
            val videoDown = videoFile.exists()

            withContext(Dispatchers.Main) {
                mPopupDownload?.let { pop ->
                    if (videoDown && pictureDown) {
                        pop.setFileExistShowSaveButton()
                    } else if (videoDown) {
                        pop.setVideoExistShowSaveButton()
                    } else if (pictureDown) {
                        pop.setPictureExistShowSaveButton()
                    }
                }
            }
        }
    }

    /**
     * 显示通用Toast提示（运行于主线程）
     */
    internal fun showToast(@StringRes resId: Int) {
        // Posts to main and drops the toast when the fragment has no context, so IO callers need
        // not switch dispatchers first.
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let { ctx ->
                Toast.makeText(ctx, getString(resId), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 检查并申请存储权限
     */
    private fun checkUserPermission(onAllow: () -> Unit) {
        // Runs onAllow synchronously when permission is held; otherwise it shows the hint,
        // launches the request and leaves the continuation to the launcher callback. A launch that
        // throws is only logged.
        if (checkWritePermission()) {
            onAllow.invoke()
        } else {
            val permissionList = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            try {
                // 首次申请权限
                initFirstPermissionInfo()
                mPermissionLauncher?.launch(permissionList)
            } catch (th: Throwable) {
                LogUtil.log("TemplateDialog", "checkUserPermission failure = ${th.message}")
            }
        }
    }

    /**
     * 检查存储读写权限
     */
    private fun checkWritePermission(): Boolean {
        // From API level Q on it returns true without checking; below that both WRITE and READ
        // external storage must be granted. With no context it returns false.
        context?.let { context ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                }
            } else {
                return true
            }
        }
        return false
    }

    // 显示首次申请存储权限的提示布局
    private fun initFirstPermissionInfo() {
        // A ViewStub can be inflated only once, so the binding is cached; if the stub is missing
        // the method returns without showing anything.
        if (mLayoutReadFileStateBinding == null) {
            val inflate = mBinding?.vsReadFileState?.inflate()
            mLayoutReadFileStateBinding =
                LayoutReadFileStateBinding.bind(inflate ?: return)
        }
        mLayoutReadFileStateBinding?.let {
            it.clReadFileState.setVisible(true)
        }
    }

    /**
     * 多种权限申请未通过
     */
    private fun permissionRequestFail() {
        // 权限被拒绝时清空待执行任务，确保后续重新授权后再执行对应流程
        pendingPermissionAction = null
    }

    /**
     * 多种权限申请通过
     */
    private fun requestPermissionFinish() {
        // A result after destroy or without a context only clears the action. Otherwise the stored
        // action picks the flow, null meaning nothing was pending, and the action is cleared
        // afterwards so a repeated result does nothing.
        if (isDestroy || context == null) {
            pendingPermissionAction = null
            return
        }
        when (pendingPermissionAction) {
            PendingPermissionAction.SAVE -> startSaveFlow()
            PendingPermissionAction.SHARE -> startShareFlow()
            null -> {
            }
        }
        pendingPermissionAction = null
    }

    /**
     * Opens this app's details page through a package: URI built from the activity's package name;
     * without an attached activity nothing happens.
     */
    private fun openSettings() {
        activity?.let { act ->
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + act.packageName)
                startActivity(this)
            }
        }
    }

    /**
     * Called from onDestroy: reports the watermark once more if still shown, frees the SVG view's
     * resources, clears pending permission work and drops the work reference.
     */
    private fun release() {
        fileNameList.clear()
        fileMimeList.clear()
        singleMediaScanner = null
        loadSuccess = false
        allowStartPaintAnim = false
        mSvgNameVersion = ""
        mSvgName = ""
        // 水印仍显示时上报
        if ((mBinding?.dialogTemplateWaterMaskIcon?.isVisible) == true) {
            EventTracker.trackWatermark("watermark", 505, "reward")
        }
        // 旧版涂色图资源释放
        if (mBeanResourceRelationTemplateInfo?.judgeBlockTemplate() == false) {
            mBinding?.dialogTemplateSvgLayout?.colorEvent?.release()
        }
        permissionRequestFail()
        mBeanResourceRelationTemplateInfo = null
    }


    /**
     * Logs the tap, with an empty pic_id when no work is set.
     */
    private fun eventReportClickSaveOrShare(location: String) {
        EventTracker.track(
            "share_save",
            "location", "my_page",
            "name", location,
            "pic_id", mBeanResourceRelationTemplateInfo?.itemCode() ?: "",
        )
    }

    /**
     * Called from the export success callbacks on main, after a save or share has completed.
     */
    internal fun eventReportTaskSaveOrShareSuccess(location: String) {
        EventTracker.trackSuccess(
            "share_save_success",
            "location", "my_page",
            "name", location,
            "pic_id", mBeanResourceRelationTemplateInfo?.itemCode() ?: "",
        )
    }

    // ---- preview loading, watermark record and delete, called from the steps above ----

    private suspend fun removeWaterMarkRecord(bean: BeanTemplateInfoDBM) = updateTemplateBean(bean)

    /**
     * Shared completion step for both preview views: marks loading done, then starts the first
     * animation on main.
     */
    private suspend fun initNewPathViewLoadingFinish(dialog: TemplateDialog) {
        loadSuccess = true
        withContext(Dispatchers.Main) { refreshAnim() }
    }

    /**
     * Block views reuse the same completion step.
     */
    private suspend fun initBlockPathViewLoadingFinish(dialog: TemplateDialog) = initNewPathViewLoadingFinish(dialog)

    /** Parses the picture's SVG and shows the work on it; without the file the thumbnail stays. */
    private suspend fun initNewPathViewData(info: BeanResourceRelationTemplateInfo, dialog: TemplateDialog) {
        // The resource path combines itemCode and interfaceVersion, so a different version points
        // at a different file.
        val file = File(ResourcePathHelper.getResourceFilePath(info.itemCode(), info.beanTemplateInfo?.interfaceVersion))
        if (!file.exists()) return
        val entity = SvgEntity()
        // Parsing runs on the caller's IO dispatcher, and use closes the stream even if parsing
        // throws.
        file.inputStream().use { XmlParserUtils.parseSvg(entity, it, true) }
        withContext(Dispatchers.Main) {
            // The video handed over sits beside the SVG file and is named after the item code: for
            // a resource at dir/f and item code A it is dir/A.mp4.
            mBinding?.dialogTemplateSvgLayout?.showSvg(entity, info.beanTemplateInfo?.templateDataJson, file.resolveSibling("${info.itemCode()}.mp4"))
        }
    }

    /** Shows a block work from its saved layers (or its saved progress picture). */
    private fun initBlockPathViewData(info: BeanResourceRelationTemplateInfo, dialog: TemplateDialog) {
        val template = info.beanTemplateInfo ?: return
        // The solid slot falls back to the saved progress bitmap when solidFilePath is null; the
        // other slots are passed as stored, nulls included.
        mBinding?.dialogTemplateBlockPathView?.setState2ImageWithUrl(
            null, null, template.solidFilePath ?: template.paintProgressBitmapFilePath, template.pngLineFilePath,
            null, template.clipPngFilePath, template.paintProgressJsonFilePath
        )
    }

    /**
     * Delegates to deleteWork, which runs on the caller's IO scope.
     */
    private suspend fun deleteRelationResourceData(info: BeanResourceRelationTemplateInfo, dialog: TemplateDialog, onFinish: () -> Unit) =
        deleteWork(info, onFinish)
}

/** Deletes a work and its saved picture; the lists get the picture back unpainted, then [onFinish] runs. */
internal suspend fun deleteWork(info: BeanResourceRelationTemplateInfo, onFinish: () -> Unit) {
    // Without a template row nothing is deleted and onFinish never runs.
    val template = info.beanTemplateInfo ?: return
    DBUserManager.getInstance().daoTemplate().delete(template)
    // Only the progress bitmap file is removed here, and the result of delete is not checked.
    template.paintProgressBitmapFilePath?.let { File(it).delete() }
    // The emitted bean is built from only userId, packageResourceId and packageId, which is how
    // collectors of templateFlow get the entry without its paint data.
    App.getInstance().templateFlow.emit(BeanTemplateInfoDBM(template.userId, template.packageResourceId, template.packageId))
    // onFinish runs on main, so the restart handler can call the listener from UI code.
    withContext(Dispatchers.Main) { onFinish() }
}
