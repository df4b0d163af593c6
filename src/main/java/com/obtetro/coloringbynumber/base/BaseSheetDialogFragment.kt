package com.obtetro.coloringbynumber.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose subclass gives its view (getLayoutViewID): createInfo runs in onCreate, then
 * initView and initData once the view exists. mContext is the context it is attached to.
 */
abstract class BaseSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var mContext: Context

    abstract fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View?

    abstract fun initView()

    abstract fun initData()

    open fun createInfo() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getLayoutViewID(inflater, container)

    /** The sheet opens at its full height. */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
