package com.obtetro.coloringbynumber.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutReadFileStateBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.AdapterFreeColorList
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.pop.ClaimPropPopup
import com.obtetro.coloringbynumber.pop.PopSelectColor
import com.obtetro.coloringbynumber.pop.PropsGiftPopup
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import screen.ScreenUtils

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val TAG_L = "tag_coloring"

        const val KEY_REWARD_UNLOCK = "KEY_REWARD_UNLOCK"
    }

    // permission launcher holder
    private var pendingPermissionAction: PendingPermissionAction? = null
    /**
     * Registered as a field so it is in place before the activity starts, which
     * registerForActivityResult requires.
     */
    private var mPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionResult(this, it)
        }

    protected var mFinishResultBinding: ViewStubFinishViewBinding? = null

    /**
     * The intent extras are read on first use and then fixed for the life of the activity. These
     * lazies are not synchronized.
     */
    private val mAspectRatio: Float by lazy(LazyThreadSafetyMode.NONE) {
        createAspectRatio(this)
    }
    val mDataId: String? by lazy(LazyThreadSafetyMode.NONE) { createDataId(this) }
    private val mImageUrl: String? by lazy(LazyThreadSafetyMode.NONE) { createImageUrl(this) }
    private val mObjectKey: String? by lazy(LazyThreadSafetyMode.NONE) { createObjectKey(this) }
    protected val mRewardUnlock: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        createRewardUnlock(this)
    }
    private val mGuessCover: Int by lazy(LazyThreadSafetyMode.NONE) {
        createGuessCover(this)
    }

    private val mPopupClaimProp: ClaimPropPopup by lazy(LazyThreadSafetyMode.NONE) {
        createPopupClaimProp(this)
    }

    protected val mPopupSelectColor: PopSelectColor by lazy(LazyThreadSafetyMode.NONE) {
        createPopupSelectColor(this)
    }

    protected var mBinding: ActivityEditBinding? = null
    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null

    // props popups
    private val mPopupPropsGift: PropsGiftPopup by lazy(LazyThreadSafetyMode.NONE) {
        createPopupPropsGift(this)
    }

    private var pendingStartRectF: RectF? = null
    private var startAfterLoadingDone: Boolean = false

    private var mLoadingAnimResult = false


    var propsUnUse = false

    private var loading = false


    private fun loadData() {
        // Null and empty ids both go to the error view, and nothing is loaded or tracked.
        if (mDataId.isNullOrEmpty()) {
            showErrorView()
            return
        }
        // The flag must be set before the call below so a rect stored earlier is used now.
        mLoadingAnimResult = true
        maybeStartAfterLoading(null)
        EventTracker.trackEvent("loading_data")
        mDataId?.let { dispatchLoadTemplateInfo(it, true) }
        showInterstitialAdvAndTD {
            AdsActivityManager.preloadInterstitial()
        }
    }

    private fun loadColorData() {
        // Each coroutineScope waits for its children, so applyColorData runs only after
        // prepareColorData and everything it launched have finished.
        lifecycleScope.launch(Dispatchers.Default) {
            coroutineScope { prepareColorData(this@ColoringActivity) }
            coroutineScope { applyColorData(this@ColoringActivity) }
        }
    }

    /**
     * On the hint event, both prop counts are re-read from preferences.
     */
    private fun listenerEventHint(activity: ColoringActivity, event: Pair<Any?, Any?>) {
        when (event.first) {
            "com.paint.ly.colorbynumber.hint" -> {
                with(AppInfoPreferences) {
                    activity.mColoringPropsFindNum = this.mPaintColorHintCount
                    activity.mAutoPaintFindNum = this.mPaintColorAutoCount
                }
            }
        }
    }

    private val mFreeColorAdapter: AdapterFreeColorList by lazy(LazyThreadSafetyMode.NONE) {
        createFreeColorAdapter(this)
    }

    private val mFreePaintSnapHelper: PagerSnapHelper? by lazy(LazyThreadSafetyMode.NONE) {
        createFreePaintSnapHelper()
    }

    // 免费play data id
    private val mFreePaintId: String? by lazy(LazyThreadSafetyMode.NONE) { createFreePaintId(this) }

    private fun loadPreView() {
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTranslucent(false)
        }
        listenerEvent()
        // The preview is sized to the screen width less 73dp on each side, and height is width
        // times the ratio. A 1080px screen at density 3 gives 1080 - 2 * 219 = 642 wide, and with
        // ratio 1.5 it is 963 tall.
        val outWidth = ScreenUtils.screenWidth() - 73f.dp * 2
        val outHeight = outWidth * mAspectRatio
        val url = mImageUrl
        if (url != null) {
            mBinding?.editIncludePreviewLayout?.previewImage?.let {
                val objectKey = mObjectKey
                // A non-zero guess cover resource is loaded instead of the url. Without an object
                // key the signature is the current time, so each load gets a new cache key and
                // never reuses a cached image.
                Glide.with(this).load(if (mGuessCover != 0) mGuessCover else url).override(
                    outWidth.toInt(), outHeight.toInt()
                ).signature(ObjectKey(objectKey ?: System.currentTimeMillis())).placeholder(
                    if (mAspectRatio == 1f) R.drawable.ic_placeholder_rounded else R.drawable.ic_placeholder_rounded_large
                ).transition(
                    DrawableTransitionOptions.withCrossFade(500)
                ).transform(
                    CenterCrop(),
                    RoundedCorners(12f.dp)
                ).into(it)
            }
            imageSettingRadio(mAspectRatio)
        } else {
            mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.VISIBLE
        }
        previewLoadingTvStyle()

    }

    private fun createAdapterListener(activity: ColoringActivity): ColorListAdapterListener {
        return ColorListAdapterListener(activity)
    }

    private val mAdapterListener by lazy(LazyThreadSafetyMode.NONE) {
        createAdapterListener(this)
    }

    val mColorListAdapter: PaintColorListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createColorListAdapter(this)
    }

    private fun createAspectRatio(activity: ColoringActivity): Float {
        // A missing extra gives a ratio of 1, which also picks the smaller placeholder.
        return activity.intent.getFloatExtra("aspect_radio", 1F)    // 原始比为1:1
    }

    private fun createColorListAdapter(activity: ColoringActivity): PaintColorListAdapter {
        return PaintColorListAdapter(activity.mAdapterListener)
    }

    private fun createDataId(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("svg_data_id")
    }

    private fun createFreeColorAdapter(activity: ColoringActivity): AdapterFreeColorList {
        return AdapterFreeColorList(FreeColorCallback(activity))
    }

    private fun createFreePaintId(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("key_free_paint_id")
    }

    private fun createFreePaintSnapHelper(): PagerSnapHelper {
        return PagerSnapHelper()
    }

    private fun createGuessCover(activity: ColoringActivity): Int {
        return activity.intent.getIntExtra("KEY_GUESS_COVER", 0)
    }

    private fun createImageUrl(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("image_url")
    }

    private fun createObjectKey(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("object_key")
    }

    private fun onPermissionResult(activity: ColoringActivity, result: Map<String, Boolean>) {
        // The read-file state view is hidden whatever the permission outcome.
        activity.mLayoutReadFileStateBinding?.clReadFileState?.run {
            if (this.visibility == View.VISIBLE) {
                activity.mLayoutReadFileStateBinding?.clReadFileState?.let {
                    ViewUtils.setViewVisible(it, false)
                }
            }
        }
        // An empty result map counts as all granted.
        var allGranted = true
        for ((_, granted) in result) {
            if (!granted) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            activity.requestPermissionFinish()
        } else {  // authorization failed
            activity.permissionRequestFail()
            // When rationale may still be shown for both permissions, nothing more happens here
            // and the system prompt can be used again. Otherwise the user is offered the app
            // settings page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    return
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    return
                }
            }
            // Shown when at least one of the two permissions may no longer show a rationale.
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle(activity.getString(R.string.permission_request_title))
            dialog.setMessage(activity.getString(R.string.permission_request_content))
            dialog.setNegativeButton(activity.getString(R.string.dialog_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                activity.permissionRequestFail()
            }
            dialog.setPositiveButton(activity.getString(R.string.permission_request_confirm)) { _, _ ->
                activity.openSettings()
            }
            dialog.create().show()
        }
    }

    private fun createPopupClaimProp(activity: ColoringActivity): ClaimPropPopup {
        return ClaimPropPopup(activity, ClaimPropCallback(activity))
    }

    private fun createPopupPropsGift(activity: ColoringActivity): PropsGiftPopup {
        return PropsGiftPopup(activity, PropsGiftCallback(activity))
    }

    private fun createPopupSelectColor(activity: ColoringActivity): PopSelectColor {
        return PopSelectColor(activity)
    }

    private fun createRewardUnlock(activity: ColoringActivity): Boolean {
        return activity.intent.getBooleanExtra(KEY_REWARD_UNLOCK, false)
    }

    /**
     * Starts the template only when both the loading flag and a start rect are present, whichever
     * comes last. A rect that arrives early is kept, and the start runs at most once.
     */
    private fun maybeStartAfterLoading(rectF: RectF?) {
        if (startAfterLoadingDone) return
        // Until loadData sets the flag, a non-null rect is only stored. A null rect never clears a
        // rect already stored.
        if (!mLoadingAnimResult) {
            if (rectF != null) pendingStartRectF = rectF
            return
        }
        // With the flag set, a rect passed in wins over the stored one. With neither, nothing
        // starts and a later call can still trigger it.
        val r = rectF ?: pendingStartRectF ?: return
        pendingStartRectF = null
        // Set before the start calls, so re-entry from those calls returns at the top.
        startAfterLoadingDone = true
        pathProViewInitFinish(r)
        pvBeginTemplateParse()
    }

    private fun exitAfterCallback(activity: ColoringActivity, needStay: Boolean) {
        activity.exitActivity()
    }

    private fun exitWithWaterMarkRemoved(activity: ColoringActivity, success: Boolean) {
        // The activity exits whether or not hiding the watermark views throws.
        try {
            activity.mFinishResultBinding?.editPathWaterMaskIcon?.visibility = View.GONE
            activity.mFinishResultBinding?.editPathWaterMaskCloseIcon?.visibility = View.GONE
            activity.exitActivity()
        } catch (e: Throwable) {
            LogUtil.log(TAG_L, "Glide load failure onClick ${e.message}")
            activity.exitActivity()
        }
    }

    private fun onClickDoNothing() {}
    /**
     * The pending action is cleared before the flow starts, so the same result cannot run it
     * twice.
     */
    private fun saveAfterPermission(activity: ColoringActivity) {
        activity.pendingPermissionAction = null
        activity.startSaveFlow()
    }

    private fun shareAfterPermission(activity: ColoringActivity) {
        activity.pendingPermissionAction = null
        activity.startShareFlow()
    }

    private fun wallpaperAfterPermission(activity: ColoringActivity) {
        activity.pendingPermissionAction = null
        activity.startWallpaperSetFlow()
    }

    private fun onLongPress(index: Int) {
        startVibrator()
        EventTracker.trackEvent("press_color")
        propsUnUse = false
        // A long press clears propsUnUse before the selected index changes.
        mColorListAdapter.updateIndex(index)
    }

    private fun openSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The "package:" uri opens this app's own details page in settings.
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    private fun pathProViewInitFinish(rectF: RectF) {
        mBinding?.editIncludePreviewLayout?.previewTvLayout?.visibility = View.INVISIBLE
        loading = false
        // Posted so the preview layout has been measured. Before layout its width and height are 0
        // and createBitmap would throw.
        mBinding?.editIncludePreviewLayout?.previewImageLayout?.post {
            mBinding?.editIncludePreviewLayout?.previewImageLayout?.let { previewLayout ->
                val centerX = (previewLayout.width / 2F).toInt()
                val centerY = (previewLayout.height / 2F).toInt()
                // Snapshot of the preview as it is drawn now, cropped below to the rect.
                val containerBitmap =
                    Bitmap.createBitmap(previewLayout.width, previewLayout.height, Bitmap.Config.ARGB_8888)
                previewLayout.draw(Canvas(containerBitmap))
                TimeTicker.withDuration(300L, {
                    val start = System.currentTimeMillis()
                    val width = (rectF.right - rectF.left).toInt()
                    val height = (rectF.bottom - rectF.top).toInt()
                    val startX = rectF.left.toInt()
                    val startY = rectF.top.toInt()
                    LogUtil.log(TAG_L, "pixel read $startX $startY $width $height")
                    // The rect must lie inside the snapshot and have a positive size, or
                    // createBitmap throws. Fractions are cut off, so left 10.7, top 20, right
                    // 110.9, bottom 220 gives a 100x200 crop at (10, 20).
                    val subBitmap = Bitmap.createBitmap(containerBitmap, startX, startY, width, height)
                    LogUtil.log(TAG_L, "pixel read cost ${System.currentTimeMillis() - start}")
                    CircularRevealHelper.startCircularReveal(this, centerX, centerY, subBitmap, it)
                }, {
                    mBinding?.editIncludePreviewLayout?.previewRootLayout?.background =
                        ColorDrawable(Color.WHITE)
                    canvas()
                })
            }
        }
    }
}
