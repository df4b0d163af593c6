/*
 * Shows a recommended gallery of coloring templates in a staggered grid with a category header,
 * plus a check-in entrance with a countdown, a floating free-reward button and a jigsaw entry.
 * Three fragment-scoped view models supply the data; initData starts the loads, and initObserver
 * binds the results and subscribes to app-wide flows that trigger reloads. When scrolling stops,
 * and again shortly after onResume, the visible adapter range is pushed into one merged flow. Each
 * range is checked at once for a reward picture, and after a 1.1 s debounce it logs template
 * exposures for items above the navigation bar. Item clicks either open the coloring screen or go
 * through a rewarded ad first.
 */
package com.obtetro.coloringbynumber.fragment

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.px
import com.base.module.tools.model_base.tools.pxInt
import com.base.module.tools.model_base.tools.clickDebounce
import com.base.module.tools.model_base.tools.setTextWithSize
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentRecommendBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.AdapterLibraryItemNew
import com.obtetro.coloringbynumber.adapter.RecommendHeaderAdapter
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.show
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.DeviceUtils
import com.obtetro.coloringbynumber.ui.checkin.CheckInActivity
import com.obtetro.coloringbynumber.ui.checkin.vm.CheckInViewModel
import com.obtetro.coloringbynumber.ui.jigsaw.JigsawMainActivity
import com.obtetro.coloringbynumber.viewModel.RecommendViewModel
import com.obtetro.coloringbynumber.viewModel.UnlockTemplateViewModel
import app.constants.UnlockState
import abtest.AbTestConfig
import screen.ScreenUtils as ScreenMetrics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class RecommendFragment : BaseFragment<FragmentRecommendBinding>() {
    /**
     * Loads for all three view models start in initData, and their LiveData is observed in
     * initObserver against viewLifecycleOwner.
     */
    private val mViewModel: RecommendViewModel by viewModels()
    private val mCheckInViewModel: CheckInViewModel by viewModels()
    private val mUnlockViewModel: UnlockTemplateViewModel by viewModels()
    private var mHelper: QuickAdapterHelper? = null
    /**
     * Set once a reward picture has been seen in a visible range, which stops further scans. It is
     * cleared by a click, by the ad showing with code 1, or in onPause, which logs code 505 if it
     * is still set.
     */
    private var rewardExposure = false
    private var rewardExposureJob: Job? = null
    private var templateExposureJob: Job? = null
    //免费活动数据
    private var mABFree = AbTestConfig.groupA()
    /**
     * True while the free-reward button is slid down by distance; the show and hide helpers flip
     * it so each animation runs only once per state change.
     */
    private var isHidden = false
    /**
     * Set only by the unlock-times observer; the scroll helpers animate the button only while this
     * is true.
     */
    private var isShowClReward = false
    private var picId:String? = ""
    /**
     * Template waiting on a rewarded ad; the adUnlocking callback in showRewardVideo opens it when
     * the ad succeeds.
     */
    private var newRewardData: V25BeanResourceContentsDBM? = null
    /**
     * Set when refreshCheckIn runs before the fragment is added; onResume then performs the fetch
     * and clears it.
     */
    private var pendingRefreshCheckIn = false
    /**
     * Same deferral as pendingRefreshCheckIn, but for refreshHideFinish.
     */
    private var pendingRefreshAllLoad = false

    private val mHeaderAdapter by lazy {
        RecommendHeaderAdapter()
    }

    private val mAdapter by lazy {
        AdapterLibraryItemNew().apply {
            setOnItemClickListener { adapter, view, position ->
                mAdapterItemClick(adapter,view,position)
            }
        }
    }

    /**
     * Indices into mAdapter, already shifted down by one from RecyclerView positions in
     * getVisibleRange.
     */
    private data class VisibleRange(val minFirst: Int, val maxLast: Int)
    /**
     * With no replay, a range emitted while nothing collects is dropped. The one-slot buffer lets
     * tryEmit succeed without suspending, and emitVisibleRange falls back to emit when that slot
     * is full.
     */
    private val visibleRangeFlow = MutableSharedFlow<VisibleRange>(replay = 0, extraBufferCapacity = 1)
    /**
     * Item codes logged in the previous template-exposure pass. Codes still on screen are not
     * logged again, and clearing the list in onPause makes the next resume log them afresh.
     */
    private val mTemplateExposureList = mutableListOf<String>()
    private var scrollIdleFlowJob: Job? = null

    override fun initData() {
        mViewModel.paintLibraryCategoryList()
        mViewModel.v25LoadLibraryItemAll()
        mCheckInViewModel.getTheDayCheckIn()
        mUnlockViewModel.getUnlockTemplateTimes()
    }
    override fun lazyLoadData() {}
    override fun initObserver() {
        receivingInformation()
        liveDataRegister()
        mViewModel.mLiveDataV25CategoryLibrary.observe(viewLifecycleOwner) {
            mHeaderAdapter.setItem(it)
        }
        // Each new list replaces the adapter contents, and a TemplateActivity host has its loading
        // indicator dismissed as soon as the first list arrives.
        mViewModel.mLiveDataV25ResourceContentList.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
            if(requireActivity() is TemplateActivity){
                (requireActivity() as TemplateActivity).hideLoading()
            }
        }
    }
    override fun initView() {
        initRecyclerView()
        mBinding.ivCheckInEntrance.setOnClickListener {
            if (ClickThrottle.isFastClick()) {
                return@setOnClickListener
            }
            CheckInActivity.start(requireActivity(),"main")
        }
        // Uses the "ad_floating" location, so a successful unlock here does not open
        // newRewardData; only "picture" does that.
        mBinding.clFreeReward.setOnClickListener {
            EventTracker.logEvent("ad_floating","type","lifetime_free")
            EventTracker.logAdTrigger("ad_floating")
            showRewardVideo("ad_floating")
        }
        mBinding.clJigsaw.clickDebounce {
            EventTracker.logEvent("jigsaw_enter")
            JigsawMainActivity.launch(requireActivity())
        }
    }
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater,container,false)
    }

    /**
     * runCatching swallows any exception thrown while registering, so a failure here leaves the
     * unlock observers unregistered without crashing.
     */
    private fun liveDataRegister() {
        runCatching {
            viewLifecycleOwner.lifecycleScope.launch {
                // Every progressFlow emission re-reads unlock times, which feeds the observer
                // below.
                App.instance.progressFlow.collect {
                    mUnlockViewModel.getUnlockTemplateTimes()
                }
            }
            // Acts only when ads are enabled and the pair reports group B; other groups leave the
            // button state untouched. Example: 3 unlocks shows the button with "3/10", and 10 or
            // more hides it.
            mUnlockViewModel.mUnlockTemplateLiveData.observe(viewLifecycleOwner) {
                if (!AppInfoPreferences.isAdvEnable()) {
                    return@observe
                }
                val abTest = it.first
                val unlockTimes = it.second
                if (abTest == AbTestConfig.groupB()) {
                    mABFree = AbTestConfig.groupB()
                    if (unlockTimes >= 10) {
                        isShowClReward = false
                        mBinding.clFreeReward.show(false)
                    } else {
                        isShowClReward = true
                        mBinding.clFreeReward.show(true)
                        mBinding.tvFreeRewardTimes.setTextWithSize(12f, "$unlockTimes/10")
                    }
                }
            }
        }
    }

    /**
     * 获取信息
     */
    private fun receivingInformation(){
        // Captured once so the collector and the observer below bind to the same view lifecycle.
        val viewLifecycleOwner = viewLifecycleOwner
        // Collects templateFlow on the IO dispatcher and reloads the whole library on each
        // emission.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            App.instance.templateFlow.collect {
                mViewModel.v25LoadLibraryItemAll()
            }
        }
        //刷新新用户专属数据
        App.instance.appViewModel?.refreshNewUserTemplateList?.observe(viewLifecycleOwner){
            mViewModel.v25LoadLibraryItemAll()
        }
        //获取当天签到
        mCheckInViewModel.mCheckInTheDayLiveData.observe(viewLifecycleOwner){
            // The observed value is a triple: check-in state, remaining milliseconds and an
            // auto-popup flag.
            val canCheckIn = it.first
            //倒计时
            val countdown = it.second
            //自动弹出签到页面
            val autoPopupCheckIn = it.third
            mBinding.ivCheckInEntrance.show(true)
            mBinding.vCheckInRedDot.show(!canCheckIn.isCheckIn())
            // Only a countdown longer than 1 s is shown. Example: 61500 ms gives ceil(61.5) = 62
            // seconds passed to freeCountdown, while the label starts from the raw milliseconds.
            if (countdown > 1000L) {
                //显示倒计时
                mBinding.llFreeRewardCountDown.show(true)
                val ceil = ceil(countdown / 1000.0f).toInt()
                mBinding.tvFreeRewardCountDown.text = TimeUtils.formatDuration(countdown)
                freeCountdown(ceil)
            } else {
                mBinding.llFreeRewardCountDown.show(false)
            }
            if (autoPopupCheckIn) {
                CheckInActivity.start(requireActivity(),"popup")
            }
        }
    }

    /**
     * Ticks arrive in whole seconds and are converted back to milliseconds for formatting. On
     * finish the day's check-in is fetched again, which runs the observer again and may start a
     * new countdown.
     */
    private fun freeCountdown(activeCountdown:Int){
        LogUtil2.debug(TAG,"activeCountdown = $activeCountdown")
        mCheckInViewModel.countdownTime(activeCountdown, onTick = {next ->
            LogUtil2.debug(TAG,"next = $next")
            mBinding.tvFreeRewardCountDown.text = TimeUtils.formatDuration(next * 1000L)
        }, onFinish = {
            lifecycleScope.launch { mCheckInViewModel.getTheDayCheckIn() }
        })
    }

    /**
     * Pushes one updated template, with the current display config, into the adapter; a null
     * argument is ignored.
     */
    fun refreshData(beanV25LibraryItem: BeanTemplateInfoDBM?) {
        if (beanV25LibraryItem != null) {
            mAdapter.updateData(Pair(beanV25LibraryItem, AppInfoPreferences.displayConfig()))
        }
    }
    /**
     * Called from outside; when the fragment is not yet added, the request is stored and replayed
     * in onResume.
     */
    fun refreshCheckIn() {
        if (!isAdded) {
            pendingRefreshCheckIn = true
            return
        }
        pendingRefreshCheckIn = false
        mCheckInViewModel.getTheDayCheckIn()
    }
    fun refreshAllLoad() {
        if (!isAdded) {
            pendingRefreshAllLoad = true
            return
        }
        pendingRefreshAllLoad = false
        mViewModel.refreshHideFinish()
    }

    /**
     * The header adapter is placed before mAdapter in one combined adapter. That is why
     * getVisibleRange subtracts one from positions and isBottomItemVisible adds one back.
     */
    private fun initRecyclerView(){
        mHelper = QuickAdapterHelper.Builder(mAdapter).build()
        mHelper?.addBeforeAdapter(mHeaderAdapter)
        val layoutManager = StaggeredGridLayoutManager(ScreenMetrics.spanCount(), StaggeredGridLayoutManager.VERTICAL)
        mBinding.fragmentHomeRecyclerView.layoutManager = layoutManager
        mBinding.fragmentHomeRecyclerView.adapter = mHelper?.adapter
        setupRecyclerViewScroll(mBinding.fragmentHomeRecyclerView)
    }
    /**
     * Cancelling the previous job first keeps a repeated call from leaving two collectors and two
     * scroll listeners.
     */
    private fun setupRecyclerViewScroll(recyclerView: RecyclerView) {
        scrollIdleFlowJob?.cancel()
        // Publishes the visible range whenever scrolling stops and toggles the free reward entry
        val idleFlow = callbackFlow<VisibleRange> {
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        delayShow()
                        // This emits into visibleRangeFlow, not into the callbackFlow channel, so
                        // idleFlow itself never produces values. It exists to keep the listener
                        // attached while the merged flow is collected, and awaitClose removes the
                        // listener when the view-lifecycle job is cancelled.
                        launch { emitVisibleRange(recyclerView) }
                    } else {
                        hideFreeReward()
                    }
                }
            }
            recyclerView.addOnScrollListener(listener)
            awaitClose { recyclerView.removeOnScrollListener(listener) }
        }
        // Every range runs the reward check immediately, but template exposure runs only after
        // 1100 ms without a newer range. Example: ranges at 0 ms and 500 ms lead to one template
        // pass, for the second range, at about 1600 ms.
        scrollIdleFlowJob = merge(visibleRangeFlow, idleFlow).onEach { range ->
            scheduleRewardExposure(range)
        }.debounce(1100L).onEach { range ->
            scheduleTemplateExposure(range)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns false when no usable range exists, and nothing is emitted then.
     */
    private suspend fun emitVisibleRange(recyclerView: RecyclerView): Boolean {
        val range = getVisibleRange(recyclerView) ?: return false
        if (!visibleRangeFlow.tryEmit(range)) {
            visibleRangeFlow.emit(range)
        }
        return true
    }

    /**
     * Takes completely visible positions per span, the smallest first and the largest last across
     * the first two spans, and shifts each down by one. Example: firsts [4,5] and lasts [11,12]
     * give 3..11; a 0 stays 0. It returns null when the result spans fewer than two items.
     */
    private fun getVisibleRange(recyclerView: RecyclerView): VisibleRange? {
        val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return null
        val firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
        val lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
        if (firstPositions.isEmpty() || lastPositions.isEmpty()) {
            return null
        }
        val minFirst = min(firstPositions[0], firstPositions[1])
        val maxLast = max(lastPositions[0], lastPositions[1])
        LogUtil2.debug(TAG, "1. minFirst = $minFirst  maxLast = $maxLast")
        val safeFirst = if (minFirst > 0) minFirst - 1 else minFirst
        val safeLast = if (maxLast > 0) maxLast - 1 else maxLast
        if (safeLast <= safeFirst) {
            return null
        }
        LogUtil2.debug(TAG, "2. minFirst = ${safeFirst}  maxLast = ${safeLast}")
        return VisibleRange(safeFirst, safeLast)
    }

    /**
     * Skipped once a reward picture has already been seen, and whenever ads are off. A new range
     * cancels the previous scan.
     */
    private fun scheduleRewardExposure(range: VisibleRange) {
        if (rewardExposure) {
            return
        }
        if (AppInfoPreferences.isAdFree()) {
            return
        }
        rewardExposureJob?.cancel()
        rewardExposureJob = lifecycleScope.launch(Dispatchers.Default) {
            val itemCount = mAdapter.itemCount
            if (itemCount <= 0) {
                return@launch
            }
            // Indices outside the current list are skipped. The exception catch covers the list
            // changing while this scan runs on the Default dispatcher. The first item with
            // showReward sets the flag, logs the "picture" trigger and ends the scan.
            for (index in range.minFirst..range.maxLast) {
                try {
                    if (index in 0 until itemCount) {
                        val info = mAdapter.getItem(index) ?: continue
                        if (info.showReward) {
                            rewardExposure = true
                            EventTracker.logAdTrigger("picture")
                            break
                        }
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    LogUtil2.error(TAG, "msg = ${e.message}")
                }
            }
        }
    }

    /**
     * The previous pass is cancelled, so only the newest debounced range is logged.
     */
    private fun scheduleTemplateExposure(range: VisibleRange) {
        templateExposureJob?.cancel()
        templateExposureJob = lifecycleScope.launch(Dispatchers.Default) {
            val itemCount = mAdapter.itemCount
            if (itemCount <= 0) {
                return@launch
            }
            // Clamps the range to the adapter. Example: range 3..11 with 8 items becomes 3..7; if
            // nothing is left, nothing is logged.
            val safeMin = max(range.minFirst, 0)
            val end = min(range.maxLast, itemCount - 1)
            if (end < safeMin) {
                return@launch
            }
            // Last index in the range whose item is not covered by the navigation bar
            val startIndex = withContext(Dispatchers.Main) {
                // Runs on Main because it reads view positions. It searches downward from the end
                // for the lowest item not hidden behind the navigation bar, so partly covered
                // bottom items are left out.
                var found = -1
                var index = end
                while (index >= safeMin) {
                    if (isBottomItemVisible(index)) {
                        found = index
                        break
                    }
                    index--
                }
                found
            }
            if (startIndex < 0) {
                return@launch
            }
            val sessionIds = ArrayList<String>()
            // Walks from that item back to the top of the range. Only codes missing from the
            // previous pass are logged, but every non-empty code is collected. Example: previous
            // {a,b} with b and c visible logs only c, and the list becomes {b,c}.
            for (index in startIndex downTo safeMin) {
                if (index in 0 until itemCount) {
                    try {
                        val info = mAdapter.getItem(index) ?: continue
                        val sessionId = info.itemCode()
                        if (sessionId.isNotEmpty()) {
                            sessionIds.add(sessionId)
                            if (!mTemplateExposureList.contains(sessionId)) {
                                EventTracker.logExposure("pic",
                                    "pic_id",sessionId,
                                    "project_id","YOUR_PROJECT_ID",
                                    "app_id","YOUR_APP_ID")
                            }
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        LogUtil2.error(TAG, "msg = ${e.message}")
                    }
                }
            }
            // The list is replaced on Main, after the scan, so the next pass compares against
            // exactly this pass's codes.
            withContext(Dispatchers.Main) {
                mTemplateExposureList.clear()
                mTemplateExposureList.addAll(sessionIds)
            }
        }
    }

    /**
     * Converts the mAdapter index back to a RecyclerView position by adding one. The item's bottom
     * edge is taken as its grandparent's y plus its own y and height. Example: bottom 1800 plus a
     * 200 px bar against a 2000 px screen gives 2000 < 2000, which is false, so the item counts as
     * covered. A missing holder, another holder type or any exception counts as visible.
     */
    private fun isBottomItemVisible(itemIndex: Int): Boolean {
        try {
            val viewHolder = mBinding.fragmentHomeRecyclerView.findViewHolderForAdapterPosition(itemIndex + 1)
            if (viewHolder != null && viewHolder is AdapterLibraryItemNew.VH) {
                val itemViewRoot = viewHolder.binding.root
                val parentView = itemViewRoot.parent?.parent
                if (parentView != null && parentView is View) {
                    val bottomY:Float = parentView.y + itemViewRoot.y + itemViewRoot.height
                    val navBarHeight = mNavBarHeight
                    return (bottomY + navBarHeight) < ScreenMetrics.screenHeight()
                }
            }
        } catch (e: Throwable) {
            return true
        }
        return true
    }

    /**
     * Stops pending exposure work and forgets the logged codes. A reward picture that was seen but
     * never acted on is reported with code 505, and the flag is reset so the next resume can
     * report it again.
     */
    override fun onPause() {
        super.onPause()
        rewardExposureJob?.cancel()
        rewardExposureJob = null
        templateExposureJob?.cancel()
        templateExposureJob = null
        mTemplateExposureList.clear()
        if (rewardExposure) {
            rewardExposure = false
            EventTracker.logAdResult("picture",505,"reward")
        }
    }

    /**
     * Replays refreshes deferred while the fragment was not added.
     */
    override fun onResume() {
        super.onResume()
        AdsActivityManager.onHostResume()
        if (pendingRefreshAllLoad) {
            pendingRefreshAllLoad = false
            mViewModel.refreshHideFinish()
        }
        if (pendingRefreshCheckIn) {
            pendingRefreshCheckIn = false
            mCheckInViewModel.getTheDayCheckIn()
        }
        val recyclerView = mBinding.fragmentHomeRecyclerView
        // After 500 ms, if still resumed, the current range is emitted so exposures are logged
        // without waiting for a scroll.
        recyclerView.postDelayed({
            if (!isResumed) {
                return@postDelayed
            }
            viewLifecycleOwner.lifecycleScope.launch {
                val range = getVisibleRange(recyclerView)
                if (range != null) {
                    emitVisibleRange(recyclerView)
                }
            }
        }, 500L)
        showJigsawEnter()
    }

    /**
     * Once the entry is visible, each call only logs its exposure. Otherwise it reads the ads flag
     * and the stored test group on a coroutine, and shows the entry for group B when at least one
     * template is counted.
     */
    private fun showJigsawEnter(){
        if(mBinding.clJigsaw.visibility == View.VISIBLE){
            EventTracker.logExposure("jigsaw_enter")
            return
        }
        lifecycleScope.launch {
            val advEnable = AppInfoPreferences.isAdvEnable()
            val mABFree = DataStoreManager.read(AppPreferences.abFreeKey())
            val isB = mABFree == AbTestConfig.groupB()
            if (advEnable && isB) {
                val daoTemplate = DBUserManager.instance.daoTemplate()
                val finishCount = daoTemplate.countTemplates()
                if (finishCount >= 1) {
                    EventTracker.logExposure("jigsaw_enter")
                    mBinding.clJigsaw.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The item is read before the throttle check, so a throttled tap still performs the cast. Type
     * 1 is a template and type 3 a banner whose URI is opened; other types do nothing.
     */
    private fun mAdapterItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        val templateInfo = adapter.items[position] as BeanResourceRelationTemplateInfo
        if (ClickThrottle.isFastClick()) {
            return
        }
        clickEventReporting(templateInfo)
        when (templateInfo.itemType) {
            1 -> {
                //奖励
                if (templateInfo.itemPayTypeCode() == UnlockState.rewardCode() && templateInfo.beanTemplateInfo == null) {
                    val info = templateInfo.v25BeanResourceContents() ?: return
                    if (AppInfoPreferences.isAdFree()) {
                        rewardExposure = false
                        EventTracker.logAdResult("picture",501,"reward")
                        startPlayerActivity(info,templateInfo.beanTemplateInfo)
                    } else {
                        if (CheckInBean.FREE_REWARD_END_TIME > System.currentTimeMillis() || App.instance.musicEnabled) {
                            rewardExposure = false
                            EventTracker.logAdResult("picture",517,"reward")
                            startPlayerActivity(info,templateInfo.beanTemplateInfo)
                        } else {
                            picId = info.contentSnapshot!!.code
                            newRewardData = info
                            showRewardVideo()
                        }
                    }
                } else {
                    // Non-reward items, and reward items that already have template info, open
                    // directly with that info.
                    val v25BeanResourceContentsDBM = templateInfo.v25BeanResourceContents()
                    if (v25BeanResourceContentsDBM != null) {
                        startPlayerActivity(v25BeanResourceContentsDBM,templateInfo.beanTemplateInfo)
                    }
                }
            }
            3 -> {
                val bannerUriInfo = templateInfo.bannerPair
                if (bannerUriInfo != null) {
                    EventTracker.logEvent("date_pic","location","recommend")
                    DeviceUtils.openUri(requireContext(),bannerUriInfo.second)
                }
            }
        }
    }

    /**
     * Logs the click before any navigation, including for banners and for items that go on to show
     * an ad.
     */
    private fun clickEventReporting(item: BeanResourceRelationTemplateInfo) {
        EventTracker.logEvent("pic",
            "pic_id", item.itemCode(),
            "project_id", "YOUR_PROJECT_ID",
            "app_id", "YOUR_APP_ID",
            "part", "Gallery",
            "tags", item.categoryNames(),
            "commercial",item.templateCommercial()
        )
    }

    /**
     * Passes true as the last argument of every launch from this screen.
     */
    private fun startPlayerActivity(
        v25BeanResourceContentsDBM: V25BeanResourceContentsDBM,
        beanTemplateInfoDBM: BeanTemplateInfoDBM?
    ) {
        ColoringActivity.launch(requireContext(), v25BeanResourceContentsDBM, beanTemplateInfoDBM, true)
    }

    /**
     * Shown when an ad closes with a code other than 1. The listener's third argument is ignored.
     */
    private fun showRewardAdvLoadingDialog(location:String,fragmentManager: FragmentManager) {
        val dialogFragment = AdvLoadingDialogFragment.newInstance()
        dialogFragment.setOnAdvLoadingListener { complete, cancel, _ ->
            showRewardAdvLoadingDialogResult(location,complete,cancel)
        }
        dialogFragment.show(fragmentManager, "AdvLoadingDialogFragment")
    }

    /**
     * On completion the ad is retried with openNoDelay set; otherwise only the trigger is logged
     * again for the same location.
     */
    private fun showRewardAdvLoadingDialogResult(location:String,complete: Boolean, cancel: Boolean) {
        if (complete) {
            showRewardVideo(location,true)
        }else{
            EventTracker.logAdTrigger(location)
        }
    }

    /**
     * Code 1 from onShow clears rewardExposure, and a close with any other code opens the loading
     * dialog for a retry. A successful unlock launches newRewardData only for "picture", always
     * with null template info.
     */
    private fun showRewardVideo(location:String = "picture",openNoDelay:Boolean = false) {
        AdsActivityManager.showRewardAd(location, openNoDelay = openNoDelay, onShow = {
            if (it == 1) {
                rewardExposure = false
            }
        }, finishByClose = {
            if (it != 1) {
                showRewardAdvLoadingDialog(location,childFragmentManager)
            }
        }, adUnlocking = { success ->
            if (success && location == "picture") {
                newRewardData?.let {
                    ColoringActivity.launch(requireContext(), it, null, true)
                }
            }
        })
    }

    /**
     * Slides the button back to its resting position over 300 ms, only when it is both enabled and
     * currently hidden.
     */
    private fun showFreeReward() {
        if (isShowClReward && isHidden) {
            mBinding.clFreeReward.animate().translationY(0f).setDuration(300).start()
            isHidden = false
        }
    }

    /**
     * Slides the button down by distance over 300 ms as soon as scrolling starts.
     */
    private fun hideFreeReward() {
        if (isShowClReward && !isHidden) {
            val mDistance = distance
            mBinding.clFreeReward.animate().translationY(mDistance).setDuration(300).start()
            isHidden = true
        }
    }

    /**
     * Waits one second after scrolling stops; showFreeReward checks the flags again before
     * animating.
     */
    private fun delayShow() {
        if (isShowClReward && isHidden) {
            lifecycleScope.launch { delay(1000L)
                showFreeReward()
            }
        }
    }

    /**
     * Extra bottom margin used in isBottomItemVisible when deciding whether the navigation bar
     * covers an item.
     */
    private val mNavBarHeight = 72f.pxInt
    /**
     * Vertical offset applied to the free-reward button while it is hidden.
     */
    private var distance = 178f.px
}
