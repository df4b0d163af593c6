/*
 * Shows a bottom sheet that asks the user to rate their experience with one of three face icons,
 * and reports the choice. Tapping an icon logs a feeling event, swaps that icon's top drawable to
 * its selected image and scales the icon up. Only when that animation ends does the sheet call
 * mListener and dismiss itself. The good face leads to onGoodFeeling, while the bad and normal
 * faces both lead to onOtherFeeling. mBinding is set in getLayoutViewID, and initView and onClick
 * reach the views only through it, so without a binding they do nothing.
 */
package com.obtetro.coloringbynumber.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogGuideBinding
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.tools.EventTracker

import listener.GuideListener

class DialogBottomGuide : BaseSheetDialogFragment(), View.OnClickListener {

    private var mBinding: DialogGuideBinding? = null

    /**
     * Set by the caller. If it is null, a tap still logs, animates and dismisses the sheet, and
     * only the callback is skipped.
     */
    var mListener: GuideListener? = null

    private fun eventReportFeeling(name: String) {
        EventTracker.logEvent("feeling", "name", name)
    }

    /**
     * Grows the view from its normal size to 1.2 times on both axes at once and leaves it there,
     * so a 100 px icon ends at 120 px. onEnd runs after the default 800 ms, but only if the
     * fragment is still added, so a sheet that is already gone by then is neither notified nor
     * dismissed again.
     */
    private fun showScaleInAnimation(view: View?, duration: Long = 800L, onEnd: (() -> Unit)? = null) {
        if (view == null) return
        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
        }

        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
        }

        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Guards against the fragment having been removed while the animation was
                    // still running.
                    if (isAdded) {
                        onEnd?.invoke()
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    override fun createInfo() {
        super.createInfo()
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val view: View = View.inflate(context, R.layout.dialog_guide, container)
        mBinding = DialogGuideBinding.bind(view)
        return view
    }

    override fun initData() {

    }

    override fun initView() {
        // Together these settings stop back presses and outside taps from closing the sheet, so
        // tapping a face is the only way out.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        mBinding?.dialogGuideBadIconTv?.setOnClickListener(this)
        mBinding?.dialogGuideNormalIconTv?.setOnClickListener(this)
        mBinding?.dialogGuideGoodIconTv?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialogGuideBadIconTv -> {
                eventReportFeeling("bad")
                mBinding?.dialogGuideBadIconTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.face_img_cry_sel, 0, 0
                )
                showScaleInAnimation(v) {
                    mListener?.onOtherFeeling()
                    dismiss()
                }
            }

            R.id.dialogGuideNormalIconTv -> {
                eventReportFeeling("normal")
                mBinding?.dialogGuideNormalIconTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.face_img_smile_sel, 0, 0
                )
                showScaleInAnimation(v) {
                    mListener?.onOtherFeeling()
                    dismiss()
                }
            }

            R.id.dialogGuideGoodIconTv -> {
                eventReportFeeling("good")
                mBinding?.dialogGuideGoodIconTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.face_img_happy_sel, 0, 0
                )
                showScaleInAnimation(v) {
                    mListener?.onGoodFeeling()
                    dismiss()
                }
            }
        }
    }

}
