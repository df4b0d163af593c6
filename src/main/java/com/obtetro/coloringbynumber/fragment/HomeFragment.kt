/*
 * Builds the home screen: a banner carousel, a check-in entrance with a free-reward countdown, and
 * a tab bar with a pager of category pages. initData asks the two view models to load categories,
 * banners and today's check-in state, and initObserver turns the LiveData they emit into the
 * pager, the banner list and the countdown. A banner click either opens the coloring screen, after
 * a confirmation dialog when the template's painted state is 2, or opens the banner's jump link.
 * The banner auto-turns only while the fragment is resumed and holds more than one item. A
 * check-in refresh requested while the fragment is not added is deferred to onResume through a
 * flag.
 */
package com.obtetro.coloringbynumber.fragment

import android.graphics.Color
import android.widget.RelativeLayout
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.TimeUtils
import com.base.module.tools.model_base.tools.dpToPx
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentHomeBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adapter.BannerCategoryAdapter
import com.obtetro.coloringbynumber.bean.BannerBean
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.ResourceDialogListener
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.fragment.library.HobbyFragment
import com.obtetro.coloringbynumber.fragment.library.PaintLibraryItemFragment
import com.obtetro.coloringbynumber.fragment.library.model.ViewModelPaintLibraryV25
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.DeviceUtils
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import com.obtetro.coloringbynumber.ui.checkin.CheckInActivity
import com.obtetro.coloringbynumber.ui.checkin.vm.CheckInViewModel
import com.to.aboomy.pager2banner.IndicatorView
import com.to.aboomy.pager2banner.ScaleInTransformer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.ceil

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    /**
     * Size of the last banner list shown. showBannerList and onResume start auto-turning only when
     * this is above 1.
     */
    private var mBannerCount = 0
    private var mBannerAdapter: BannerCategoryAdapter? = null
    /**
     * Set while the confirmation dialog is open, so repeated banner taps do not stack dialogs.
     * Only the dialog's onCancel callback clears it.
     */
    private var mTemplateDialog: TemplateDialog? = null
    private val mCategoryViewModel: ViewModelPaintLibraryV25 by viewModels()
    private val mCheckInViewModel: CheckInViewModel by viewModels()
    private var mPagerAdapter: CategoryPagerAdapter? = null
    /**
     * Set to false by the first onTabSelected call, which is skipped. That first call comes from
     * the pager's first tab being auto-selected when the tabs are filled, so the automatic
     * selection is not reported as a gallery_tags event.
     */
    private var isFirstTD = true
    /**
     * Records a check-in refresh requested while the fragment was not added. onResume performs the
     * refresh and clears the flag.
     */
    private var pendingRefreshCheckIn = false

    /**
     * 点击事件上报
     */
    private fun clickEventReporting(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Arguments are alternating key and value strings after the event name "pic".
        EventTracker.report(
            "pic",
            "pic_id", beanResourceRelationTemplateInfo.itemCode(),
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "part", beanResourceRelationTemplateInfo.partInfo(),
            "pic_type", beanResourceRelationTemplateInfo.templateType(),
            "app_id", "YOUR_APP_ID",
            "commercial", beanResourceRelationTemplateInfo.templateCommercial()
        )
    }

    /**
     * Results arrive asynchronously through the LiveData observed in initObserver.
     */
    override fun initData() {
        mCategoryViewModel.paintLibraryCategoryList()
        mCategoryViewModel.queryHomeBannerInfoWithCalendar()
        mCheckInViewModel.getTheDayCheckIn()
    }

    override fun initObserver() {
        MusicControlHelper.observePlayback(viewLifecycleOwner, mBinding.ivMusic)
        mCategoryViewModel.mLiveDataV25CategoryLibrary.observe(viewLifecycleOwner) { categories ->
            if (categories.isNotEmpty()) {
                setupViewPager(categories)
                (activity as? TemplateActivity)?.hideLoading()
            }
        }
        mCategoryViewModel.mLiveDataBannerInfo.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                val firstBanner = it[0]
                // Only the first banner's active date decides the calendar red dot.
                val activeDate = firstBanner.resTemplateBean?.v25BeanResourceContents()?.activeDate
                val ms = TimeUtils.parseDate(activeDate)
                // The dot is shown when the banner date passes DateUtils.isValidTime and the
                // last-shown time stored in preferences does not.
                if (DateUtils.isValidTime(ms) && !DateUtils.isValidTime(AppInfoPreferences.getLastShowCalendarRedDotTipsTime2())) {
                    (activity as? TemplateActivity)?.updateCalendarRedDotTips(true, ms)
                }
            }
            // Runs for an empty list too, which replaces the single placeholder item set in
            // initBanner.
            showBannerList(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled with the view's lifecycle scope. Each emitted template
            // is passed to the banner adapter.
            App.instance().templateFlow.collect { t ->
                mBannerAdapter?.refreshTemplate(t)
            }
        }
        mCheckInViewModel.mCheckInTheDayLiveData.observe(viewLifecycleOwner) {
            // Destructured into check-in status, remaining countdown time in milliseconds, and
            // whether the check-in screen should open on its own.
            val (status, time, isAutoStart) = it
            ViewUtils.setVisible(mBinding.ivCheckInEntrance, true)
            ViewUtils.setVisible(mBinding.vCheckInRedDot, status.isCheckIn().not())

            // The countdown shows only when more than one second remains.
            if (time > 1000) {
                ViewUtils.setVisible(mBinding.llFreeRewardCountDown, true)
                mBinding.tvFreeRewardCountDown.text = TimeUtils.formatDuration(time)
                // The remaining time is rounded up to whole seconds, so 2500 ms starts a 3-second
                // countdown that does not end before the real time runs out.
                freeCountdown(ceil(time / 1000f).toInt())
            } else {
                ViewUtils.setVisible(mBinding.llFreeRewardCountDown, false)
            }
            if (isAutoStart) {
                // "popup" marks an automatic opening. A tap on the entrance uses "main".
                CheckInActivity.start(requireActivity(), "popup")
            }
        }
    }

    /**
     * The view model ticks the countdown in seconds, and onTick converts each second count back to
     * milliseconds for formatting.
     */
    private fun freeCountdown(countdownTime: Int) {
        mCheckInViewModel.countdownTime(countdownTime, onTick = { sec ->
            mBinding.tvFreeRewardCountDown.text = TimeUtils.formatDuration(sec * 1000L)
        }) {
            // When the countdown ends, check-in state is reloaded after 100 ms if the fragment is
            // still attached and not being removed. The new state can start another countdown.
            lifecycleScope.launch {
                delay(100)
                if (isAdded && !isRemoving) {
                    mCheckInViewModel.getTheDayCheckIn()
                }
            }
        }
    }

    override fun initView() {
        ViewUtils.setVisible(mBinding.ivCheckInEntrance, true)
        mBinding.ivMusic.setOnClickListener {
            MusicControlHelper.toggleMusic(viewLifecycleOwner)
        }
        mBinding.ivCheckInEntrance.setOnClickListener {
            if (ClickThrottle.isFastClick()) {
                return@setOnClickListener
            }
            CheckInActivity.start(requireActivity(), "main")
        }
        initBanner()
        mBinding.fragmentLibraryAppBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.height - 36f.dpToPx()
            val alphaScrollRange= totalScrollRange / 5 * 4
            val alphaExtra = totalScrollRange - alphaScrollRange
            if (abs(verticalOffset) > alphaScrollRange) {
                // Example: with a range of 500 px, fading starts after 400 px, and an offset of
                // -450 gives an alpha of 0.5.
                val alpha = (abs(verticalOffset) - alphaScrollRange) / (alphaExtra.toFloat())
                mBinding.libTransGrayBg.alpha = alpha
                mBinding.ivBannerBottom.alpha = 1f - alpha
            } else {
                mBinding.libTransGrayBg.alpha = 0f
                mBinding.ivBannerBottom.alpha = 1f
            }
        }
    }

    private fun initBanner() {
        // Banners with resource contents open as templates. Other banners open their jump link,
        // and nothing happens when the link is null or empty.
        mBannerAdapter = BannerCategoryAdapter(requireContext()) { bannerBean ->
            val resBean = bannerBean.resTemplateBean
            if (resBean != null && resBean.v25BeanResourceContents() != null) {
                handleBannerTemplateClick(resBean)
            } else {
                val link = bannerBean.mV25InfoBean?.jumpLink
                if (!link.isNullOrEmpty()) {
                    DeviceUtils.openLink(requireContext(), link)
                }
            }
        }
        mBinding.libBanner.setIndicator(
                IndicatorView(requireContext())
                    .setIndicatorRadius(3f)
                    .setIndicatorColor("#80FFFFFF".toColorInt())
                    .setIndicatorSelectorColor(Color.WHITE)
                    .setIndicatorStyle(0)
                    .setIndicatorSpacing(6f)
                    .setParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        bottomMargin = 20f.dpToPx().toInt()
                    })
            )
            .setPageTransformer(ScaleInTransformer(0.8928f))
            .setAutoTurningTime(6000L)
            .setAdapter(mBannerAdapter)
        // A single empty placeholder banner fills the carousel before real data arrives.
        // mBannerCount stays 0 at this point, so the placeholder never turns.
        mBannerAdapter?.setNewInstance(mutableListOf(BannerBean()))
    }

    private fun handleBannerTemplateClick(info: BeanResourceRelationTemplateInfo) {
        clickEventReporting(info)
        val pngPaint = info.beanTemplateInfo?.isPainted()
        // A painted state of 2 requires confirmation through TemplateDialog. Any other value,
        // including null, opens the coloring screen directly.
        if (pngPaint == 2) {
            if (mTemplateDialog == null) {
                val dialog = TemplateDialog()
                dialog.mTemplateListener = (object : ResourceDialogListener {
                    override fun onCancel() {
                        mTemplateDialog = null
                    }

                    override fun onConfirm(beanInfo: BeanResourceRelationTemplateInfo?, functionName: String) {
                        // The coloring screen opens with the contents carried back by the dialog,
                        // and opens only when the dialog returns contents.
                        beanInfo?.v25BeanResourceContents()?.let { contents ->
                            startPlayerActivity(contents, beanInfo.beanTemplateInfo)
                        }
                    }
                })
                dialog.mBeanResourceRelationTemplateInfo = info
                dialog.show(childFragmentManager, TemplateDialog::class.java.canonicalName)
                mTemplateDialog = dialog
            }
        } else {
            info.v25BeanResourceContents()?.let { contents ->
                startPlayerActivity(contents, info.beanTemplateInfo)
            }
        }
    }

    private fun showBannerList(list: List<BannerBean>) {
        mBannerCount = list.size
        // Turning is stopped before the data is swapped and restarted only for lists of more than
        // one item.
        mBinding.libBanner.stopTurning()
        mBannerAdapter?.setNewInstance(list)
        if (mBannerCount > 1) {
            mBinding.libBanner.startTurning()
        }
    }

    private fun setupViewPager(categories: List<V25BeanCategoryDBM>) {
        mPagerAdapter = CategoryPagerAdapter(this, categories)
        mBinding.homeViewPager.adapter = mPagerAdapter
        // Setting the limit to the category count keeps every category page created once it has
        // been built.
        mBinding.homeViewPager.offscreenPageLimit = categories.size
        mBinding.homeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (isFirstTD) {
                    isFirstTD = false
                    return
                }
                val index = tab?.position ?: 0
                // A position outside the list reports nothing. A null position falls back to index
                // 0.
                categories.getOrNull(index)?.let { category ->
                    val name = category.defaultText
                    EventTracker.report("gallery_tags", "tags", name.orEmpty())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // Connect TabLayout with ViewPager2
        TabLayoutMediator(mBinding.homeTabLayout, mBinding.homeViewPager) { tab, position ->
            tab.text = categories[position].let { category ->
                if (category.showTitle.isNullOrEmpty()) category.defaultText.orEmpty() else category.showTitle
            }
        }.attach()
    }

    override fun onPause() {
        super.onPause()
        mBinding.libBanner.stopTurning()
    }

    override fun onResume() {
        super.onResume()
        // Resumes auto-turning, which stopped in onPause, under the same more-than-one rule.
        if (mBannerCount > 1) {
            mBinding.libBanner.startTurning()
        }
        if (pendingRefreshCheckIn) {
            pendingRefreshCheckIn = false
            mCheckInViewModel.getTheDayCheckIn()
        }
    }

    private fun startPlayerActivity(beanResourceInfo: V25BeanResourceContentsDBM, dbm: BeanTemplateInfoDBM?) {
        ColoringActivity.launch(requireContext(), beanResourceInfo, dbm, false)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, container, false)

    /**
     * Reloads only the banner data. The call is ignored while the fragment is not added.
     */
    fun refreshAllLoad() {
        if (!isAdded) return
        mCategoryViewModel.queryHomeBannerInfoWithCalendar()
    }

    /**
     * When the fragment is not added, the refresh is deferred to the next onResume instead of
     * being run.
     */
    fun refreshCheckIn(){
        if (!isAdded){
            pendingRefreshCheckIn = true
            return
        }
        pendingRefreshCheckIn = false
        mCheckInViewModel.getTheDayCheckIn()
    }

    private class CategoryPagerAdapter(fragment: Fragment, private val categories: List<V25BeanCategoryDBM>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = categories.size

        override fun createFragment(position: Int): Fragment {
            val category = categories[position]
            // A category whose default text is "Collect", in any letter case, gets HobbyFragment.
            // Every other category gets a library page built from its id and default text.
            return if (category.defaultText.equals("Collect", ignoreCase = true)) {
                HobbyFragment()
            } else {
                PaintLibraryItemFragment.newInstance(category.id, category.defaultText.orEmpty())
            }
        }
    }
}
