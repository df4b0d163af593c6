package com.obtetro.coloringbynumber.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubResultBgBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.tools.SingleMediaScanner
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screen.ScreenUtils

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private var isShareVideo: Boolean = false

    private var mBinding: ActivityEditBinding? = null

    internal var mIsGenerateVideo: Boolean = false

    private var mIsSaveSuccess: Boolean = false

    //颜色列表底部画笔工具视图
    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    //结束绘画底部模块为底的视图
    private var mResultBgBinding: ViewStubResultBgBinding? = null

    private var mSingleMediaScanner: SingleMediaScanner? = null

    private var pendingPermissionAction: PendingPermissionAction? = null

    private var pendingRefreshTemplate: BeanTemplateInfoDBM? = null

    private var refreshFlowResult: Boolean = false

    private var fileNameStrings: ArrayList<String> = ArrayList()

    private var fileMimeString: ArrayList<String> = ArrayList()

    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    private var mAutoPaintFindNum: Int by Delegates.notNull()

    private var mColoringPropsFindNum: Int by Delegates.notNull()

    protected var exitDelay = 0L

    private enum class PendingPermissionAction {
        SAVE,
        SHARE,
        WALLPAPER_SET,
        WALLPAPER_PREVIEW
    }

    internal fun refreshUnSelectColorAnim(targetY: Float, colorBean: BeanPaintColor?) {
        // indexOf gives -1 when colorBean is null or not in the list, so the animation is skipped.
        val position = mColorListAdapter.getMList().indexOf(colorBean)
        if (position < 0 || position >= mColorListAdapter.getMList().size) {
            return
        }
        // 根据布局管理器类型获取子View
        val childView = mPaintToolsBinding?.svgColorListView?.layoutManager?.findViewByPosition(position)

        if (childView != null) {
            val currentLocation = IntArray(2)
            childView.getLocationOnScreen(currentLocation)
            mPaintToolsBinding?.editColoringAnimView?.hideBallAt(currentLocation[0].toFloat() + childView.width / 2f, targetY)
        } else {
            mPaintToolsBinding?.editColoringAnimView?.hideBall()
        }
    }

    private fun requestPermissionFinish() {
        // A pending action is dropped, not run, once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            pendingPermissionAction = null
            return
        }
        when (pendingPermissionAction) {
            PendingPermissionAction.SAVE -> startSaveFlow()
            PendingPermissionAction.SHARE -> startShareFlow()
            PendingPermissionAction.WALLPAPER_SET -> startWallpaperSetFlow()
            PendingPermissionAction.WALLPAPER_PREVIEW -> startWallpaperPreviewFlow()
            null -> Unit
        }
        // Each permission result runs the pending action at most once.
        pendingPermissionAction = null
    }

    private fun resultViewBgAnim() {
        mResultBgBinding = mBinding?.editPathIncludeBg?.inflate()?.let {
            ViewStubResultBgBinding.bind(it)
        }
        mResultBgBinding?.editPathIncludeRootLayout?.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(mResultBgBinding?.editPathIncludeRootLayout, "alpha", 0f, 1f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 700L
        animator.start()
    }

    internal suspend fun saveTemplatePic(path : String, saveSuccess: (suspend () -> Unit)) {
        // saveSuccess runs only on success and before the result callback, which is posted to the
        // main thread.
        dispatchSaveTemplatePic(path) { boolean ->
            mIsSaveSuccess = boolean
            if (boolean){
                saveSuccess()
            }
            lifecycleScope.launch(Dispatchers.Main) {
                saveTemplatePicResult(boolean,this@ColoringActivity)
            }
        }

    }

    abstract suspend fun saveTemplatePicResult(boolean: Boolean, context: Context?)

    internal fun saveVideo(isShareVideo: Boolean = false, filePath : String) {
        // Calls while mIsGenerateVideo is true are ignored.
        if (mIsGenerateVideo) {
            return
        }
        this.isShareVideo = isShareVideo
        mIsGenerateVideo = true

        dispatchDownloadVideo(filePath)

    }

    private fun scanFileToAlbum() {
        // The scanner is built once with these two lists and reused on later scans.
        if (mSingleMediaScanner == null) {
            mSingleMediaScanner = SingleMediaScanner(this, fileNameStrings, fileMimeString)
        }
        mSingleMediaScanner?.scan()
    }

    /**
     * One-shot: refreshFlowResult blocks later calls and the pending bean is cleared. The emit
     * runs in its own IO scope rather than lifecycleScope, so finishing the activity does not
     * cancel it. It waits exitDelay ms first and stamps changeUpdateTag with the current time.
     */
    private fun scheduleRefreshFlowIfNeeded() {
        val bean = pendingRefreshTemplate ?: return
        if (refreshFlowResult) return
        refreshFlowResult = true
        pendingRefreshTemplate = null
        CoroutineScope(Dispatchers.IO).launch {
            delay(exitDelay)
            App.getInstance().templateFlow.emit(bean.apply {
                changeUpdateTag = System.currentTimeMillis()
            })
        }
    }

    private fun scrollRecyclerToPosition(position: Int) {
        val rv = mPaintToolsBinding?.svgColorListView ?: return
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val holder = rv.findViewHolderForLayoutPosition(position)
        val beginOffset = ScreenUtils.getStartOffset().toInt()
        val endOffset = (ScreenUtils.getScreenWidth() * 0.65f).toInt()
        // Scrolling right of the current selection puts the item at endOffset, otherwise at
        // beginOffset. On a 1080 px wide screen endOffset is 702 px.
        val targetOffset = when {
            position > mColorListAdapter.getSelectPosition() -> endOffset

            else -> beginOffset
        }
        if (holder is PaintColorListAdapter.MyViewHolder) {
            val local = IntArray(2)
            holder.mColorCodeBallView.getLocationInWindow(local)
            val currentOffsetInWindow = local[0].toInt()
            val finalBeginOffset = beginOffset
            // If the ball is already between the two offsets, a plain scrollToPosition is used so
            // the row is not moved to a new offset.
            if (finalBeginOffset <= currentOffsetInWindow && currentOffsetInWindow <= endOffset) {
                lm.scrollToPosition(position)
                return
            }
        }
        lm.scrollToPositionWithOffset(position, targetOffset)
    }

    internal fun showBottomToolsLayoutAnim() {
        mPaintToolsBinding?.activityEditPathBottomLayout?.visibility = View.VISIBLE
        var animation = AnimationUtils.loadAnimation(this, R.anim.tools_trans_show)
        mPaintToolsBinding?.activityEditPathBottomLayout?.startAnimation(animation)
    }
}
