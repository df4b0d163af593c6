/*
 * Drives a five-tab bottom bar in a TabLayout. init first gives every tab a freshly inflated
 * custom layout and caches its icon, title and red dot by tab index, then registers one listener
 * that swaps icons and title colors on selection changes and clears red dots. updateMedalDot and
 * updateDiscoverDot toggle the dots from outside, and they only work after init has filled the
 * caches. updateMedalDot also stores a time that the listener writes to AppInfoPreferences when
 * the medal tab is chosen. release unregisters the listener and empties the caches, and init can
 * then be called again.
 */
package com.obtetro.coloringbynumber.ui.template

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.ViewUtils

class TemplateMainTabController(
    private val mContext: Context,
    private val mTabLayout: TabLayout
) {
    /**
     * Keyed by tab position and filled only in initTabViews, so a position with no cached view
     * makes each lookup below a no-op.
     */
    private val iconViews = SparseArray<ImageView>(5)
    private val textViews = SparseArray<TextView>(5)
    private val redDotViews = SparseArray<View>(5)
    /**
     * Kept so attachTabListener can tell it already registered, and so release can remove this
     * exact instance.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    /**
     * In each icon pair, index 0 is the unselected drawable and index 1 is the selected one.
     */
    private val homeIcons = intArrayOf(R.drawable.icon_home, R.drawable.icon_home_sel)
    private val discoverIcons =
        intArrayOf(R.drawable.icon_discover, R.drawable.icon_discover_sel)
    private val musicIcons = intArrayOf(R.drawable.icon_music, R.drawable.icon_music_sel)
    private val medalIcons = intArrayOf(R.drawable.icon_medal, R.drawable.icon_medal_sel)
    private val meIcons = intArrayOf(R.drawable.icon_me, R.drawable.icon_me_sel)

    /**
     * Zero means updateMedalDot has not supplied a time yet, so selecting the medal tab writes
     * nothing to preferences.
     */
    private var selectedTime = 0L

    private fun attachTabListener() {
        // Repeated init calls reuse the existing listener instead of stacking a second one.
        if (tabListener != null) return

        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                textViews.get(position)?.setTextColor(
                    ResourcesCompat.getColor(mContext.resources, R.color.white, null)
                )
                // The home tab, and any position past the medal and me constants, falls to the
                // else branch and gets the selected home icon.
                when (position) {
                    TAB_DISCOVER -> {
                        // Opening the discover tab records today's formatted date and hides its
                        // dot.
                        AppInfoPreferences.discoverPageDate =
                            DateUtils.formatDate(System.currentTimeMillis())
                        redDotViews.get(TAB_DISCOVER)?.let {
                            ViewUtils.setVisible(it, false)
                        }
                        iconViews.get(position)?.setImageResource(discoverIcons[1])
                    }
                    TAB_MUSIC -> iconViews.get(position)?.setImageResource(musicIcons[1])
                    TAB_MEDAL -> {
                        // A time is written only if updateMedalDot gave a positive one and the
                        // stored value differs. For example, after updateMedalDot(true, t),
                        // tapping the medal tab saves t and hides the dot, while a second tap with
                        // the same t writes nothing.
                        if (selectedTime > 0) {
                            if (AppInfoPreferences.getLastShowCalendarRedDotTipsTime2() !=
                                selectedTime
                            ) {
                                AppInfoPreferences.setLastShowCalendarRedDotTipsTime(
                                    selectedTime
                                )
                            }
                        }
                        redDotViews.get(TAB_MEDAL)?.let {
                            if (it.visibility == View.VISIBLE) {
                                ViewUtils.setVisible(it, false)
                            }
                        }
                        iconViews.get(position)?.setImageResource(medalIcons[1])
                    }
                    TAB_ME -> iconViews.get(position)?.setImageResource(meIcons[1])
                    else -> iconViews.get(position)?.setImageResource(homeIcons[1])
                }
            }

            // Unselected titles use loadingTextColor, while initTabViews paints them with a
            // literal color.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val position = tab.position
                textViews.get(position)?.setTextColor(
                    ResourcesCompat.getColor(
                        mContext.resources,
                        R.color.loadingTextColor,
                        null
                    )
                )
                val imageResId = when (position) {
                    TAB_DISCOVER -> discoverIcons[0]
                    TAB_MUSIC -> musicIcons[0]
                    TAB_MEDAL -> medalIcons[0]
                    TAB_ME -> meIcons[0]
                    else -> homeIcons[0]
                }
                iconViews.get(position)?.setImageResource(imageResId)
            }

            // Reselecting only matters for discover: it refreshes the stored date and hides the
            // dot again, and the icon stays as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == TAB_DISCOVER) {
                    AppInfoPreferences.discoverPageDate =
                        DateUtils.formatDate(System.currentTimeMillis())
                    redDotViews.get(TAB_DISCOVER)?.let {
                        ViewUtils.setVisible(it, false)
                    }
                }
            }
        }

        mTabLayout.addOnTabSelectedListener(tabListener!!)
    }

    /**
     * Views must be cached before the listener exists, because the listener reads them only
     * through the SparseArrays.
     */
    fun init() {
        initTabViews()
        attachTabListener()
    }

    private fun initTabViews() {
        for (index in 0 until mTabLayout.tabCount) {
            val tab = mTabLayout.getTabAt(index) ?: continue
            // Any previous custom view is detached from its parent, so each init call starts from
            // a newly inflated layout.
            tab.customView?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
            }
            tab.setCustomView(R.layout.tablayout_tab)

            // Tabs whose layout failed to attach are skipped and get no cache entries.
            val customView = tab.customView ?: continue
            val icon = customView.findViewById<ImageView>(R.id.tabIconLottieViewSel)
            val text = customView.findViewById<TextView>(R.id.tab_title)
            val redDot = customView.findViewById<View>(R.id.vRedDot)

            textViews.put(index, text)
            iconViews.put(index, icon)
            redDotViews.put(index, redDot)

            // Home starts in the selected style and the other tabs start unselected. Only the
            // discover dot is hidden here, so the other dots keep the layout's default visibility.
            when (index) {
                TAB_HOME -> {
                    text.setText(R.string.home)
                    text.setTextColor(Color.WHITE)
                    icon.setImageResource(homeIcons[1])
                }
                TAB_DISCOVER -> {
                    text.setText(mContext.getString(R.string.discover_page))
                    text.setTextColor(Color.parseColor("#FF8B8A8D"))
                    icon.setImageResource(discoverIcons[0])
                    ViewUtils.setVisible(redDot, false)
                }
                TAB_MUSIC -> {
                    text.setText(mContext.getString(R.string.sound_page))
                    text.setTextColor(Color.parseColor("#FF8B8A8D"))
                    icon.setImageResource(musicIcons[0])
                }
                TAB_MEDAL -> {
                    text.setText(mContext.getString(R.string.every_day_wallpaper))
                    text.setTextColor(Color.parseColor("#FF8B8A8D"))
                    icon.setImageResource(medalIcons[0])
                }
                TAB_ME -> {
                    text.setText(R.string.me)
                    text.setTextColor(Color.parseColor("#FF8B8A8D"))
                    icon.setImageResource(meIcons[0])
                }
            }
        }
    }

    fun updateMedalDot(showDot: Boolean, currentTime: Long) {
        // Before init, or after release, this returns without storing currentTime.
        if (redDotViews.indexOfKey(TAB_MEDAL) < 0) return
        selectedTime = currentTime
        redDotViews.get(TAB_MEDAL)?.let {
            ViewUtils.setVisible(it, showDot)
        }
    }

    fun updateDiscoverDot(showDot: Boolean) {
        if (redDotViews.indexOfKey(TAB_DISCOVER) < 0) return
        redDotViews.get(TAB_DISCOVER)?.let {
            ViewUtils.setVisible(it, showDot)
        }
    }

    /**
     * After this call the update methods do nothing until init runs again.
     */
    fun release() {
        tabListener?.let { mTabLayout.removeOnTabSelectedListener(it) }
        tabListener = null
        iconViews.clear()
        textViews.clear()
        redDotViews.clear()
    }

    /**
     * These constants must match the tab order in the TabLayout, since positions index both the
     * caches and the branches.
     */
    private companion object {
        const val TAB_HOME = 0
        const val TAB_DISCOVER = 1
        const val TAB_MUSIC = 2
        const val TAB_MEDAL = 3
        const val TAB_ME = 4
    }
}
