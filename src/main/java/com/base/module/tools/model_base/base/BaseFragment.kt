package com.base.module.tools.model_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment over a view binding: the binding is built in onCreateView, then initView, initObserver and
 * initData run in that order. mBinding is valid until onDestroyView. lazyLoadData runs on the first resume.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    @JvmField
    protected val TAG: String = this::class.java.simpleName

    protected lateinit var mBinding: VB

    private var mLoaded = false

    fun getTAG(): String = TAG

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initObserver()

    abstract fun initData()

    open fun lazyLoadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = initViewBinding(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoaded = false
        initView()
        initObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!mLoaded) {
            mLoaded = true
            lazyLoadData()
        }
    }
}
