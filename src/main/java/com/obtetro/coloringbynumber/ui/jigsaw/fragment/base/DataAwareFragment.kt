/*
 * Base fragment that reacts to DataSyncManager events for as long as its view exists, routing each
 * event kind to an overridable refresh hook. A global update runs both the content and the
 * category hooks. If data is already synced, that combined refresh also runs as soon as the view
 * is created.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.ui.jigsaw.manager.DataSyncManager

/**
 * 支持数据刷新的基础Fragment
 * 
 * 功能：
 * 1. 自动监听数据更新事件
 * 2. 区分分类数据和内容数据的更新
 */
abstract class DataAwareFragment<VB : ViewBinding> : BaseFragment<VB>() {
    
    private val dataRefreshObserver = Observer<DataSyncManager.Event> { event ->
        when (event) {
            is DataSyncManager.Event.GlobalUpdate -> {
                LogUtil2.log(getTAG(), "收到全局数据更新事件，刷新页面数据")
                onDataRefresh()
            }
            is DataSyncManager.Event.ContentUpdate -> {
                LogUtil2.log(getTAG(), "收到内容数据更新事件")
                onContentDataRefresh()
            }
            is DataSyncManager.Event.CategoryUpdate -> {
                LogUtil2.log(getTAG(), "收到分类数据更新事件")
                onCategoryDataRefresh()
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again when the view is recreated.
        DataSyncManager.dataEvents().observe(viewLifecycleOwner, dataRefreshObserver)
        
        // 如果数据已同步，立即刷新
        if (DataSyncManager.isDataSynced()) {
            LogUtil2.log(getTAG(), "数据已同步，立即刷新页面")
            onDataRefresh()
        }
    }
    
    /**
     * 通用数据刷新（当内容和分类都更新时调用）
     */
    protected open fun onDataRefresh() {
        // Content is refreshed before categories; a subclass overriding this replaces both calls
        // unless it invokes super.
        onContentDataRefresh()
        onCategoryDataRefresh()
    }
    
    /**
     * 内容数据刷新
     */
    protected open fun onContentDataRefresh() {
        // 子类实现
    }
    
    /**
     * 分类数据刷新
     */
    protected open fun onCategoryDataRefresh() {
        // 子类实现
    }
}
