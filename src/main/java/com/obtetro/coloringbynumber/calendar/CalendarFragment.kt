/*
 * Shows a grid of calendar entries for coloring templates, loaded through CalendarViewModel into
 * CalendarAdapter. Template changes from App.templateFlow patch a matching row in place. Tapping
 * an entry reports a click event and then either opens a confirm dialog or starts
 * ColoringActivity, and a date dialog scrolls the grid to a chosen day. Scroll-idle ranges and a
 * delayed emission from onResume are merged into one flow: each range can show the banner right
 * away, and after a 1100 ms debounce it schedules exposure reporting. onPause cancels pending
 * exposure work, forgets which codes were reported and hides the banner, so the next resume
 * reports the visible items again.
 */
package com.obtetro.coloringbynumber.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.LogUtil2
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentCalendarBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.calendar.adapter.CalendarAdapter
import com.obtetro.coloringbynumber.calendar.vm.CalendarViewModel
import com.obtetro.coloringbynumber.dialog.CalendarDialog
import com.obtetro.coloringbynumber.dialog.ResourceDialogListener
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import com.qq.control.Interface.BannerAdStateListener
import com.qq.control.banner.BannerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.CalendarListener
import screen.ScreenUtils

class CalendarFragment : BaseFragment<FragmentCalendarBinding>() {
    private val mCalendarViewModel by viewModels<CalendarViewModel>()

    /**
     * Each dialog field is non-null while its dialog is open, which stops a second tap from
     * opening another. onDismiss clears mCalendarDialog and onCancel clears mTemplateDialog.
     */
    var mTemplateDialog: TemplateDialog? = null
    var mCalendarDialog: CalendarDialog? = null
    var mCalendarAdapter: CalendarAdapter? = null
    /**
     * Cancelled before setupRecyclerViewScroll launches a new merged flow.
     */
    private var scrollIdleFlowJob: Job? = null
    /**
     * Cancelled when a scroll starts, in onPause, and before each new exposure pass, so at most
     * one pass is pending.
     */
    var templateExposureJob: Job? = null
    /**
     * With replay 0 a new collector gets no old range. The one-slot buffer lets tryEmit succeed
     * while the collector is busy, and emitVisibleRange falls back to a suspending emit when the
     * slot is full.
     */
    private val visibleRangeFlow = MutableSharedFlow<VisibleRange>(
        replay = 0,
        extraBufferCapacity = 1
    )

    // 横幅广告
    private var mBannerWrapper: BannerWrapper? = null

    /**
     * Year and month from the view model, passed to CalendarDialog; it stays null until the
     * LiveData delivers a value.
     */
    private var mLastCalendarPair: Pair<Int, Int>? = null
    /**
     * Codes seen in the last exposure pass. The whole list is replaced after each pass, so a code
     * that scrolls out and back in is reported again.
     */
    private val mTemplateExposureList: MutableList<String> = mutableListOf()

    companion object {
        fun newInstance(): CalendarFragment {
            return CalendarFragment()
        }
    }

    override fun initData() {
        // The result arrives later through calendarListObserver.
        mCalendarViewModel.requestHomeCalendarData()
    }

    override fun initObserver() {
        MusicControlHelper.observePlayback(viewLifecycleOwner, mBinding.ivMusic)
        mCalendarViewModel.calendarListObserver.observe(viewLifecycleOwner) {
            // The loading animation is hidden on the first list delivery and left hidden after
            // that.
            if (mBinding.lottieLoading.isVisible) {
                ViewUtils.setVisible(mBinding.lottieLoading, false)
            }
            mCalendarAdapter?.submitList(it)

            AppLog.log("TemplateActivity", "CalendarFragment  mList.size = ${it.size}")
        }

        mCalendarViewModel.calendarLastYearMonth.observe(viewLifecycleOwner) { pair ->
            mLastCalendarPair = pair
        }


        // This collector runs in the view's scope, so a recreated view does not add a second one.
        // refreshData still checks isAdded first.
        viewLifecycleOwner.lifecycleScope.launch {
            App.getInstance().templateFlow.collect { data ->
                refreshData(data)
            }
        }
    }

