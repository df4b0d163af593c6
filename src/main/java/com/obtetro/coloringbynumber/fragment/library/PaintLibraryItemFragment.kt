/*
 * Shows one category's coloring templates in a staggered grid, asks the view model to load them
 * when the base class triggers lazy loading, and opens the coloring screen or a rewarded ad when
 * an item is tapped. Visible-range snapshots reach a single merged flow from two sources:
 * scroll-idle events from the RecyclerView, and explicit emissions after resume or the first list
 * load. Each snapshot starts a reward-exposure check at once, and after a 1100 ms debounce a
 * template-exposure pass. The three job fields keep only the newest pending check of each kind, so
 * a new range, the start of a scroll or onPause cancels the older one. The rewardExposure flag is
 * shared by the scroll checks, onPause, item clicks and the ad callbacks.
 */
package com.obtetro.coloringbynumber.fragment.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.LogUtil2
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentPaintLibraryItemBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.AdapterLibraryItemNew
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.fragment.library.model.LibraryContentViewModel
import com.obtetro.coloringbynumber.recyclerView.ExpendStaggeredManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.bumptech.glide.Glide
import screen.ScreenUtils as ScreenMetrics
import app.constants.UnlockState
import lottie.LottieHelper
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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class PaintLibraryItemFragment :
    BaseFragment<FragmentPaintLibraryItemBinding>() {
    companion object {
        private const val CATEGORY_ID = "category_id"
        private const val CATEGORY_NAME = "category_name"

        private const val TAG = "PaintLibraryItemFragment"

        /**
         * The id and name go into the arguments bundle so they survive fragment recreation; they
         * are read lazily below, and a missing value becomes an empty string.
         */
        fun newInstance(
            categoryId: String,
            categoryName: String,
        ): PaintLibraryItemFragment =
            PaintLibraryItemFragment().apply {
                val bundle =
                    Bundle().apply {
                        putString(CATEGORY_ID, categoryId)
                        putString(CATEGORY_NAME, categoryName)
                    }
                arguments = bundle
            }
    }

    private val viewModel by viewModels<LibraryContentViewModel>()

    /**
     * Holds the collector started in setupRecyclerViewScroll; it is cancelled before a restart so
     * only one collector listens to the merged flow.
     */
    private var scrollIdleFlowJob: Job? = null
    private var templateExposureJob: Job? = null
    private var rewardExposureJob: Job? = null

    /**
     * Adapter positions: minFirst is the smallest first completely visible position across all
     * spans, and maxLast is the largest last completely visible one.
     */
    private data class VisibleRange(
        val minFirst: Int,
        val maxLast: Int,
    )

    /**
     * With one extra buffer slot, tryEmit usually succeeds without suspending; emitVisibleRange
     * falls back to a suspending emit when the slot is full.
     */
    private val visibleRangeFlow = MutableSharedFlow<VisibleRange>(extraBufferCapacity = 1)

    private val mCategoryId by lazy { arguments?.getString(CATEGORY_ID) ?: "" }
    private val mCategoryName by lazy { arguments?.getString(CATEGORY_NAME) ?: "" }
    private var firstEventReport = false
    /**
     * Holds the picIds from the previous template-exposure pass, with each key equal to its value.
     * It is written from Dispatchers.Default and cleared on the main thread in onPause, so it is a
     * concurrent map.
     */
    private val mTemplateExposureMap = ConcurrentHashMap<String, String>()
    private var picId: String? = ""
    private var newRewardData: V25BeanResourceContentsDBM? = null
    /**
     * Set once a reward item has been seen on screen, and it blocks further reward checks. onPause
     * reports and resets it, and a click on a reward item or an ad start also resets it.
     */
    private var rewardExposure = false

    /**
     * The throttle check runs before reporting, so a blocked tap neither sends the click event nor
     * opens anything.
     */
    private val mLibraryAdapter: AdapterLibraryItemNew by lazy {
        AdapterLibraryItemNew().apply {
            // 为每个项目设置点击
            setOnItemClickListener { _, _, position ->
                val data = items[position] as BeanResourceRelationTemplateInfo
                if (ClickThrottle.isBlocked()) {
                    return@setOnItemClickListener
                }

                clickEventReporting(data)

                handleItemClick(data)
            }
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPaintLibraryItemBinding =
        FragmentPaintLibraryItemBinding.inflate(inflater, container, false)

    override fun initData() {
        LogUtil.d("tag_library", "$mCategoryName --> initData")
    }

    override fun initView() {
        LogUtil.d("tag_library", "$mCategoryName --> initView")

        initRecyclerView()
    }

    /**
     * Each new content list removes the loading animation, replaces the adapter data and may start
     * the one-time first-range report. Purchase changes make the view model refresh its hidden or
     * finished state, and template updates are forwarded to it until the view is destroyed.
     */
    override fun initObserver() {
        viewModel.getContentList().observe(viewLifecycleOwner) {
            clearLottiePreView()

            mLibraryAdapter.submitList(it)

            recordFirstEvent()
        }
        App.instance.purchaseLiveData.observe(viewLifecycleOwner) {
            viewModel.refreshHideFinish()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            App.instance.templateFlow.collect {
                viewModel.updateTemplateData(it)
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.loadContentsByCategory(mCategoryId, mCategoryName)
    }

    /**
     * The delayed post gives the list time to lay out. A fresh range is then emitted so exposure
     * tracking restarts after onPause cancelled the jobs and cleared the exposure map; runCatching
     * swallows any failure to reach the binding.
     */
    override fun onResume() {
        super.onResume()
        runCatching {
            mBinding.fragmentLibraryItemRecycler.postDelayed({
                // 在延迟后重新检查Fragment状态，避免在Fragment已经销毁时执行操作
                if (isResumed) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        emitVisibleRange(mBinding.fragmentLibraryItemRecycler)
                    }
                }
            }, 500)
        }
    }

    /**
     * The jobs are cancelled before the map is cleared so that a running pass cannot refill it
     * afterwards. stopScroll halts a fling, and the pending reward event is sent at most once per
     * pause before the flag resets.
     */
    override fun onPause() {
        super.onPause()
        runCatching {
            rewardExposureJob?.cancel()
            rewardExposureJob = null
            templateExposureJob?.cancel()
            templateExposureJob = null
            mBinding.fragmentLibraryItemRecycler.stopScroll()
            mTemplateExposureMap.clear()
            if (rewardExposure) {
                rewardExposure = false
                EventTracker.trackEvent("picture", 505, "reward")
            }
        }
    }

    /**
     * The span count here must match the one getVisibleRange checks, or range lookups return null.
     * Item animations are removed, phones keep 20 off-screen views cached, and the scroll listener
     * is attached last, once the layout manager and adapter exist.
     */
    private fun initRecyclerView() {
        mBinding.fragmentLibraryItemRecycler.layoutManager =
            ExpendStaggeredManager(ScreenMetrics.spanCount(), StaggeredGridLayoutManager.VERTICAL)
        mBinding.fragmentLibraryItemRecycler.adapter = mLibraryAdapter
        mBinding.fragmentLibraryItemRecycler.itemAnimator?.changeDuration = 0
        mBinding.fragmentLibraryItemRecycler.itemAnimator = null
        if (!ScreenMetrics.isTablet()) {
            mBinding.fragmentLibraryItemRecycler.setItemViewCacheSize(20)
        }
        setupRecyclerViewScroll(mBinding.fragmentLibraryItemRecycler)
    }

    /**
     * Runs its body only once per fragment instance. Categories other than "All" just set the
     * flag. For "All", list_loaded is tracked right away, while a background loop waits one second
     * and then retries every second on the main thread until the fragment is resumed, the adapter
     * has items and a visible range could be emitted.
     */
    private fun recordFirstEvent() {
        if (!firstEventReport) {
            if (mCategoryName != "All") {
                firstEventReport = true
                return
            }
            firstEventReport = true
            mBinding.fragmentLibraryItemRecycler.post {
                if (isResumed) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        if (!isActive) return@launch
                        delay(1000) // 等待列表 UI 更新
                        var emitted = false
                        while (true) {
                            emitted =
                                withContext(Dispatchers.Main) {
                                    if (!isAdded || isDetached || !isResumed) return@withContext false
                                    if (mLibraryAdapter.items.isEmpty()) return@withContext false
                                    emitVisibleRange(mBinding.fragmentLibraryItemRecycler)
                                }
                            if (emitted) break
                            if (!isActive) return@launch
                            delay(1000)
                        }
                    }
                }
            }
            if (mCategoryName == "All") {
                EventTracker.trackListLoaded("list_loaded")
            }
        }
    }

    /**
     * Skipped when a reward exposure was already reported or a subscription is active. The scan
     * walks the range in order and stops at the first item with showReward; positions outside the
     * adapter are skipped, so a range of 3..9 over 6 items only checks 3 to 5. Index exceptions
     * are caught because the list may change while the scan runs.
     */
    private fun scheduleRewardExposure(range: VisibleRange) {
        if (rewardExposure || AppInfoPreferences.isSubActive()) {
            return
        }
        rewardExposureJob?.cancel()
        rewardExposureJob =
            lifecycleScope.launch {
                val firstVisible = range.minFirst
                val lastVisible = range.maxLast
                val itemCount = mLibraryAdapter.itemCount
                if (itemCount == 0) return@launch
                for (i in firstVisible..lastVisible) {
                    try {
                        if (i !in 0 until itemCount) continue
                        val data = mLibraryAdapter.getItem(i)
                        if (data?.showReward == true) {
                            rewardExposure = true
                            EventTracker.trackRewardExposure("picture")
                            break
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // 列表数据可能在遍历过程中被更新，忽略并继续
                        LogUtil2.e(TAG, "ArrayIndexOutOfBounds in reward check: i=$i, size=$itemCount")
                    } catch (e: IndexOutOfBoundsException) {
                        LogUtil2.e(TAG, "IndexOutOfBounds in reward check: i=$i, size=$itemCount")
                    }
                }
            }
    }

    /**
     * Runs off the main thread against the item list taken at launch, scanning from maxLast down
     * to minFirst. Example: the previous pass stored {a,b,c} and {b,c,d} is visible now, so only d
     * is reported and the map becomes {b,c,d}. If a scrolls back into view later, it is reported
     * again.
     */
    private fun scheduleTemplateExposure(range: VisibleRange) {
        templateExposureJob?.cancel()
        templateExposureJob =
            lifecycleScope.launch(Dispatchers.Default) {
                val currentList = mLibraryAdapter.items
                val size = currentList.size
                if (size == 0) return@launch

                // Only items that were not visible in the previous pass are reported
                val map = LinkedHashMap<String, String>()

                for (i in range.maxLast downTo range.minFirst) {
                    if (i !in 0 until size) continue
                    try {
                        val picId = (currentList[i] as BeanResourceRelationTemplateInfo).itemCode()
                        map[picId] = picId

                        if (!mTemplateExposureMap.containsKey(picId)) {
                            EventTracker.trackTemplateExposure(
                                "pic",
                                "pic_id",
                                picId,
                                "project_id",
                                "YOUR_PROJECT_ID",
                                "platform",
                                "paintlygp",
                                "app_id",
                                "YOUR_APP_ID",
                            )
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        LogUtil2.e(TAG, "IndexOutOfBounds in exposure tracking: i=$i, size=$size")
                    }
                }
                mTemplateExposureMap.clear()
                mTemplateExposureMap.putAll(map)
            }
    }

    /**
     * Sends one click event built from fixed keys, plus the item's code, part, category names,
     * type and commercial value.
     */
    private fun clickEventReporting(info: BeanResourceRelationTemplateInfo) {
        EventTracker.trackClick(
            "pic",
            "pic_id",
            info.itemCode(),
            "project_id",
            "YOUR_PROJECT_ID",
            "platform",
            "paintlygp",
            "part",
            info.partInfo(),
            "tags",
            info.categoryNames(),
            "pic_type",
            info.templateType(),
            "app_id",
            "YOUR_APP_ID",
            "commercial",
            info.templateCommercial(),
        )
    }

    /**
     * The callbackFlow adds the scroll listener when collection starts and removes it in
     * awaitClose when the collector is cancelled. Idle sends the current range; any other scroll
     * state cancels the pending reward and template jobs, and on tablets pauses Glide requests
     * until the next idle. The reward check runs for every emission. Template exposure runs only
     * after 1100 ms with no newer range, so a quick series collapses into its last value.
     */
    private fun setupRecyclerViewScroll(view: RecyclerView) {
        scrollIdleFlowJob?.cancel()
        val idleFlow =
            callbackFlow {
                val listener =
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int,
                        ) {
                            runCatching {
                                super.onScrollStateChanged(recyclerView, newState)
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    getVisibleRange(recyclerView)?.let { trySend(it) }
                                    if (ScreenMetrics.isTablet()) {
                                        context?.let { Glide.with(it).resumeRequests() }
                                    }
                                } else {
                                    rewardExposureJob?.cancel()
                                    rewardExposureJob = null
                                    templateExposureJob?.cancel()
                                    templateExposureJob = null
                                    if (ScreenMetrics.isTablet()) {
                                        context?.let { Glide.with(it).pauseRequests() }
                                    }
                                }
                            }
                        }
                    }
                view.addOnScrollListener(listener)
                awaitClose { view.removeOnScrollListener(listener) }
            }
        scrollIdleFlowJob =
            merge(visibleRangeFlow, idleFlow)
                .onEach { visible ->
                    scheduleRewardExposure(visible)
                }.debounce(1100)
                .onEach { visible ->
                    scheduleTemplateExposure(visible)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns false when no range can be computed, which makes recordFirstEvent retry; true means
     * the range was emitted.
     */
    private suspend fun emitVisibleRange(recyclerView: RecyclerView): Boolean {
        val range = getVisibleRange(recyclerView) ?: return false
        if (!visibleRangeFlow.tryEmit(range)) {
            visibleRangeFlow.emit(range)
        }
        return true
    }

    /**
     * Returns null when the layout manager is not staggered, when the position arrays do not have
     * the current span count, or when the minimum first or maximum last position is NO_POSITION.
     * Example with two spans: firsts [0,1] and lasts [4,5] give 0..5, while firsts [-1,2] give a
     * minimum of -1 and so null.
     */
    private fun getVisibleRange(recyclerView: RecyclerView): VisibleRange? {
        val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return null
        val firstVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
        val lastVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
        val spanCount = ScreenMetrics.spanCount()
        if (firstVisibleItemPositions.size != spanCount || lastVisibleItemPositions.size != spanCount) {
            return null
        }
        val firstVisible = firstVisibleItemPositions.min()
        val lastVisible = lastVisibleItemPositions.max()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            return null
        }
        return VisibleRange(firstVisible, lastVisible)
    }

    /**
     * Only reward-labelled items without template info take the reward path. Subscribers open the
     * item directly with the 501 event. Non-subscribers see an ad only when FREE_REWARD_END_TIME
     * has passed and music is disabled; the item is stored for the ad callback, and otherwise the
     * item opens directly with the 517 event. Any other item opens directly, and a null content
     * bean does nothing.
     */
    private fun handleItemClick(info: BeanResourceRelationTemplateInfo) {
        if (info.itemPayTypeCode() == UnlockState.rewardLabel && info.beanTemplateInfo == null) {
            val data = info.v25BeanResourceContents() ?: return
            if (!AppInfoPreferences.isSubActive()) {
                if (CheckInBean.FREE_REWARD_END_TIME <= System.currentTimeMillis() &&
                    !App.instance.musicEnabled
                ) {
                    picId = data.contentSnapshot!!.code
                    newRewardData = data
                    showRewardVideo()
                } else {
                    rewardExposure = false
                    EventTracker.trackEvent("picture", 517, "reward")
                    // 无广播模版跳转绘画页
                    ColoringActivity.launch(requireContext(), data, info.beanTemplateInfo, false)
                }
            } else {
                rewardExposure = false
                EventTracker.trackEvent("picture", 501, "reward")
                // 无广播模版跳转绘画页
                ColoringActivity.launch(requireContext(), data, info.beanTemplateInfo, false)
            }
        } else {
            val data = info.v25BeanResourceContents() ?: return
            ColoringActivity.launch(requireContext(), data, info.beanTemplateInfo, false)
        }
    }

    /**
     * Called on every list update; after the first call the animation view has already been
     * removed from the root layout.
     */
    private fun clearLottiePreView() {
        LottieHelper.stop(mBinding.lottieLoading)
        val viewGroup = mBinding.fragmentItemLibraryRootLayout
        viewGroup.removeView(mBinding.lottieLoading)
    }

    /**
     * When the loading dialog reports success, the ad is retried with showLottie set to true; on
     * failure only a reward exposure is tracked.
     */
    private fun showRewardAdvLoadingDialog(
        manager: FragmentManager,
        view: View?,
        beanGroup: Int,
    ) {
        val dialog =
            AdvLoadingDialogFragment.newInstance()
        dialog.setOnAdvLoadingListener { success, isShowReward, type ->
            if (success) {
                showRewardVideo(true, view, beanGroup)
            } else {
                EventTracker.trackRewardExposure("picture")
            }
        }
        dialog.show(manager, "AdvLoadingDialogFragment")
    }

    /**
     * startFun resets the reward flag when loadType is 1. completeFun shows the loading dialog for
     * any other loadType, and that dialog can call this method again. On success, callBackFun
     * opens the stored newRewardData in the coloring screen with null template info and the last
     * argument true, and does nothing if no item was stored.
     */
    private fun showRewardVideo(
        showLottie: Boolean = false,
        view: View? = null,
        beanGroup: Int = -1,
    ) {
        AdsActivityManager.showRewardAds(
            "picture",
            activityOpen = showLottie,
            startFun = { loadType ->
                if (loadType == 1) {
                    rewardExposure = false
                }
            },
            completeFun = { loadType ->
                if (loadType != 1) {
                    showRewardAdvLoadingDialog(childFragmentManager, view, beanGroup)
                }
            },
            callBackFun = { isSuccess ->
                if (isSuccess &&
                    newRewardData != null
                ) {
                    ClickThrottle.isBlocked()
                    newRewardData?.let {
                        ColoringActivity.launch(
                            requireContext(),
                            it,
                            null,
                            true,
                        )
                    }
                }
            },
        )
    }
}
