package com.obtetro.coloringbynumber.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.dpToPx
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This excerpt holds part of ColoringActivity: the preview loading placeholders, which it shows
// and then starts the preview loading tasks for. It uses the following member, declared elsewhere:
//   fun getMBinding(): ActivityEditBinding?
abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private var mBinding: ActivityEditBinding? = null

    /**
     * Placeholders are shown on the main thread before either task starts, so they appear first.
     * With a null binding every view step is silently skipped.
     */
    private suspend fun previewLoadingStyleAbTestD() {
        withContext(Dispatchers.Main) {
            mBinding?.editIncludePreviewLayout?.previewLoadingOne?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingTwo?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingThree?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoading?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingContent?.visibility = View.VISIBLE

            mBinding?.editIncludePreviewLayout?.previewLoadingContent?.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = dpToPx(40f)
                    // Reassigning layoutParams makes the view lay out again; changing the margin
                    // alone would not.
                    layoutParams = this
                }
            }
            mBinding?.editIncludePreviewLayout?.previewLoading?.text = getString(R.string.loading_tv)
        }
        // Not awaited: this returns right after launching. Both tasks run at once on IO and are
        // cancelled with the activity lifecycle.
        lifecycleScope.launch(Dispatchers.IO){
            launch {
                previewLoadingTask1(coloringActivity = this@ColoringActivity)
            }
            launch {
                previewLoadingTask2(coloringActivity = this@ColoringActivity)
            }
        }
    }
}
