/*
 * Supplies one PaintLibraryItemFragment page per category in the constructor list, in list order,
 * for a ViewPager2.
 */
package com.obtetro.coloringbynumber.fragment.library.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.fragment.library.PaintLibraryItemFragment

/**
 * 主 ViewPager 适配器，展示分类 Tab
 */
class LibraryPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val categories: List<V25BeanCategoryDBM>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        // A null defaultText is passed as an empty string, so the fragment always gets a non-null
        // title.
        return PaintLibraryItemFragment.newInstance(category.id, category.defaultText ?: "")
    }
}
