/*
 * show puts a transparent full-screen popup over the activity's decor view. It adds one icon for
 * each non-null rect, starting at the screen centre, and moves all of them together to their
 * rects' top-left corners. When the animation ends, the popup closes, then onClaim runs and then
 * the callback.
 */
package com.obtetro.coloringbynumber.pop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.animation.doOnEnd
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * The claimed props flying to their buttons: a hint icon to the hint button's rect and an auto
 * icon to the auto button's rect (screen coordinates), then [onClaim] and the popup closes.
 */
class ClaimPropPopup(private val context: Context, private val callback: Callback) : PopupWindow(context) {

    /**
     * A fun interface, so a lambda can be passed; it runs after onClaim.
     */
    fun interface Callback {
        fun onClaimed()
    }

    private val root = FrameLayout(context)

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // With clipping off and the popup shown at (0, 0), a view's x and y match the screen
        // coordinates of the rects.
        isClippingEnabled = false
        contentView = root
    }

    fun show(hintRect: Rect?, autoRect: Rect?, onClaim: () -> Unit) {
        // Without an Activity context the method returns without showing anything, and neither
        // onClaim nor the callback runs.
        val anchor = (context as? android.app.Activity)?.window?.decorView ?: return
        // Clears icons left from an earlier show.
        root.removeAllViews()
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        val startX = anchor.width / 2f
        val startY = anchor.height / 2f
        // Example: hintRect null and autoRect (100, 200, 160, 260) give only the auto icon, 60 by
        // 60, flying from the centre to (100, 200).
        val moves = listOf(R.drawable.ic_hint_anim_icon to hintRect, R.drawable.ic_auto_anim_icon to autoRect).mapNotNull { (icon, rect) ->
            rect ?: return@mapNotNull null
            val view = ImageView(context).apply { setImageResource(icon); x = startX; y = startY }
            root.addView(view, FrameLayout.LayoutParams(rect.width(), rect.height()))
            AnimatorSet().apply {
                playTogether(ObjectAnimator.ofFloat(view, "x", startX, rect.left.toFloat()), ObjectAnimator.ofFloat(view, "y", startY, rect.top.toFloat()))
            }
        }
        AnimatorSet().apply {
            playTogether(moves)
            // Set on the outer set, the 800 ms applies to every child animation, so both icons
            // arrive together.
            duration = 800
            doOnEnd {
                // Dismissing first means the callbacks run after the popup is gone.
                dismiss()
                onClaim()
                callback.onClaimed()
            }
            start()
        }
    }
}
