package com.obtetro.coloringbynumber.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.PopSelectColorBinding
import com.obtetro.coloringbynumber.tools.DensityUtil

/**
 * Full-width popup placed above an anchor view. Touches outside it do not dismiss it.
 */
class PopSelectColor(mContext: Context) : PopupWindow(mContext) {
    private val binding: PopSelectColorBinding

    init {
        // The transparent background drawable lets the layout's own shape show through with no
        // window frame around it.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view =
            View.inflate(mContext, R.layout.pop_select_color, null)
        binding = PopSelectColorBinding.bind(view)
        contentView = binding.root
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = false
    }

    fun showAbove(view: View) {
        // Unspecified measure specs so the popup reports its natural height
        this.contentView.measure(0, 0)
        showAsDropDown(
            view,
            0,
            -this.contentView.measuredHeight - DensityUtil.dp2px(158f),
            Gravity.TOP
        )
    }
}
