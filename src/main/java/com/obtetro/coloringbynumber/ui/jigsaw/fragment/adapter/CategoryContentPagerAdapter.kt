/*
 * Feeds ViewPager2 one CategoryContentFragment per entry of the given category list, in list
 * order, so the page count always equals the list size and each page knows only its category id.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obtetro.coloringbynumber.bean.db.CategorySimple
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.CategoryContentFragment

/**
 * 分类内容页面适配器
 * - 用于ViewPager2管理多个分类页面
 * - 每个页面是一个CategoryContentFragment
 */
class CategoryContentPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val categories: List<CategorySimple>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        return CategoryContentFragment.newInstance(category.id)
    }
}
