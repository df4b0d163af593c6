/*
 * Builds the gallery's tab pager from the category table: a fixed leading "New" entry with id
 * "-1", followed by the normal-mode categories read from the database. initData and every
 * onCategoryDataRefresh call run the same load in the view's lifecycle scope. A new load replaces
 * the pager adapter and the tab mediator only when its list differs from the one already shown.
 * The mediator is kept in a field so the old one can be detached before a new one is attached to
 * the same tabs and pager.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.constants.CategoryConstants
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentJigsawGalleryBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.obtetro.coloringbynumber.bean.db.CategorySimple
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter.CategoryContentPagerAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.base.DataAwareFragment
import kotlinx.coroutines.launch

/** The jigsaw gallery: a "New" page, then a page of square pictures for each category. */
class GalleryFragment : DataAwareFragment<FragmentJigsawGalleryBinding>() {

    /**
     * The list currently bound to the pager. A fresh load is compared with it by ==, that is
     * element by element with each element's equals.
     */
    private var mCategories: List<CategorySimple>? = null

    private var mTabMediator: TabLayoutMediator? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentJigsawGalleryBinding.inflate(inflater, container, false)

    override fun initView() {}

    override fun initObserver() {}

    override fun initData() = onCategoryDataRefresh()

    override fun onCategoryDataRefresh() {
        viewLifecycleOwner.lifecycleScope.launch {
            val categories = listOf(CategorySimple("-1", null, getString(R.string.jigsaw_new), null, null)) +
                V25DBDataManager.getInstance().v25DaoCategory().queryCategorySimpleListByType(CategoryConstants.normalMode)
            // An equal list ends the load here, so a refresh that brings nothing new leaves the
            // adapter, the pages and the selected tab untouched.
            if (categories == mCategories) return@launch
            mCategories = categories
            // The previous mediator is detached before a new one is attached to the same TabLayout
            // and ViewPager pair.
            mTabMediator?.detach()
            mBinding.categoryPager.adapter = CategoryContentPagerAdapter(requireActivity(), categories)
            // Tab titles come from the same captured list as the adapter's pages, so tab i names
            // page i, and position 0 is always the "New" entry.
            mTabMediator = TabLayoutMediator(mBinding.categoryTabs, mBinding.categoryPager) { tab, position ->
                tab.text = categories[position].defaultText
            }.also { it.attach() }
        }
    }
}
