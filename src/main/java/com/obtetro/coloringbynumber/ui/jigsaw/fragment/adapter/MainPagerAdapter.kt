/*
 * Supplies the two fixed pages of the jigsaw screen to ViewPager2: position 0 is GalleryFragment
 * and position 1 is MyFragment.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.GalleryFragment
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.MyFragment

/**
 * 拼图主页面适配器
 */
class MainPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    
    override fun getItemCount(): Int {
        return 2 // Gallery 和 My
    }
    
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0..1 throws, which cannot be reached while getItemCount stays at 2.
        return when (position) {
            0 -> GalleryFragment()
            1 -> MyFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }
}
