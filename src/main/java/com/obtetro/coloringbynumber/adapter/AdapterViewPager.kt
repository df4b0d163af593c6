package com.obtetro.coloringbynumber.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The home screen's tab pages, in the order of the tabs. */
class AdapterViewPager(
    fragmentManager: FragmentManager,
    behavior: Int,
    private val fragments: List<Fragment>,
) : FragmentPagerAdapter(fragmentManager, behavior) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
