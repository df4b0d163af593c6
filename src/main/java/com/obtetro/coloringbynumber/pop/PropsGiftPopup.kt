/*
 * Shows a yellow text offer in a popup that wraps its content. A tap on the text closes the popup
 * and then calls Callback.onGetGift. show places it near the top-end corner of the anchor's
 * window.
 */
package com.obtetro.coloringbynumber.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.PopupWindow
import com.calvofen.by.number.paint.ly.pixel.art.R

/** The timed props-gift offer on the colouring screen: a tap on it asks for the gift (a rewarded ad). */
class PropsGiftPopup(context: Context, private val callback: Callback) : PopupWindow(context) {

    fun interface Callback {
        fun onGetGift()
    }

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Touches outside the popup's content dismiss it without calling the callback.
        isOutsideTouchable = true
        contentView = TextView(context).apply {
            setText(R.string.props_gift_offer)
            setBackgroundColor(Color.parseColor("#FFFFD54F"))
            setTextColor(Color.BLACK)
            setPadding(32, 24, 32, 24)
            setOnClickListener {
                // The popup is dismissed before the callback runs, so it is already gone when the
                // gift flow starts.
                dismiss()
                callback.onGetGift()
            }
        }
    }

    fun show(anchor: View) {
        // With TOP or END gravity, x is 24 px in from the window's right edge and y is twice the
        // anchor's height from the top: an anchor 100 px tall gives y 200. The anchor only
        // supplies the window to attach to.
        showAtLocation(anchor, Gravity.TOP or Gravity.END, 24, anchor.height * 2)
    }
}
