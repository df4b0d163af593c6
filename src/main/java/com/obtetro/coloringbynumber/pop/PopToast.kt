/*
 * A full-width popup shows a fixed message and closes itself after delayMillis, 3000 ms by
 * default. Only showAtLocation starts that timer, through scheduleDismiss; other show calls leave
 * the popup open until something else dismisses it.
 */
package com.obtetro.coloringbynumber.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.calvofen.by.number.paint.ly.pixel.art.databinding.PopToastBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PopToast(
    mContext: Context,
    mPopToast: String,
    private val delayMillis: Long = 3000
) : PopupWindow(mContext) {

    private val binding: PopToastBinding

    /**
     * Holds the pending auto-dismiss so that a repeat show can cancel it.
     */
    private var dismissJob: Job? = null

    init {
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = false
        val view =
            View.inflate(mContext, com.calvofen.by.number.paint.ly.pixel.art.R.layout.pop_toast, null)
        binding = PopToastBinding.bind(view)
        binding.popToastTv.text = mPopToast
        contentView = binding.root
    }

    private fun scheduleDismiss() {
        // Waits off the main thread, then switches to Main, because window calls must run on the
        // UI thread. Each show replaces the previous timer.
        dismissJob?.cancel()
        // The scope is created on each call and is bound to no lifecycle, so dismissJob is the
        // only handle that can cancel it.
        dismissJob = CoroutineScope(Dispatchers.Default).launch {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                dismiss()
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The window is shown first, so the timer counts from when it appears.
        super.showAtLocation(parent, gravity, x, y)
        scheduleDismiss()
    }
}
