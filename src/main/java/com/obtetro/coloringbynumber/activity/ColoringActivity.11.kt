package com.obtetro.coloringbynumber.activity

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutPreviewWallpaperBinding
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.tools.setVisible
import screen.ScreenUtils
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import abtest.AbTestConfig

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private var countIndex = 0

    private var mBinding: ActivityEditBinding? = null

    private var mPreviewWallpaperBinding: LayoutPreviewWallpaperBinding? = null

    private var pendingPermissionAction: PendingPermissionAction? = null

    private var loading = false

    /**
     * Hides the other loading views and cycles the tips every two seconds. It returns once loading
     * is false, so a new call is needed to restart the text.
     */
    private suspend fun previewLoadingStyleDefault() {
        withContext(Dispatchers.Main) {
            mBinding?.editIncludePreviewLayout?.apply {
                previewLoadingOne?.visibility = View.GONE
                previewLoadingTwo?.visibility = View.GONE
                previewLoadingThree?.visibility = View.GONE
                previewLoading?.visibility = View.GONE
                previewLoadingContent?.visibility = View.VISIBLE
            }
        }

        val list = ArrayList<String>()
        list.add(getString(R.string.loading_tips_1))
        list.add(getString(R.string.loading_tips_2))
        list.add(getString(R.string.loading_tips_3))
        // The order is reshuffled on each call, while countIndex is kept, so the first tip shown
        // varies between runs.
        Collections.shuffle(list)

        if (loading) {
            withContext(Dispatchers.Main) {
                mBinding?.editIncludePreviewLayout?.previewLoadingContent?.text = list[countIndex]
            }
        } else {
            return
        }

        // Show the next shuffled tip every two seconds while loading is still running
        while (true) {
            // Wraps the index over 0..2 to match the three tips. Adding a tip means changing this
            // bound.
            if (++countIndex == 3){
                countIndex = 0
            }

            delay(2000)
            if (loading) {
                withContext(Dispatchers.Main) {
                    mBinding?.editIncludePreviewLayout?.previewLoadingContent?.text =
                        list[countIndex]
                }
            } else {
                return
            }
        }
    }

    private fun previewLoadingTvStyle() {
        // Runs on IO so the two-second delay loop never blocks the main thread. The text updates
        // switch to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // TV always gets the default style, whatever the stored test style is.
            if (ScreenUtils.isTv()) {
                previewLoadingStyleDefault()
                return@launch
            }

            when (DataStoreManager.readValue(
                AppPreferences.getLoadingAnimation(),
                AbTestConfig.getAbTestLoadingStyle()
            )) {
                AbTestConfig.getAbTestStyleB() -> {
                    previewLoadingStyleAbTestB()
                }

                AbTestConfig.getAbTestStyleC() -> {
                    previewLoadingStyleAbTestB()
                }

                AbTestConfig.getAbTestStyleD() -> {
                    previewLoadingStyleAbTestD()
                }

                else -> {
                    previewLoadingStyleDefault()
                }
            }
        }
    }

    private fun previewWallpaper() {
        // A ViewStub can be inflated only once, so the binding is created on the first call and
        // reused after.
        if (null == mPreviewWallpaperBinding) {
            mPreviewWallpaperBinding = mBinding?.viewStubPreviewWallpaper?.inflate()?.let {
                LayoutPreviewWallpaperBinding.bind(it)
            }
            mPreviewWallpaperBinding?.clPreviewWallpaper?.setVisible(false)
            mPreviewWallpaperBinding?.ivPreviewWallpaperClose?.setOnClickListener(this)
            mPreviewWallpaperBinding?.tvPreviewWallpaper?.setOnClickListener(this)
            mPreviewWallpaperBinding?.ivPreviewWatermark?.setOnClickListener(this)
        }
        // Records the request while permission is being checked. It is cleared only when the
        // granted callback runs.
        pendingPermissionAction = PendingPermissionAction.WALLPAPER_PREVIEW
        checkUserPermission {
            pendingPermissionAction = null
            startWallpaperPreviewFlow()
        }
    }

    private enum class PendingPermissionAction {
        SAVE,
        SHARE,
        WALLPAPER_SET,
        WALLPAPER_PREVIEW
    }

    private fun propGiftCloseAndRemoveHandler() {
        mPopupPropsGift.dismiss()
        propGiftRemoveHandlerMessage()
    }

    /**
     * Screen coordinates, e.g. a 50x40 view at (100, 200) gives Rect(100, 200, 150, 240).
     */
    private fun propGiftCreateViewRect(view: AppCompatImageView): Rect? {
        val iArr = IntArray(2)
        view.getLocationOnScreen(iArr)
        return Rect(
            iArr[0],
            iArr[1],
            iArr[0] + view.width,
            iArr[1] + view.height
        )
    }
}
