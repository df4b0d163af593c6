/*
 * An AppCompatEditText whose background the RoundViewDelegate builds from the layout attributes
 * when constructed.
 */
package com.base.module.tools.model_base.view.round

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A AppCompatEditText with the rounded, stroked background of RoundViewDelegate. */
class RoundEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    val delegate = RoundViewDelegate(this, context, attrs)

    /**
     * Takes effect immediately via the delegate's setter, but only if a stroke width or background
     * color is set.
     */
    fun setStrokeColor(color: Int) {
        delegate.strokeColor = color
    }
}