    /**
     * Stops at the first item whose resource id equals data.packageResourceId, swaps in the new
     * template info and redraws only that row. If no item matches, nothing changes.
     */
    fun refreshData(data: BeanTemplateInfoDBM?) {
        // 检查 Fragment 是否已经附加到 Activity
        if (!isAdded || context == null) {
            LogUtil2.log(TAG, "$this not attach Activity")
            return
        }

        if (data == null) return

        // 检查 mCalendarAdapter 是否为 null
        val items = mCalendarAdapter?.items ?: return

        // 更新资源 id 匹配的条目的模板信息，并刷新该条目
        for (i in items.indices) {
            val item = items[i] as CalendarBean
            if (item.getV25BeanResource()?.id == data.packageResourceId) {
                item.templateInfo?.beanTemplateInfo = data
                mCalendarAdapter?.notifyItemChanged(i)
                return
            }
        }
    }

    override fun initView() {
        mBinding.ivMusic.setOnClickListener {
            MusicControlHelper.toggleMusic(viewLifecycleOwner)
        }

        mCalendarAdapter = CalendarAdapter()
        // Full-span view types take the whole row and all other items take one cell. For example,
        // with a span count of 3, three day cells share a row and a full-span item sits alone on
        // its own row.
        val gridLayoutManager = GridLayoutManager(requireContext(), ScreenUtils.spanCount())
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = mCalendarAdapter ?: return 1
                return if (adapter.isFullSpanItem(adapter.getItemViewType(position))) {
                    ScreenUtils.spanCount()
                } else {
                    1
                }
            }
        }
        mBinding.rvCalendar.layoutManager = gridLayoutManager
        mBinding.rvCalendar.adapter = mCalendarAdapter
        setupRecyclerViewScroll(mBinding.rvCalendar)

        mBinding.calendarPop.setOnClickListener {
            if (mCalendarDialog == null) {
                // The date dialog opens only when more than three items are loaded. For example,
                // with exactly three items the tap does nothing.
                if ((mCalendarAdapter?.items?.size ?: 0) > 3) {
                    mCalendarDialog = CalendarDialog(object : CalendarListener {
                        override fun onDismiss() {
                            mCalendarDialog = null
                        }

                        // Scans the items in order for the first one with the same year, month and
                        // day. Type 1 scrolls to it, sets showSelectAnim and redraws it. Type 0
                        // only scrolls. A match of any other type is skipped and the scan goes on.
                        override fun onDateSelected(
                            selectYear: Int, selectMonth: Int, selectDay: Int
                        ) {
                            val adapter = mCalendarAdapter ?: return // 先获取最新 adapter 实例
                            adapter.items.forEachIndexed { index, item ->
                                val bean = item as CalendarBean // item 是 Object 类型，强转 CalendarBean
                                val itemType = bean.itemType
                                // 匹配选中日期
                                val isTargetDate = bean.year == selectYear && bean.month == selectMonth && bean.day == selectDay
                                if (isTargetDate) {
                                    when (itemType) {
                                        1 -> {
                                            mBinding.rvCalendar.scrollToPosition(index)
                                            bean.showSelectAnim = true
                                            adapter.notifyItemChanged(index)
                                            return
                                        }

                                        0 -> {
                                            mBinding.rvCalendar.scrollToPosition(index)
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }, mLastCalendarPair)
                    // childFragmentManager ties the dialog to this fragment.
                    mCalendarDialog?.show(childFragmentManager, CalendarDialog::class.java.canonicalName)
                }
            }
        }

        // The click event is always reported first. An item with isPainted == 2 opens
        // TemplateDialog if it is not already open and skips the throttle. Any other item goes
        // through ClickThrottle and then opens the coloring screen directly.
        mCalendarAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.items[position] as CalendarBean
            clickEventReporting(bean)
            if (bean.getBeanTemplateInfo()?.isPainted == 2) {
                if (null == mTemplateDialog) {
                    mTemplateDialog = TemplateDialog()
                    mTemplateDialog?.mTemplateListener =
                        object : ResourceDialogListener {
                            override fun onCancel() {
                                mTemplateDialog = null
                            }

                            override fun onConfirm(
                                beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo?,
                                tag: String
                            ) {
                                // Confirm opens the coloring screen with the template info the
                                // dialog holds.
                                beanResourceRelationTemplateInfo?.let { onClickTemplate(it) }
                            }
                        }
                    mTemplateDialog?.mBeanResourceRelationTemplateInfo =
                        bean.templateInfo
                    mTemplateDialog?.show(childFragmentManager, TAG)
                }
                return@setOnItemClickListener
            }
            // 忽略过快的重复点击
            if (ClickThrottle.isThrottled()) return@setOnItemClickListener

            onClickTemplate(bean.templateInfo)
        }
    }

    private fun clickEventReporting(bean: CalendarBean) {
        // Logs a "daily" click with the item code, its category names and its commercial flag.
        EventTracker.reportEvent(
            "pic", "pic_id", bean.itemCode,
            "project_id", "YOUR_PROJECT_ID",
            "app_id", "YOUR_APP_ID",
            "part", "daily",
            "tags", bean.getCategoryNames(),
            "commercial", bean.getTemplateCommercial()
        )
    }

    private fun eventReportDaily() {
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCalendarBinding {
        return FragmentCalendarBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        AdsActivityManager.preloadInterstitial()

        // 延迟补发一次当前可见范围
        val rv = mBinding.rvCalendar
        // The 500 ms delay lets the list settle before the visible range is read. The isResumed
        // check drops the emission if the fragment paused in the meantime. Because onPause cleared
        // the reported codes, this emission runs a fresh banner check and exposure pass without
        // the user scrolling.
        rv.postDelayed({
            if (isResumed) {
                viewLifecycleOwner.lifecycleScope.launch {
                    emitVisibleRange(rv)
                }
            }
        }, 500)

        eventReportDaily()

        AppLog.log("tag_1.1.2", "CalendarFragment onResume")
    }

    override fun onPause() {
        super.onPause()
        // Clearing the list means every item visible after the next resume counts as new.
        templateExposureJob?.cancel()
        templateExposureJob = null
        mTemplateExposureList.clear()
        hideBanner()
    }


    private fun setupRecyclerViewScroll(recyclerView: RecyclerView) {
        scrollIdleFlowJob?.cancel()

        // The scroll listener is added when collection starts and removed by awaitClose when the
        // collecting scope ends.
        val idleStateFlow = callbackFlow {
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // An idle state sends the current range. Any other state, such as dragging or
                    // settling, cancels the pending exposure pass, so rows that only pass by
                    // during a scroll are not reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        getVisibleRange(recyclerView)?.let { range ->
                            trySend(range)
                        }
                    } else {
                        templateExposureJob?.cancel()
                        templateExposureJob = null
                    }
                }
            }

            recyclerView.addOnScrollListener(scrollListener)
            awaitClose { recyclerView.removeOnScrollListener(scrollListener) }
        }

        // The first onEach runs before the debounce, so the banner check happens for every range.
        // The debounce only lets a range through after 1100 ms with no newer range, so two idle
        // states 500 ms apart give one exposure pass, for the second range.
        scrollIdleFlowJob = merge(visibleRangeFlow, idleStateFlow)
            .onEach { range ->
                if (1 in range.minFirst..range.maxLast) {
                    showBanner()
                }
            }
            .debounce(1100)
            .onEach { range ->
                scheduleTemplateExposure(range)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns false when no range can be read, and true once the range is queued.
     */
    suspend fun emitVisibleRange(recyclerView: RecyclerView): Boolean {
        val range = getVisibleRange(recyclerView) ?: return false
        if (!visibleRangeFlow.tryEmit(range)) {
            visibleRangeFlow.emit(range)
        }
        return true
    }

    /**
     * Uses completely visible positions, so partly visible rows are left out. Returns null when
     * the layout manager is not a GridLayoutManager, when nothing is fully visible, or when last
     * comes before first.
     */
    fun getVisibleRange(recyclerView: RecyclerView): VisibleRange? {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return null
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            return null
        }
        if (lastVisible < firstVisible) return null
        return VisibleRange(firstVisible, lastVisible)
    }

    data class VisibleRange(val minFirst: Int, val maxLast: Int)

    private fun showBanner() {
        if (!AdsActivityManager.isAdEnabled()) {
            return
        }

        /**
         * Only one banner exists at a time, and hideBanner clears this field so it can be shown
         * again.
         */
        if (mBannerWrapper != null) {
            return
        }
        try {
            // The banner goes only into adapter position 1, and only when that item has type 3 and
            // its bound view holder is an AdVH. A holder that is not on screen yields null and
            // returns. Exceptions are logged, not thrown.
            val item = mCalendarAdapter?.getItem(1) as CalendarBean? ?: return
            // 类型 3 为广告条目
            if (item.itemType == 3) {
                val viewHolder =
                    mBinding.rvCalendar.findViewHolderForAdapterPosition(1) ?: return
                if (viewHolder is CalendarAdapter.AdVH) {
                    val adBinding = viewHolder.binding
                    // The placeholder stays visible until onImpression hides it.
                    adBinding.ivBannerP.visibility = View.VISIBLE
                    mBannerWrapper = BannerWrapper("YOUR_BANNER_ID")
                    mBannerWrapper?.init("YOUR_BANNER_ID")
                    mBannerWrapper?.showBanner(
                        requireActivity(),
                        adBinding.flBanner,
                        object : BannerAdStateListener {
                            override fun onLoaded() {
                            }

                            override fun onFailed(message: String) {
                            }

                            override fun onClick() {
                            }

                            override fun onImpression() {
                                adBinding.ivBannerP.visibility = View.GONE
                            }
                        }, "", ""
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil2.log(TAG, "e = ${e.message}")
        }
    }

    private fun hideBanner() {
        if (!AdsActivityManager.isAdEnabled()) {
            return
        }
        // Dropping the wrapper lets showBanner create a new one after the next resume.
        mBannerWrapper?.hideBanner()
        mBannerWrapper = null
    }

    private fun scheduleTemplateExposure(range: VisibleRange) {
        templateExposureJob?.cancel()
        // Runs in the fragment's lifecycleScope, not the view's, and replaces any earlier pass.
        templateExposureJob = lifecycleScope.launch {
            val adapter = mCalendarAdapter ?: return@launch
            // The last adapter position is left out. For example, with itemCount 10 only positions
            // 0..8 count, so a range of 5..12 reports 5..8.
            val maxIndex = adapter.itemCount - 2
            if (adapter.itemCount <= 1 || maxIndex < 0) return@launch

            val visibleCodes = mutableListOf<String>()
            for (position in range.minFirst..range.maxLast) {
                if (position !in 0..maxIndex) {
                    continue
                }
                val bean = adapter.items[position] as CalendarBean
                // 类型 2 的条目不上报曝光
                if (bean.itemType == 2) {
                    continue
                }
                val code = bean.itemCode
                visibleCodes.add(code)
                // Reports only codes missing from the previous pass. For example, with a previous
                // list of {a,b,c} and now {b,c,d}, only d is reported and the list becomes
                // {b,c,d}.
                if (!mTemplateExposureList.contains(code)) {
                    EventTracker.reportExposure(
                        "pic",
                        "pic_id", code,
                        "project_id", "YOUR_PROJECT_ID",
                        "app_id", "YOUR_APP_ID"
                    )
                }
            }
            mTemplateExposureList.clear()
            mTemplateExposureList.addAll(visibleCodes)
        }
    }

    /**
     * Launches only when both the info and its v25BeanResource are non-null; otherwise the call
     * does nothing.
     */
    fun onClickTemplate(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo?) {
        beanResourceRelationTemplateInfo?.let {
            it.v25BeanResource?.let { v25Resource ->
                ColoringActivity.launch(
                    requireContext(),
                    v25Resource,
                    it.beanTemplateInfo,
                    false)
            }
        }
    }
}
