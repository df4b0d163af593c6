/*
 * Shows a bottom sheet that invites the user to leave a store review, with a review button and a
 * next-time button. The review button logs a go_store event named "1", opens the store through
 * FeatureGate and then dismisses. The next-time button only dismisses. Because the sheet cannot be
 * cancelled, these buttons are the usual way out. onDestroy logs "-1" for every exit that did not
 * pass through the review button.
 */
package com.obtetro.coloringbynumber.dialog

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogScoreBinding
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.tools.FeatureGate
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.TipToast

class DialogBottomScore : BaseSheetDialogFragment(), View.OnClickListener {

    private var mBinding: DialogScoreBinding? = null

    // Whether the positive go-store event has already been reported
    private var reportEvent = false

    private fun enterGooglePlay() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=" + "com.calvofen.by.number.paint.ly.pixel.art")
        return if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.calvofen.by.number.paint.ly.pixel.art")
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                TipToast.showTipToast("Fail")
            }
        }
    }

    private fun eventReportGoStore(name: String) {
        EventTracker.logEvent("go_store", "name", name)
    }

    override fun createInfo() {
        super.createInfo()
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val view: View = View.inflate(context, R.layout.dialog_score, container)
        mBinding = DialogScoreBinding.bind(view)
        return view
    }

    override fun initData() {

    }

    override fun initView() {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        mBinding?.dialogScoreGiveReviewTv?.setOnClickListener(this)
        mBinding?.dialogScoreNextTimeTv?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialogScoreNextTimeTv -> {
                dismiss()
            }

            R.id.dialogScoreGiveReviewTv -> {
                eventReportGoStore("1")
                // Set before dismiss so that the later onDestroy sees it and does not also log the
                // negative event.
                reportEvent = true
                FeatureGate.goToStore(requireActivity(), "com.fun.baby.coloringbook.dream")
                dismiss()
            }
        }
    }

    /**
     * Logs "-1" once per destruction of this fragment when the review button was never tapped.
     * Tapping next time, or any other teardown, ends up here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!reportEvent) {
            eventReportGoStore("-1")
        }
    }
}
