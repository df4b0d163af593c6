/*
 * Shows a full-width popup above an anchor view with a numbered grid of the colouring screen's
 * colours, and reports the index of a tapped cell to a listener. show reads the colour list from
 * the anchor's context when it is a ColoringActivity, rebuilds the grid and then calls showAbove.
 * The lifecycle and listener are set only by the secondary constructor; built with the primary one
 * alone, taps reach no one and the state check never blocks.
 */
package com.obtetro.coloringbynumber.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.PopSelectColorBinding
import com.obtetro.coloringbynumber.tools.DensityUtil

class PopSelectColor(mContext: Context) : PopupWindow(mContext) {
    private val binding: PopSelectColorBinding
    private var lifecycle: Lifecycle? = null
    private var listener: OnColorGridEventListener? = null

    /** A colour of the colouring screen's list was tapped in the grid (its position in that list). */
    fun interface OnColorGridEventListener {
        fun onItemClick(position: Int)
    }

    constructor(mContext: Context, lifecycle: Lifecycle, listener: OnColorGridEventListener) : this(mContext) {
        this.lifecycle = lifecycle
        this.listener = listener
    }

    init {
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

    /** Fills the grid with the colouring screen's colours, five a row, and shows it above [view]. */
    fun show(view: View) {
        // A null lifecycle makes this null rather than false, so the popup still shows; it returns
        // early only when the state is below STARTED.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == false) return
        val colors = (view.context as? ColoringActivity)?.mColorListAdapter?.mList.orEmpty()
        val root = binding.root as LinearLayout
        // Clears the previous grid so that repeated calls do not stack rows.
        root.removeAllViews()
        // E.g. 12 colours give rows of 5, 5 and 2; each cell has zero width and weight 1, so the
        // two cells of the last row take half the width each.
        colors.chunked(5).forEachIndexed { row, rowColors ->
            root.addView(LinearLayout(view.context).apply {
                rowColors.forEachIndexed { column, color ->
                    addView(TextView(view.context).apply {
                        // Labels count from 1 while the click reports from 0: the third row's
                        // second cell (row 2, column 1) shows "12" and reports 11.
                        text = (row * 5 + column + 1).toString()
                        gravity = Gravity.CENTER
                        setBackgroundColor(color.color)
                        setOnClickListener { listener?.onItemClick(row * 5 + column) }
                    }, LinearLayout.LayoutParams(0, DensityUtil.dp2px(48f), 1f))
                }
            })
        }
        showAbove(view)
    }
}
