package com.obtetro.coloringbynumber.activity

import android.app.WallpaperManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutPreviewWallpaperBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubSurpriseColorBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.animateMoveTo
import com.obtetro.coloringbynumber.tools.fadeIn
import com.obtetro.coloringbynumber.tools.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paths.SvgPathProvider
import java.io.File
import java.io.FileInputStream

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {
    // View and data
    private var mBinding: ActivityEditBinding? = null

    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    var mSurpriseColoringBinding: ViewStubSurpriseColorBinding? = null
    private var mPreviewWallpaperBinding: LayoutPreviewWallpaperBinding? = null

    // Data
    private lateinit var mSvgName: String
    private var mRelationBean: BeanResourceRelationTemplateInfo? = null
    /**
     * False by default, so the watermarked path is used.
     */
    private var hideWatermark = false

    private fun startShareFlow() {
        // Progress is added as soon as the share dialog opens, before the user chooses image or
        // video.
        App.instance.achievementViewModel?.achievementTypeAddProgress(4)
        showDownloadPop(getString(R.string.dialog_share), {
            lifecycleScope.launch(Dispatchers.Main) {
                sharePicture(it, this@ColoringActivity)
            }
        }, {
            lifecycleScope.launch(Dispatchers.Main) {
                shareVideo(it, this@ColoringActivity)
            }
        })
    }

    private fun startShareLayout() {
        mHandler.sendEmptyMessageDelayed(137, 150)
    }

    /**
     * Starts the surprise-colour animation towards the gift icon of the colour item at [position],
     * or towards the adapter's gift icon when that item has no view holder.
     */
    fun startShowGiftAnim(position: Int) {
        // A holder that exists but is not a MyViewHolder ends here with no animation; the
        // adapter's gift icon is used only when the position has no holder, such as an off-screen
        // item.
        val holder = mPaintToolsBinding?.svgColorListView?.findViewHolderForLayoutPosition(position)
        if (holder != null) {
            if (holder is PaintColorListAdapter.MyViewHolder) {
                startSurpriseColorProgress(holder.mGiftIconImg)
            }
            return
        }
        startSurpriseColorProgress(mColorListAdapter.mGiftIcon)
    }

    /**
     * Moves the surprise Lottie view to [targetView], then shows and plays it.
     */
    private fun startSurpriseColorProgress(targetView: View?) {
        createSurpriseColorBinding()
        targetView?.visibility = View.VISIBLE
        // Intercepts clicks on the overlay
        mSurpriseColoringBinding?.surpriseRootLayout?.setOnClickListener {

        }
        // Posting defers the move until the Lottie view has been laid out, so its start position
        // can be measured.
        mSurpriseColoringBinding?.surpriseLottieView?.post {
            animateMoveTo(
                view = mSurpriseColoringBinding?.surpriseLottieView,
                end = targetView
            ) {
                mSurpriseColoringBinding?.surpriseLottieView?.let {
                    it.visibility = View.VISIBLE
                }
                mSurpriseColoringBinding?.surpriseLottieView?.let {
                    it.playAnimation()
                }
                // This runs in lifecycleScope, so the progress job is cancelled when the activity
                // is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    startSurpriseColorProgressJob(this@ColoringActivity)
                }
            }
        }
    }

    private fun startWallpaperPreviewFlow() {
        if (isDestroyed || isFinishing) return

        // The preview and set flows pick the path by the same rule, so whichever file one of them
        // creates is reused by the other.
        val bitmapPath = if (!hideWatermark) {
            SvgPathProvider.watermarkedPath(mSvgName)
        } else {
            SvgPathProvider.plainPath(mSvgName)
        }

        val cacheFile = File(bitmapPath)
        if (cacheFile.exists()) {
            mBinding?.idBack?.let { ViewUtils.setVisible(it, false) }
            fadeIn(mPreviewWallpaperBinding?.clPreviewWallpaper, 800)
            mPreviewWallpaperBinding?.ivPreviewWatermark?.let {
                // The watermark icon stays visible unless the template explicitly sets
                // removeWaterMark; a null bean or template counts as not removed.
                ViewUtils.setVisible(it, !(mRelationBean?.beanTemplateInfo?.removeWaterMark == true))
            }
            mPreviewWallpaperBinding?.ivPreviewWallpaper?.let { iv ->
                if (!isDestroyed && !isFinishing) {
                    Glide.with(this)
                        .load(cacheFile)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .transform(CenterCrop())
                        .into(iv)
                }
            }
        } else {
            dispatchSaveCachePic(cacheFile.absolutePath) { success ->
                if (success) {
                    // The save completes asynchronously, so the activity may have finished by
                    // then; it is checked again before touching any views.
                    if (isDestroyed || isFinishing) return@dispatchSaveCachePic
                    mBinding?.idBack?.let { ViewUtils.setVisible(it, false) }
                    fadeIn(mPreviewWallpaperBinding?.clPreviewWallpaper, 800)
                    mPreviewWallpaperBinding?.ivPreviewWatermark?.let {
                        ViewUtils.setVisible(it, !(mRelationBean?.beanTemplateInfo?.removeWaterMark == true))
                    }
                    mPreviewWallpaperBinding?.ivPreviewWallpaper?.let { iv ->
                        if (!isDestroyed && !isFinishing) {
                            Glide.with(this)
                                .load(cacheFile)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .transform(CenterCrop())
                                .into(iv)
                        }
                    }
                } else {
                    if (!isDestroyed && !isFinishing) {
                        Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    private fun startWallpaperSetFlow() {
        val bitmapPath = if (!hideWatermark) {
            SvgPathProvider.watermarkedPath(mSvgName)
        } else {
            SvgPathProvider.plainPath(mSvgName)
        }
        val cacheFile = File(bitmapPath)

        if (cacheFile.exists()) {
            val wallpaperManager = WallpaperManager.getInstance(this)
            // The use block closes the stream even if setStream throws. A null crop hint uses the
            // whole image, true allows backup, and FLAG_SYSTEM sets only the home-screen
            // wallpaper.
            FileInputStream(cacheFile.absolutePath).use {
                wallpaperManager.setStream(
                    it,
                    null,
                    true,
                    WallpaperManager.FLAG_SYSTEM
                )
            }
            Toast.makeText(this, R.string.setting_success, Toast.LENGTH_SHORT).show()
        } else {
            // 文件不存在，先保存模板图
            lifecycleScope.launch(Dispatchers.Main) {
                // When the file is missing, the image is saved to that path first, and applying
                // the wallpaper is left to the callback.
                saveTemplatePic(cacheFile.absolutePath, wallpaperSetCallback(this@ColoringActivity, cacheFile))
            }
        }
    }
}
