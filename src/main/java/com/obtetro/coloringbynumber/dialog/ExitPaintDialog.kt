/*
 * Shows a centered exit confirmation dialog that reports painting progress and hosts a native ad,
 * passing the user's choice to the supplied NativeAdListener. The constructor builds the view and
 * wires both buttons. show() requests an ad into the frame only when no request is already pending
 * or shown. Every dismissal, whichever button caused it, ends in onDismiss on the listener.
 */
package com.obtetro.coloringbynumber.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogExitPaintBinding
import listener.NativeAdListener
import kotlin.math.roundToInt

class ExitPaintDialog(
    mContext: Context,
    mListener: NativeAdListener
) : Dialog(mContext), View.OnClickListener {

    /**
     * Keeps show() from requesting another ad while one is in place; either callback given to
     * loadNativeAd resets it, so the next show() loads again.
     */
    private var adShown: Boolean = false

    private val exitListener: NativeAdListener = mListener

    private val binding: DialogExitPaintBinding
    init {
        val view = View.inflate(mContext, R.layout.dialog_exit_paint, null)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogExitPaintBinding.bind(view)
        setContentView(binding.root)
        // The window is 90% of the screen width, truncated, so a 1080-pixel-wide display gives
        // 972.
        window?.attributes?.width = (mContext.resources.displayMetrics.widthPixels * 0.9F).toInt()

        bindButtons()
        loadAd()
    }


    /**
     * Clamps the rounded percentage into 1..99 so the text never reads 0% or 100%: 0.996 gives
     * 99.6, which rounds to 100 and returns 99; 0.004 gives 1; 0.5 gives 50.
     */
    private fun getPercent(f: Float): Int {
        val d = f*100
        if(d.roundToInt() == 100){
            return 99
        }else if(d.roundToInt()==0){
            return 1
        }else{
            return d.roundToInt()
        }
    }

    private fun loadAd() {
    }

    private fun bindButtons() {
        binding.dialogBackBtn.setOnClickListener(this)
        binding.dialogContinueBtn.setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        exitListener.onDismiss()
    }

    fun setProgress(percent: Float) {
        binding.dialogExitContent.text = context.getString(R.string.dialog_exit_content,getPercent(percent).toString()+"%")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // onExit runs before dismiss(), so the listener sees onExit and then onDismiss.
            R.id.dialogBackBtn -> {
                exitListener.onExit()
                dismiss()
            }
            R.id.dialogContinueBtn -> {
                dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        if (adShown) return
        adShown = true
        // Clears any earlier ad view before the new request fills the frame.
        binding.dialogExitNativeFrameLayout.removeAllViews()
        exitListener.loadNativeAd(
            "Pop-ups",
            binding.dialogExitNativeFrameLayout,
            { adShown = false },
            { adShown = false })
    }
}
