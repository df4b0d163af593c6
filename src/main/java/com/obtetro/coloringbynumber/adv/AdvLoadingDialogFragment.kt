package com.obtetro.coloringbynumber.adv

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.qq.control.QQSDKAds

/**
 * Shown when a rewarded ad was not ready: waits a moment for it, then tells the listener
 * (ready, reward wanted, scene). The ad SDK reports no readiness of its own, so readiness is
 * [QQSDKAds.isRewardReady].
 */
class AdvLoadingDialogFragment : DialogFragment() {

    companion object {
        private const val WAIT_MILLIS = 3000L

        fun newInstance(scenes: String = ""): AdvLoadingDialogFragment = AdvLoadingDialogFragment().apply {
            arguments = Bundle().apply { putString("scenes", scenes) }
        }
    }

    private var listener: ((Boolean, Boolean, String) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setOnAdvLoadingListener(listener: (Boolean, Boolean, String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val scenes = arguments?.getString("scenes").orEmpty()
        handler.postDelayed({
            val ready = QQSDKAds.instance().isRewardReady()
            if (isAdded) dismissAllowingStateLoss()
            listener?.invoke(ready, true, scenes)
        }, WAIT_MILLIS)
        return AlertDialog.Builder(requireContext()).setMessage(R.string.loading_tv).create()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
