/*
 * Builds the view through the subclass's getLayoutViewID. On each start it sizes the window and
 * sets its background from three overridable hooks.
 */
package com.obtetro.coloringbynumber.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.base.module.tools.model_base.base.applyWindowSize

/** A dialog whose subclass gives its view (getLayoutViewID), sized like the base module's dialogs. */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * The defaults are the layout constants as floats: MATCH_PARENT (-1f) wide, WRAP_CONTENT (-2f)
     * high, on a transparent background.
     */
    open fun widthParams(): Float = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()

    open fun heightParams(): Float = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()

    open fun backgroundDrawableResource(): Int = android.R.color.transparent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getLayoutViewID(inflater, container)

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, which shows the dialog, so the window already exists.
        applyWindowSize(widthParams(), heightParams(), backgroundDrawableResource())
    }
}
