package com.base.module.tools.model_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog over a view binding, built like BaseFragment; its window is sized by applyWindowSize.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    protected lateinit var mBinding: VB

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initObserver()

    abstract fun initData()

    open fun widthParams(): Float = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()

    open fun heightParams(): Float = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()

    open fun backgroundDrawableResource(): Int = android.R.color.transparent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = initViewBinding(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        initData()
    }

    override fun onStart() {
        super.onStart()
        applyWindowSize(widthParams(), heightParams(), backgroundDrawableResource())
    }
}

/**
 * Sizes a dialog's window: a width or height of at most 1 is a share of the screen, a negative one a
 * LayoutParams constant (MATCH_PARENT, WRAP_CONTENT).
 */
fun DialogFragment.applyWindowSize(width: Float, height: Float, background: Int) {
    val window = dialog?.window ?: return
    window.setBackgroundDrawableResource(background)
    val metrics = resources.displayMetrics
    fun size(value: Float, screen: Int) = if (value > 0f && value <= 1f) (screen * value).toInt() else value.toInt()
    window.setLayout(size(width, metrics.widthPixels), size(height, metrics.heightPixels))
}
