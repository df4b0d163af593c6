/*
 * Shows a bottom-sheet preview of one free-paint work and lets the user continue, restart, delete,
 * save or share it. initData picks one of two preview views: the block path view when
 * judgeBlockTemplate() is true, otherwise the SVG layout. It loads that view, and the view's
 * listener starts the paint animation once loading finishes. Save and share first store their
 * action in a Runnable. The Runnable runs right away when media permission is already held;
 * otherwise it waits for the permission launcher registered in createInfo, which runs it on grant
 * or drops it on refusal. File work runs on Dispatchers.IO, popup and view updates run on Main,
 * and onDestroy releases the views and state before notifying mTemplateListener.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.base.module.tools.model_base.tools.TemplateFileUtils
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogFreePaintTemplateBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutReadFileStateBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.dialog.deleteWork
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.OperateDialog
import com.obtetro.coloringbynumber.dialog.ResourceDialogCallback
import com.obtetro.coloringbynumber.dialog.SimpleDialogListener
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.BlockVideoUtils
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.FileStorageUtils
import com.obtetro.coloringbynumber.tools.ShareHelper
import com.obtetro.coloringbynumber.tools.SingleMediaScanner
import com.obtetro.coloringbynumber.tools.ViewUtils
import helper.DialogHelper
import colorevent.ColorEventCallback
import listener.ColorEventListener
import screen.ScreenUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FreePaintTemplateDialog : BaseSheetDialogFragment(), View.OnClickListener {
    /**
     * Set in getLayoutViewID and read with a null check everywhere, so calls made before inflation
     * do nothing.
     */
    internal var mBinding: DialogFreePaintTemplateBinding? = null
    /**
     * Stays null until the first permission request, when initFirstPermissionInfo inflates the
     * state panel once from mBinding.vsReadFileState; the permission result hides the panel again.
     */
    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null
    var mTemplateListener: ResourceDialogCallback? = null
    /**
     * Becomes true when the preview view reports initLoadingFinish, and release resets it to
     * false.
     */
    internal var loadSuccess = false
    private var allowStartPaintAnim = false
    /**
     * The work shown by this dialog, set by the caller before initData runs; release nulls it, so
     * code that runs after onDestroy sees no template.
     */
    var mBeanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo? =
        null
    /**
     * Set in onDestroy; from then on the preview's onAnimFinish runs and clears any pending
     * mRunnable.
     */
    private var isDestroy = false
    private var shareToAction: ShareHelper? = null
    private var singleMediaScanner: SingleMediaScanner? = null
    private var mRunnable: Runnable? = null
    /**
     * Pending save action, kept while permission is being requested; it runs at most once because
     * every runner nulls it right after running it, and permissionRequestFail drops it.
     */
    private var mSaveRunnable: Runnable? = null
    /**
     * Pending share action, with the same life cycle as mSaveRunnable.
     */
    private var mShareRunnable: Runnable? = null
    private var mPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * True from refreshAnim until the preview reports onAnimFinish; a tap on the painted layout
     * skips the animation while this is true and replays it otherwise.
     */
    private var showAnimLoading = false
    /**
     * Base name for saved files, "<itemCode>.jpg" and "<itemCode>.mp4", set in initData and
     * cleared by release.
     */
    internal var mSvgName = ""
    private var mSvgNameVersion = ""
    /**
     * Either "done" or "doing", chosen in initData from the paint state and sent with the
     * animation tap event.
     */
    private var mLocation = "doing"
    internal var mPopupDownload: DownloadPopup? = null
    /**
     * Filled together with fileMimeList by scanFile, so index i of both lists describes the same
     * file.
     */
    private val fileNameList = ArrayList<String?>()
    private val fileMimeList = ArrayList<String?>()
    internal val mBlockVideoUtils = BlockVideoUtils(true)
    /**
     * Guards saveTemplateVideo against a second start while a video is being written; failure,
     * error and cancel paths set it back to false.
     */
    internal var videoSaving = false

    /**
     * The launcher has to be registered here, while the fragment is being created, because the
     * AndroidX result API refuses registration once the fragment is started.
     */
    override fun createInfo() {
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
        mPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result: Map<String, Boolean> ->
                val id = mLayoutReadFileStateBinding
                // Hides the read-file-state panel as soon as any result arrives, whether the
                // permissions were granted or not.
                if (id != null) {
                    val clReadFileState = id.clReadFileState
                    if (clReadFileState != null && clReadFileState.visibility == View.VISIBLE) {
                        if (mLayoutReadFileStateBinding != null) {
                            val cll =
                                mLayoutReadFileStateBinding!!.clReadFileState
                            if (cll != null) ViewUtils.setVisible(cll, false)
                        }
                    }
                }
                // Only the first refused entry matters, because every path inside this branch
                // returns from the callback.
                for (granted in result.values) {
                    if (!granted) {
                        val activity = activity
                        if (activity != null) {
                            // On API 33 and later only READ_MEDIA_IMAGES is asked for. If the
                            // system would still show a rationale, the callback returns without a
                            // settings prompt and keeps the pending runnables.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity,
                                        Manifest.permission.READ_MEDIA_IMAGES
                                    )
                                ) {
                                    return@registerForActivityResult
                                }
                            } else {
                                // Below API 33 the callback returns quietly only when both storage
                                // permissions would show a rationale; if either would not, it
                                // falls through to the settings prompt.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    return@registerForActivityResult
                                }
                            }
                            // Permission denied without rationale: offer to open the app settings
                            val context: Context? = context
                            if (context != null) {
                                AlertDialog.Builder(context)
                                    .setTitle(getString(R.string.permission_request_title))
                                    .setMessage(getString(R.string.permission_request_content))
                                    .setNegativeButton(
                                        getString(R.string.dialog_cancel),
                                        DialogInterface.OnClickListener { dialog, which ->
                                            dialog.dismiss()
                                            // Cancel drops the pending save or share, so a later
                                            // grant will not run it.
                                            permissionRequestFail()
                                        })
                                    .setPositiveButton(
                                        getString(R.string.permission_request_confirm),
                                        DialogInterface.OnClickListener { dialog, which ->
                                            openSettings()
                                        })
                                    .create()
                                    .show()
                            }
                        }
                        // Runs after a refusal whether or not a prompt was shown, so
                        // requestPermissionFinish is skipped.
                        return@registerForActivityResult
                    }
                }
                // Reached only when every value is true, which includes an empty result map; it
                // runs whichever pending action exists.
                requestPermissionFinish()
            }
    }

    /**
     * Inflates the dialog layout and keeps its binding in mBinding; initView and initData rely on
     * that binding.
     */
    override fun getLayoutViewID(inflater: LayoutInflater, group: ViewGroup?): View {
        val root = View.inflate(mContext, R.layout.dialog_free_paint_template, group)
        mBinding = DialogFreePaintTemplateBinding.bind(root)
        return root
    }

    /**
     * Routes every clickable control of the layout to onClick, which tells them apart by view id.
     */
    override fun initView() {
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateCloseIcon.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateRefreshIcon.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateDeleteIcon.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateContinueTv.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateSaveBtn.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateShareBtn.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplateWaterMaskIcon.setOnClickListener(this)
        if (mBinding != null) mBinding!!.dialogFreePaintTemplatePaintedLayout.setOnClickListener(
            this
        )
    }

    /**
     * Does nothing when no template was set; otherwise it sets the preview type, the buttons, the
     * thumbnail and the watermark, then starts loading the matching preview view.
     */
    override fun initData() {
        val res = mBeanResourceRelationTemplateInfo
        if (res != null) {
            // Only one preview view is visible at a time, and the same judgeBlockTemplate() check
            // later decides which one is loaded, animated, saved and released.
            if (res.judgeBlockTemplate()) {
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateBlockPathView.visibility =
                    View.VISIBLE
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateSvgLayout.visibility =
                    View.GONE
            } else {
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateBlockPathView.visibility =
                    View.GONE
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateSvgLayout.visibility =
                    View.VISIBLE
            }
            // A paint state of 2 counts as finished: Save and Share replace Continue and the
            // location becomes "done". Any other state, or a missing beanTemplateInfo, keeps
            // Continue and "doing".
            if (res.beanTemplateInfo != null && res.beanTemplateInfo!!.isPainted() == 2) {
                mLocation = "done"
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateContinueTv.visibility =
                    View.GONE
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateSaveBtn.visibility =
                    View.VISIBLE
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateShareBtn.visibility =
                    View.VISIBLE
            } else {
                mLocation = "doing"
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateShareBtn.visibility =
                    View.GONE
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateSaveBtn.visibility =
                    View.GONE
                if (mBinding != null) mBinding!!.dialogFreePaintTemplateContinueTv.visibility =
                    View.VISIBLE
            }

            // The cover is loaded with coverKey as its Glide signature, so a new key bypasses the
            // cached image; corners are rounded by 12 dp.
            if (mBinding != null) mBinding!!.dialogFreePaintTemplateThumbnailIcon?.let {
                Glide.with(this).load(res.coverPath)
                    .signature(ObjectKey(res.coverKey))
                    .transform(RoundedCorners(dp(12f)))
                    .into(it)
            }

            // The watermark and its close icon appear only for a finished work when no
            // subscription is active and removeWaterMark is false.
            if (res.beanTemplateInfo != null && res.beanTemplateInfo!!.isPainted() == 2 && !AppInfoPreferences.isSubActive() && (res.beanTemplateInfo == null || !res.beanTemplateInfo!!.removeWaterMark)) {
                //完成状态
                if (mBinding != null) ViewUtils.setVisible(
                    mBinding!!.dialogFreePaintTemplateWaterMaskIcon,
                    true
                )
                if (mBinding != null) ViewUtils.setVisible(
                    mBinding!!.dialogFreePaintTemplateRemoveCloseIcon,
                    true
                )
            } else {
                if (mBinding != null) ViewUtils.setVisible(
                    mBinding!!.dialogFreePaintTemplateWaterMaskIcon,
                    false
                )
                if (mBinding != null) ViewUtils.setVisible(
                    mBinding!!.dialogFreePaintTemplateRemoveCloseIcon,
                    false
                )
            }

            // Uses the icon's visibility, just set above, to decide whether to log a watermark ad
            // entrance and whether to realign the icon.
            if (mBinding != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon.getVisibility() == View.VISIBLE) {
                EventTracker.trackAdEntrance("watermark")
                val scale = res.v25PicScale()
                // When the picture is drawn smaller than full width, the icon's end margin moves
                // it inward to the picture's edge. For example, a 1080 px screen with a 20 px
                // dimen gives 1040 px of room, and a scale of 0.8 gives (1040 - 832) / 2 = 104 px.
                if (scale != 1.0f) {
                    val margin: Float =
                        (resources.getDimension(R.dimen.template_dialog_margin)) *
                                2
                    if (mBinding != null) {
                        mBinding!!.dialogFreePaintTemplateWaterMaskIcon
                            .setLayoutParams(
                                (mBinding!!.dialogFreePaintTemplateWaterMaskIcon
                                    .getLayoutParams() as ConstraintLayout.LayoutParams)
                                    .apply {
                                        setMargins(
                                            0, 0,
                                            (((ScreenUtils.getScreenWidth() - margin) - (ScreenUtils.getScreenWidth() - margin) * scale) / 2).toInt(),
                                            0
                                        )
                                    })
                    }
                }
            }
            // mSvgName and mSvgNameVersion both take itemCode(); the save and share paths build
            // their file names from mSvgName.
            mSvgName = res.itemCode()
            mSvgNameVersion = res.itemCode()
            if (res.judgeBlockTemplate()) {
                initBlockPathView(res)
            } else {
                initNewPathView(res)
            }
        }
    }

    /**
     * Returns when the fragment is detached. Otherwise it installs the animation listener, then
     * loads both image stages of the block path view.
     */
    private fun initBlockPathView(res: BeanResourceRelationTemplateInfo) {
        context ?: return
        mBinding?.dialogFreePaintTemplateBlockPathView?.mListener = object :
            ColorEventListener {
            // Clears the playing flag so the next tap on the painted layout replays the animation
            // instead of skipping it.
            override fun onAnimFinish(isPainted: Boolean) {
                showAnimLoading = false
                if (isDestroy) {
                    mRunnable?.run()
                    mRunnable = null
                }
            }

            // Marks the load as done and then calls refreshAnim on Main, so the animation starts
            // by itself once the view has its images.
            override fun initLoadingFinish(mRectF: RectF) {
                allowStartPaintAnim = true
                lifecycleScope.launch(Dispatchers.IO) {
                    loadSuccess = true
                    withContext(Dispatchers.Main) {
                        refreshAnim()
                    }
                }
            }
        }
        // Runs on lifecycleScope's default Main dispatcher, and each stage has its own try, so a
        // failure in the first stage is logged and the second stage is still attempted.
        lifecycleScope.launch {
            try {
                mBinding?.dialogFreePaintTemplateBlockPathView?.setState1ImageWithUrl(
                    res.getSourcePathSolidColorLayer(),
                    res.getSourcePathLineLayer(),
                    res.getSourcePathClip()
                )
            } catch (e: Throwable) {
                LogUtil.logError("TemplateDialog", "setState1ImageWithUrl failure = ${e.message}")
            }

            try {
                // The second stage reads beanTemplateInfo with !!, so a missing info throws here
                // and ends up in the log through this catch.
                mBinding?.dialogFreePaintTemplateBlockPathView?.setState2ImageWithUrl(
                    res.getNextPathSolidColorLayer(),
                    res.getNextPathLineLayer(),
                    res.beanTemplateInfo!!.solidFilePath,
                    res.beanTemplateInfo!!.pngLineFilePath,
                    res.getSourcePathClip(),
                    res.beanTemplateInfo!!.clipPngFilePath,
                    res.beanTemplateInfo!!.paintProgressJsonFilePath
                )
            } catch (e: Throwable) {
                LogUtil.logError("TemplateDialog", "setState2ImageWithUrl failure = ${e.message}")
            }
        }
    }

    /**
     * Returns when detached. Otherwise it installs the same listener as the block path, reads the
     * SVG sources on IO and hands them to the SVG layout on Main.
     */
    private fun initNewPathView(res: BeanResourceRelationTemplateInfo) {
        context ?: return

        mBinding?.dialogFreePaintTemplateSvgLayout?.mListener = object :
            ColorEventListener {
            override fun onAnimFinish(isPainted: Boolean) {
                showAnimLoading = false
                if (isDestroy) {
                    mRunnable?.run()
                    mRunnable = null
                }
            }

            override fun initLoadingFinish(mRectF: RectF) {
                allowStartPaintAnim = true
                lifecycleScope.launch(Dispatchers.IO) {
                    loadSuccess = true
                    withContext(Dispatchers.Main) {
                        refreshAnim()
                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val mGroupSvgL0Path = res.getSvgGroupInfoUrl()
                var stringL0SvgDataL1: String? = null
                var stringL0SvgDataL2: String? = null
                var stringL0SvgDataL3: String? = null
                var stringL1Svg: String? = null

                // If any getter throws, the strings it had not reached yet stay null and initData
                // still receives them.
                try {
                    stringL0SvgDataL1 = res.getSvgCoverPath()
                    stringL0SvgDataL2 = res.getSvgCoverPathTwo()
                    stringL0SvgDataL3 = res.getSvgCoverPathThree()
                    stringL1Svg = res.getSvgLineArtPath()
                } catch (ex: Throwable) {
                    LogUtil.logError(
                        "SVG_Log_TemplateDialog",
                        "SVG_Log_LineLayerData L1 exception"
                    )
                }

                // A failure here or in getSvgGroupInfoUrl is caught and logged by the outer catch,
                // leaving the preview empty.
                withContext(Dispatchers.Main) {
                    // The view is set up on Main; if the binding is gone by then, the let skips
                    // the call.
                    mBinding?.dialogFreePaintTemplateSvgLayout?.let {
                        it.initData(
                            mGroupSvgL0Path, stringL0SvgDataL1, stringL0SvgDataL2,
                            stringL0SvgDataL3, stringL1Svg,
                            res.beanTemplateInfo!!.templateDataJson
                        )
                    }
                }
            } catch (ex: Throwable) {
                LogUtil.logError("SVG_Log_TemplateDialog", "initNewPathView failure = ${ex.message}")
            }
        }
    }

    /**
     * Recomputes the watermark visibility with the same rule as initData, so a subscription or a
     * removed watermark that changed while the dialog was paused shows up on return.
     */
    override fun onResume() {
        super.onResume()
        if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.beanTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.beanTemplateInfo!!.isPainted() == 2 && !AppInfoPreferences.isSubActive() && (mBeanResourceRelationTemplateInfo == null || mBeanResourceRelationTemplateInfo!!.beanTemplateInfo == null || !mBeanResourceRelationTemplateInfo!!.beanTemplateInfo!!.removeWaterMark)
        ) {
            if (mBinding != null) ViewUtils.setVisible(
                mBinding!!.dialogFreePaintTemplateWaterMaskIcon,
                true
            )
            if (mBinding != null) ViewUtils.setVisible(
                mBinding!!.dialogFreePaintTemplateRemoveCloseIcon,
                true
            )
        } else {
            if (mBinding != null) ViewUtils.setVisible(
                mBinding!!.dialogFreePaintTemplateWaterMaskIcon,
                false
            )
            if (mBinding != null) ViewUtils.setVisible(
                mBinding!!.dialogFreePaintTemplateRemoveCloseIcon,
                false
            )
        }
    }

    /**
     * Order matters here. The block view's color event is released here, while the SVG one is
     * released inside release(), which still needs the template to choose. onCancel comes last,
     * after the template reference has been nulled.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.let { DialogHelper.releaseDialog(this, it) }
        isDestroy = true
        if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) mBinding?.dialogFreePaintTemplateBlockPathView?.colorEvent?.release()
        release()
        System.gc()
        mTemplateListener?.onCancel()
    }

    /**
     * Empties the file lists, drops the helpers and the animation flags, and logs a watermark
     * close if the icon is still visible.
     */
    private fun release() {
        fileNameList.clear()
        fileMimeList.clear()
        singleMediaScanner = null
        loadSuccess = false
        allowStartPaintAnim = false
        shareToAction = null
        mSvgNameVersion = ""
        mSvgName = ""
        if (mBinding != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon.getVisibility() == View.VISIBLE) EventTracker.trackAdEntranceClose(
            "watermark",
            505, "reward"
        )
        if (mBeanResourceRelationTemplateInfo != null) {
            // Releases the SVG layout's color event only for non-block templates; the block view's
            // color event is released in onDestroy before this runs.
            if (!mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) mBinding?.dialogFreePaintTemplateSvgLayout?.colorEvent?.release()
        }
        // Drops any pending save or share, so a permission result that arrives late cannot run it.
        permissionRequestFail()

        mBeanResourceRelationTemplateInfo = null
    }

    /**
     * Each branch is chosen by the clicked view's id; delete, refresh and continue ignore rapid
     * repeat taps via ClickThrottle.
     */
    override fun onClick(v: View?) {
        if (R.id.dialogFreePaintTemplateCloseIcon == v?.id) {
            dismiss()
        } else if (R.id.dialogFreePaintTemplateDeleteIcon == v?.id) {
            if (ClickThrottle.isFastClick()) {
                return
            }
            // Deletion needs a confirmation first: onConfirm starts the delete, and
            // mTemplateListener.onClose is called only through the callback passed to the
            // deletion.
            val dialog = OperateDialog()
            dialog.mListener = object : SimpleDialogListener {
                override fun onConfirm() {
                    if (mBeanResourceRelationTemplateInfo != null) {
                        deleteRelationResource(mBeanResourceRelationTemplateInfo!!) {
                            notifyTemplateClosed()
                        }
                    }
                }

                override fun onCancel() {
                }

                private fun notifyTemplateClosed() {
                    mTemplateListener?.onClose()
                }
            }
            dialog.operateContent(
                getString(R.string.sure_to_delete_picture_tips),
                getString(R.string.dialog_delete)
            )
            dialog.show(childFragmentManager, "Delete")
        } else if (R.id.dialogFreePaintTemplateRefreshIcon == v?.id) {
            if (ClickThrottle.isFastClick() ||
                mBeanResourceRelationTemplateInfo == null
            ) {
                return
            }
            // Hands the template to the listener for a restart, then closes this dialog.
            mTemplateListener?.onSelect(mBeanResourceRelationTemplateInfo!!)
            dismiss()
        } else if (R.id.dialogFreePaintTemplateContinueTv == v?.id) {
            if (ClickThrottle.isFastClick() ||
                mBeanResourceRelationTemplateInfo == null
            ) {
                return
            }
            // Continues painting with the "doing_pic" source tag, then closes this dialog.
            mTemplateListener?.onConfirm(
                mBeanResourceRelationTemplateInfo!!, "doing_pic"
            )
            dismiss()
        } else if (R.id.dialogFreePaintTemplateSaveBtn == v?.id) {
            eventReportClickSaveOrShare("save")
            // Nothing is saved yet. The Runnable adds achievement progress of type 5 and opens the
            // download popup, whose first lambda saves the picture on IO and whose second saves
            // the video on IO.
            mSaveRunnable = Runnable {
                // 成就 保存模板
                App.getInstance().achievementViewModel
                    ?.achievementTypeAddProgress(5)
                showDownloadPop(getString(R.string.coloring_download),
                    { name ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            onClickSaveCoroutine(name)
                        }
                    },
                    { name ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            onClickSaveVideoCoroutine(name)
                        }
                    })
            }

            // Runs the action at once when permission is held; otherwise the launcher callback
            // runs it later or it is dropped.
            checkUserPermission {
                mSaveRunnable?.run()
                mSaveRunnable = null
            }
        } else if (R.id.dialogFreePaintTemplateShareBtn == v?.id) {
            eventReportClickSaveOrShare("share")
            // Same flow as save, with achievement type 4 and the share coroutines instead.
            mShareRunnable = Runnable {
                // 成就 分享模板
                App.getInstance().achievementViewModel
                    ?.achievementTypeAddProgress(4)
                showDownloadPop(getString(R.string.dialog_share),
                    { name ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            onClickShareCoroutine(name)
                        }
                    },
                    { name ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            onClickShareVideoCoroutine(name)
                        }
                    })
            }
            checkUserPermission {
                mShareRunnable?.run()
                mShareRunnable = null
            }
        } else if (R.id.dialogFreePaintTemplateWaterMaskIcon == v?.id) {
            // Lets the user watch a rewarded ad to remove the watermark.
            showRewardVideo()
        } else if (R.id.dialogFreePaintTemplatePaintedLayout == v?.id) {
            changeAnimStatus()
        }
    }

    /**
     * Does nothing, and leaves the dialog open, when the template has no beanTemplateInfo.
     */
    private fun deleteRelationResource(
        info: BeanResourceRelationTemplateInfo,
        onDeleted: () -> Unit
    ) {
        if (info.beanTemplateInfo != null) {
            // Uses its own IO scope rather than lifecycleScope, so the deletion keeps running
            // after the dismiss that follows immediately.
            CoroutineScope(Dispatchers.IO).launch {
                deleteRelationResourceTask(info, this@FreePaintTemplateDialog, onDeleted)
            }
            dismiss()
        }
    }

    /**
     * Logs a save or share tap under the "my_page" location; pic_id falls back to an empty string
     * when no template is set.
     */
    private fun eventReportClickSaveOrShare(value: String?) {
        val name = mBeanResourceRelationTemplateInfo?.itemCode() ?: ""
        EventTracker.trackEvent(
            "share_save",
            "location",
            "my_page",
            "name",
            value,
            "pic_id",
            name
        )
    }

    /**
     * Same fields as the tap event, but logged as a result event once the save or share has
     * succeeded.
     */
    internal fun eventReportTaskSaveOrShareSuccess(value: String?) {
        val name = mBeanResourceRelationTemplateInfo?.itemCode() ?: ""
        EventTracker.trackResultEvent(
            "share_save_success",
            "location",
            "my_page",
            "name",
            value,
            "pic_id",
            name
        )
    }

    /**
     * Sends state 1 when the tap skips a running animation and 0 when it starts a replay.
     */
    private fun changeAnimStatus() {
        EventTracker.trackEvent(
            "animation_pic",
            "location", mLocation, "state", (if (showAnimLoading) 1 else 0)
        )
        if (showAnimLoading) {
            skipAnim()
        } else {
            refreshAnim()
        }
    }

    /**
     * Only acts while the animation is playing, and calls skipPaintAnim on whichever preview view
     * matches the template type.
     */
    private fun skipAnim() {
        if (showAnimLoading) {
            if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) mBinding?.dialogFreePaintTemplateBlockPathView?.colorEvent?.skipPaintAnim() else mBinding?.dialogFreePaintTemplateSvgLayout?.colorEvent?.skipPaintAnim()
        }
    }

    /**
     * The flag check means a second call while the animation is playing does nothing. Without a
     * template the SVG layout is used, and showPopupWindow is passed through to startPaintAnim.
     */
    internal fun refreshAnim(showPopupWindow: Boolean = true) {
        if (!showAnimLoading) {
            showAnimLoading = true
            if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) mBinding?.dialogFreePaintTemplateBlockPathView?.colorEvent?.startPaintAnim(
                showPopupWindow
            ) else mBinding?.dialogFreePaintTemplateSvgLayout?.colorEvent?.startPaintAnim(showPopupWindow)
        }
    }

    /**
     * Requests READ_MEDIA_IMAGES on API 33 and later, or both storage permissions below it,
     * showing the state panel first. If the launch throws, the error is logged and the pending
     * action stays set.
     */
    private fun checkUserPermission(onGranted: () -> Unit) {
        if (checkWritePermission()) {
            onGranted.invoke()
            return
        }

        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        try {
            initFirstPermissionInfo()
            mPermissionLauncher?.launch(permissions)
        } catch (ex: Throwable) {
            LogUtil.logError("TemplateDialog", "checkUserPermission failure = ${ex.message}")
        }
    }

    /**
     * Inflates the panel only on the first call; later calls just make it visible again.
     */
    private fun initFirstPermissionInfo() {
        if (mLayoutReadFileStateBinding == null) {
            mLayoutReadFileStateBinding = mBinding?.vsReadFileState?.inflate()?.let {
                LayoutReadFileStateBinding.bind(it)
            }
        }
        mLayoutReadFileStateBinding?.clReadFileState?.let { ViewUtils.setVisible(it, true) }
    }

    /**
     * Returns false when detached. On API 33 and later it checks READ_MEDIA_IMAGES; below that,
     * both write and read storage must be granted.
     */
    private fun checkWritePermission(): Boolean {
        return context?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    it, Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(
                    it, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    it, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        } == true
    }

    /**
     * Opens the system page for this app's details, where the user can grant the permission by
     * hand.
     */
    private fun openSettings() {
        activity?.let {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.parse("package:${it.packageName}")
            }
            startActivity(intent)
        }
    }

    /**
     * Runs and clears both pending actions; normally only the one set by the last Save or Share
     * tap exists.
     */
    private fun requestPermissionFinish() {
        mSaveRunnable?.run()
        mSaveRunnable = null
        mShareRunnable?.run()
        mShareRunnable = null
    }

    private fun permissionRequestFail() {
        mSaveRunnable = null
        mShareRunnable = null
    }

    /**
     * Writes "<mSvgName>.jpg". The logo bitmap is passed only while the watermark icon is visible,
     * otherwise null is passed. saveSuccess runs on Main and only when the underlying save returns
     * true.
     */
    internal fun saveTemplatePic(saveSuccess: suspend () -> Unit) {
        val path = FileStorageUtils.getPicturePath(context, "$mSvgName.jpg")
        if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.beanTemplateInfo != null) {
                    val beanTemplateInfo = mBeanResourceRelationTemplateInfo!!.beanTemplateInfo
                    var dataBitmap: Bitmap? = null
                    if (mBinding != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon.getVisibility() == View.VISIBLE) {
                        dataBitmap =
                            BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                    }

                    val dataBitmapCrop = dataBitmap

                    // The block picture is built from the solid and line layer files; if either
                    // path is null, nothing is written and no callback runs.
                    if (beanTemplateInfo!!.solidFilePath != null && beanTemplateInfo!!.pngLineFilePath != null) { //判断是否存在图层文件
                        if (mBlockVideoUtils.saveBlockPic(
                                beanTemplateInfo!!.solidFilePath!!,
                                beanTemplateInfo!!.pngLineFilePath!!,
                                dataBitmapCrop,
                                path!!
                            )
                        ) {
                            withContext(Dispatchers.Main) {
                                saveTemplatePicCoroutine1(saveSuccess)
                            }
                        }
                    }
                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.beanTemplateInfo != null) {
                    var dataBitmap: Bitmap? = null
                    if (mBinding != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon.getVisibility() == View.VISIBLE) {
                        dataBitmap =
                            BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                    }

                    val dataBitmapCrop = dataBitmap

                    if (mBinding != null) {
                        // The SVG picture comes from the layout's color event; without it, nothing
                        // is saved and saveSuccess is not called.
                        if (mBinding!!.dialogFreePaintTemplateSvgLayout?.colorEvent != null) {
                            if (mBinding!!.dialogFreePaintTemplateSvgLayout!!.colorEvent!!
                                    .savePic(
                                        path!!, dataBitmapCrop
                                    )
                            ) {
                                withContext(Dispatchers.Main) {
                                    saveTemplatePicCoroutine2(saveSuccess)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes "<mSvgName>.mp4". A call made while another video is being saved returns at once, and
     * every path that cannot start the save goes through failVideoSave.
     */
    internal fun saveTemplateVideo(
        downloadSuccess: () -> Unit,
        downloadFail: () -> Unit
    ) {
        if (videoSaving) {
            return
        }
        videoSaving = true
        if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.beanTemplateInfo != null) {
                    val beanTemplateInfo = mBeanResourceRelationTemplateInfo!!.beanTemplateInfo
                    val path = FileStorageUtils.getVideoPath(
                        context, "$mSvgName.mp4"
                    )
                    var dataBitmap: Bitmap? = null
                    if (mBinding != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon.getVisibility() == View.VISIBLE) {
                        dataBitmap =
                            BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                    }

                    val dataBitmapCrop = dataBitmap
                    // Video needs all five layer files. If any path is null, nothing is saved and
                    // the save is reported as failed.
                    if (beanTemplateInfo!!.solidFilePath != null && beanTemplateInfo!!.pngLineFilePath != null && beanTemplateInfo!!.pdfLineFilePath != null && beanTemplateInfo!!.clipPngFilePath != null && beanTemplateInfo!!.paintProgressJsonFilePath != null) { //判断是否存在图层文件
                        // When the music archive for this item and interfaceVersion exists,
                        // saveBlockVideoInfo builds the video with it; otherwise saveBlockVideo
                        // builds it without that archive.
                        val zipFile = TemplateFileUtils.getVideoMusicPath(
                            mBeanResourceRelationTemplateInfo?.itemCode(),
                            mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.interfaceVersion
                        )
                        val zipFileExists = File(zipFile).exists()
                        if (zipFileExists) {
                            mBlockVideoUtils.saveBlockVideoInfo(
                                beanTemplateInfo!!.clipPngFilePath!!,
                                beanTemplateInfo!!.pngLineFilePath!!,
                                beanTemplateInfo!!.solidFilePath!!,
                                beanTemplateInfo!!.paintProgressJsonFilePath!!,
                                path!!,
                                dataBitmapCrop,
                                zipFile,
                                mBeanResourceRelationTemplateInfo?.itemCode()
                                    ?: "",
                                mBeanResourceRelationTemplateInfo?.beanTemplateInfo?.interfaceVersion,
                                SaveTemplateVideoCallback(
                                    this@FreePaintTemplateDialog,
                                    path,
                                    downloadSuccess,
                                    downloadFail
                                )
                            )
                        } else {
                            mBlockVideoUtils.saveBlockVideo(
                                beanTemplateInfo!!.clipPngFilePath!!,
                                beanTemplateInfo!!.pngLineFilePath!!,
                                beanTemplateInfo!!.solidFilePath!!,
                                beanTemplateInfo!!.paintProgressJsonFilePath!!,
                                path!!,
                                dataBitmapCrop,
                                SaveTemplateVideoFallbackCallback(
                                    this@FreePaintTemplateDialog,
                                    path,
                                    downloadSuccess,
                                    downloadFail
                                )
                            )
                        }
                    } else failVideoSave(downloadFail)
                } else failVideoSave(downloadFail)
            }
        } else {
            // The SVG branch is not launched on IO, so the path lookup and the logo decode run on
            // the caller's thread before saveVideo is called.
            if (mBeanResourceRelationTemplateInfo != null && mBeanResourceRelationTemplateInfo!!.beanTemplateInfo != null) {
                val path = FileStorageUtils.getVideoPath(context, "$mSvgName.mp4")

                var dataBitmap: Bitmap? = null
                if (mBinding != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon != null && mBinding!!.dialogFreePaintTemplateWaterMaskIcon.getVisibility() == View.VISIBLE) {
                    dataBitmap =
                        BitmapFactory.decodeResource(resources, R.drawable.img_logo)
                }

                val dataBitmapCrop = dataBitmap
                if (mBinding != null) {
                    if (mBinding!!.dialogFreePaintTemplateSvgLayout?.colorEvent != null) {
                        mBinding!!.dialogFreePaintTemplateSvgLayout!!.colorEvent!!
                            .saveVideo(path!!, dataBitmapCrop,
                                object : ColorEventCallback {
                                    override fun onSuccess(mVideoPath: String) {
                                        // Sets the popup to 100 before finishing on Main; the
                                        // success callback runs there with the saved path.
                                        if (null != mPopupDownload) mPopupDownload!!.updateProgress(100)
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            finishVideoSave(
                                                path,
                                                downloadSuccess
                                            )
                                        }
                                    }

                                    // Closes the popup, reports the failure and clears the guard,
                                    // so a new save can start.
                                    override fun onError() {
                                        if (null != mPopupDownload) mPopupDownload!!.dismiss()
                                        downloadFail()
                                        videoSaving = false
                                    }

                                    override fun onProgress(progress: Int) {
                                        if (null != mPopupDownload) mPopupDownload!!.updateProgress(progress)
                                    }

                                    override fun cancelDownload() {
                                        videoSaving = false
                                    }
                                })
                    } else failVideoSave(downloadFail)
                } else failVideoSave(downloadFail)
            } else failVideoSave(downloadFail)
        }
    }

    /**
     * Clears the guard right away, then dismisses the popup and reports the failure on Main, so it
     * can be called from the IO coroutines.
     */
    private fun failVideoSave(downloadFail: () -> Unit) {
        videoSaving = false
        lifecycleScope.launch(Dispatchers.Main) {
            mPopupDownload?.dismiss()
            downloadFail()
        }
    }

    /**
     * Creates the popup once and reuses it, updating only the title. Paths are resolved on IO,
     * callbacks are attached on Main, and file existence is checked on IO before the popup is
     * shown.
     */
    private fun showDownloadPop(
        text: String,
        savePicture: (String) -> Unit, saveVideoInfo: (String) -> Unit,
    ) {
        if (mPopupDownload == null) {
            context?.let {
                mPopupDownload = DownloadPopup(it)
            }
        }
        mPopupDownload?.setTitleText(text)
        lifecycleScope.launch(Dispatchers.IO) {
            val videoFile = File(
                FileStorageUtils.getVideoPath(
                    mContext,
                    "${mSvgName}.mp4"
                )
            )
            val imgFile = File(
                FileStorageUtils.getPicturePath(
                    mContext,
                    "${mSvgName}.jpg"
                )
            )
            withContext(Dispatchers.Main) {
                attachDownloadCallback(
                    savePicture, imgFile,
                    saveVideoInfo, videoFile
                )
            }
            // Existence is read after the callbacks are attached and passed to showPopupAtRoot,
            // which gets the state of both files.
            val imgFileExists = imgFile.exists()
            val videoFileExists = videoFile.exists()
            withContext(Dispatchers.Main) {
                showPopupAtRoot(
                    imgFileExists,
                    videoFileExists
                )
            }
        }
    }

    /**
     * Takes alternating path and MIME arguments. For example, scanFile("a.jpg", "image/jpeg",
     * "b.mp4", "video/mp4") fills two entries in each list, while an odd count adds nothing and
     * scans nothing.
     */
    internal fun scanFile(vararg paths: String?) {
        fileNameList.clear()
        fileMimeList.clear()
        mContext?.let {
            if (paths.size % 2 == 0) {
                for (i in 0..<paths.size / 2) {
                    fileNameList.add(paths[2 * i])
                    fileMimeList.add(paths[1 + 2 * i])
                }
                // The scanner is built on the first call from these two lists; later calls refill
                // the same lists and call scan again on that instance.
                if (singleMediaScanner == null) {
                    singleMediaScanner =
                        SingleMediaScanner(it, fileNameList, fileMimeList)
                }
                singleMediaScanner?.scan()
            }
        }
    }

    /**
     * Creates the share helper on first use and passes the same tell-a-friend string as both
     * texts; nothing is shared when detached.
     */
    internal fun shareFile(filePath: String?, fileType: String?) {
        if (shareToAction == null) {
            shareToAction = ShareHelper()
        }
        context?.let {
            shareToAction?.share(
                it,
                getString(R.string.tell_friend_text),
                getString(R.string.tell_friend_text),
                filePath,
                fileType
            )
        }
    }

    /**
     * Posts to Main so the IO coroutines can call it, and skips the toast when the fragment is
     * detached.
     */
    internal fun showToast(@StringRes res: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                Toast.makeText(it, getString(res), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the ad loading screen. When loading succeeds it calls showRewardVideo with retry set
     * to true; when it fails it logs the watermark entrance again.
     */
    private fun showRewardAdvLoadingDialog(fragmentManager: FragmentManager) {
        val dialogFragment =
            AdvLoadingDialogFragment.newInstance()
        dialogFragment.setOnAdvLoadingListener { isSuccess, _, _ ->
            if (isSuccess) {
                this@FreePaintTemplateDialog.showRewardVideo(true)
            } else {
                EventTracker.trackAdEntrance("watermark")
            }
        }
        dialogFragment.show(fragmentManager, "AdvLoadingDialogFragment")
    }

    /**
     * The first callback opens the loading dialog for any status other than 1. The second, on a
     * granted reward, hides both watermark icons, sets removeWaterMark and stores the bean on IO,
     * so later saves omit the logo and initData and onResume keep the watermark hidden.
     */
    private fun showRewardVideo(retry: Boolean = false) {
        AdsActivityManager.showRewardAds(
            "watermark", null,
            retry, null,
            {
                if (it != 1) {
                    showRewardAdvLoadingDialog(childFragmentManager)
                }
            }
        ) {
            if (it) {
                if (mBinding != null) ViewUtils.setVisible(
                    mBinding!!.dialogFreePaintTemplateWaterMaskIcon,
                    false
                )
                if (mBinding != null) ViewUtils.setVisible(
                    mBinding!!.dialogFreePaintTemplateRemoveCloseIcon,
                    false
                )
                val beanTemplateInfo = mBeanResourceRelationTemplateInfo?.beanTemplateInfo
                if (beanTemplateInfo != null) {
                    beanTemplateInfo.removeWaterMark =
                        true
                    lifecycleScope.launch(Dispatchers.IO) {
                        updateTemplateBean(beanTemplateInfo)
                    }
                }
            }
        }
    }

    /**
     * Delegates to deleteWork with the template and the completion callback that the delete
     * confirmation passes in.
     */
    private suspend fun deleteRelationResourceTask(info: BeanResourceRelationTemplateInfo, dialog: FreePaintTemplateDialog, onDeleted: () -> Unit) =
        deleteWork(info, onDeleted)
}
