/*
 * Reads the RoundView attributes once in init, then builds a new GradientDrawable as the view's
 * background whenever the corner radius, stroke width, stroke color or background color changes.
 * The custom setters call apply, so each property change shows at once.
 */
package com.base.module.tools.model_base.view.round

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * The rounded, stroked background of the round views, from their rv_* attributes. With no
 * rv_backgroundColor the view's own background stays.
 */
class RoundViewDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    private var backgroundColor = Color.TRANSPARENT
    private var hasBackground = false
    var cornerRadius = 0f
        set(value) { field = value; apply() }
    var strokeWidth = 0
        set(value) { field = value; apply() }
    var strokeColor = Color.TRANSPARENT
        set(value) { field = value; apply() }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        hasBackground = a.hasValue(R.styleable.RoundView_rv_backgroundColor)
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT)
        // Each setter here already calls apply on partly read values; the final apply after
        // recycle draws with the full set.
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0f)
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0)
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT)
        a.recycle()
        apply()
    }

    /**
     * Marks the background as set, so from now on apply always replaces the view's background,
     * even with no stroke.
     */
    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        hasBackground = true
        apply()
    }

    private fun apply() {
        // With no background color and a zero stroke the view keeps its own background; for
        // example, a view with only rv_cornerRadius is left untouched.
        if (!hasBackground && strokeWidth == 0) return
        view.background = GradientDrawable().apply {
            cornerRadius = this@RoundViewDelegate.cornerRadius
            setColor(backgroundColor)
            // A stroke width of zero or less draws no outline, so strokeColor alone changes
            // nothing visible.
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        }
    }
}
