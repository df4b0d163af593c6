/*
 * Lists hobby collections in a RecyclerView and opens a collection's screen when one is tapped.
 * The view model does the requests, and its LiveData pushes each list into the adapter. Every
 * emission of the app-wide templateFlow starts a new request. The adapter lives only as long as
 * the view: it is built in initView and dropped in onDestroyView, so the observer's safe call does
 * nothing after that.
 */
package com.obtetro.coloringbynumber.fragment.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.module.tools.model_base.base.BaseFragment
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentHobbyBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.HomeHobbyCollectionBean
import com.obtetro.coloringbynumber.hobby.HobbyCollectionActivity
import com.obtetro.coloringbynumber.hobby.adapter.HomeHobbyCollectionAdapter2
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25
import com.obtetro.coloringbynumber.tools.EventTracker
import kotlinx.coroutines.launch

class HobbyFragment : BaseFragment<FragmentHobbyBinding>() {

    private var mAdapter: HomeHobbyCollectionAdapter2? = null

    private val mHobbyCollectionViewModel by viewModels<HobbyCollectionViewModelV25>()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHobbyBinding {
        return FragmentHobbyBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        // 模板信息变化时重新请求列表
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector follows the view, so a recreated view does not add a second one.
            App.instance.templateFlow.collect {
                mHobbyCollectionViewModel.requestHomeHobbyCollection()
            }
        }
        // A direct first request, so the list loads even if templateFlow has not emitted yet.
        mHobbyCollectionViewModel.requestHomeHobbyCollection()
    }

    override fun initObserver() {
        // Bound to viewLifecycleOwner, so updates stop with the view and do not reach a released
        // adapter.
        mHobbyCollectionViewModel.homeHobbyCollectionListObserver.observe(viewLifecycleOwner) { list ->
            mAdapter?.submitList(list)
        }
    }

    override fun initView() {
        mAdapter = HomeHobbyCollectionAdapter2()
        mBinding.rvHobbyCollection.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvHobbyCollection.adapter = mAdapter

        // Taps on items with no category bean are ignored. Items whose category id is null are
        // also dropped before any tracking or navigation.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as HomeHobbyCollectionBean?
            if (bean?.v25CategoryBean != null) {
                val v25CategoryBean = bean.v25CategoryBean!!
                val id = v25CategoryBean.id ?: return@setOnItemClickListener
                EventTracker.trackEvent(
                    "collect_theme",
                    "name",
                    bean.v25CategoryBean?.defaultText ?: ""
                )
                // A missing defaultText is sent as "", both to the tracker and as the title passed
                // to the activity.
                HobbyCollectionActivity.start(requireContext(), id, bean.v25CategoryBean?.defaultText ?: "")
            }
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter from the RecyclerView before clearing the field means neither the
        // view nor this fragment keeps a reference to it once the view is gone.
        mBinding.rvHobbyCollection.adapter = null
        mAdapter = null
        super.onDestroyView()
    }
}
