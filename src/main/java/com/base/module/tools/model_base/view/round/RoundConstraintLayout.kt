/*
 * A ConstraintLayout whose background the RoundViewDelegate builds from the layout attributes in
 * the constructor.
 */
package com.base.module.tools.model_base.view.round

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout with the rounded, stroked background of RoundViewDelegate. */
class RoundConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val delegate = RoundViewDelegate(this, context, attrs)

    /**
     * Redraws at once through the delegate's setter, but only if a stroke width or background
     * color is set.
     */
    fun setStrokeColor(color: Int) {
        delegate.strokeColor = color
    }
}
