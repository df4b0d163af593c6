/*
 * Reads its category id from the arguments, asks its view model for that category's contents and
 * feeds each emitted list into a gallery adapter. It hands that adapter's list wiring and tap
 * handling to the host activity. The same load runs on the first data init and on every content
 * refresh the base fragment signals.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentJigsawContentBinding
import com.obtetro.coloringbynumber.ui.jigsaw.JigsawMainActivity
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter.GalleryImgAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.base.DataAwareFragment
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.vm.CategoryContentViewModel

/** The square pictures of one category (or "-1", the new ones) with their jigsaw progress. */
class CategoryContentFragment : DataAwareFragment<FragmentJigsawContentBinding>() {
    companion object {
        fun newInstance(categoryId: String) = CategoryContentFragment().apply {
            arguments = bundleOf("KEY_CATEGORY_ID" to categoryId)
        }
    }

    private val mViewModel by viewModels<CategoryContentViewModel>()
    private val mAdapter = GalleryImgAdapter()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentJigsawContentBinding.inflate(inflater, container, false)

    /**
     * Assumes the host is JigsawMainActivity; any other host throws a ClassCastException here.
     */
    override fun initView() {
        (requireActivity() as JigsawMainActivity).showGallery(mBinding.recyclerView, mAdapter)
    }

    override fun initObserver() {
        mViewModel.contentList.observe(viewLifecycleOwner) { mAdapter.submitList(it) }
    }

    override fun initData() = onContentDataRefresh()

    override fun onContentDataRefresh() {
        // A missing id falls back to "-1".
        mViewModel.loadContentsByCategory(requireArguments().getString("KEY_CATEGORY_ID", "-1"))
    }
}
