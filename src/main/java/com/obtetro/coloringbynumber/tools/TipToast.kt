/*
 * Shows a message in a centered toast, using a custom layout inflated through the application
 * context. Any exception while building or showing the toast is printed and swallowed.
 */
package com.obtetro.coloringbynumber.tools

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App

object TipToast {
    fun showTipToast(message: String) {
        // This is outside the try, so a null App.instance throws here instead of being caught.
        val mApp = App.instance!!
        try {
            val inflater = mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val toastView = inflater.inflate(R.layout.toast_tips_view, null)
            val toast = Toast(mApp)
            toast.view = toastView
            val tipTextView: TextView = toastView.findViewById(R.id.toast_tips)
            tipTextView.text = message
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
