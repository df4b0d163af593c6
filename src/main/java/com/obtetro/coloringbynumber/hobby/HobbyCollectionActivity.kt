/*
 * Shows one hobby collection as a two-column staggered grid with a header card and a spacer
 * footer, and lets the user open each picture for colouring. The view model delivers a triple of
 * collection, collected record and base timestamp. The observer pads the collected items up to the
 * total with dated placeholder cards and keeps timeList index-aligned with them. Taps go through a
 * throttle, a launch-date toast for items without a resource id, an optional rewarded ad, a
 * template dialog or a direct ColoringActivity launch. Scroll state drives both the toolbar swap
 * and a once-per-visit reward exposure report, which is gated by mShowResume and mRewardExposure.
 */
package com.obtetro.coloringbynumber.hobby

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.tools.LogUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityHobbyCollectionBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutHobbyCollectionHeadBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.VsCollectToastBinding
import com.obtetro.coloringbynumber.ActivityStack
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.BaseActivity
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.base.SingleViewAdapter
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.HobbyCollectedEvent
import com.obtetro.coloringbynumber.bean.HomeHobbyCollectionBean
import com.obtetro.coloringbynumber.bean.SelectCollectEvent
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.ResourceDialogListener
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.fragment.HobbyCollectionTipsDialogFragment
import com.obtetro.coloringbynumber.hobby.adapter.HobbyItemAdapter
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25
import com.obtetro.coloringbynumber.recyclerView.HobbySpaceItemDecoration
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ActiveDateChecker
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.DensityUtil
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.TextMeasureUtils
import com.obtetro.coloringbynumber.tools.fadeIn
import com.obtetro.coloringbynumber.tools.fadeOut
import com.obtetro.coloringbynumber.tools.setVisible
import screen.ScreenUtils as ScreenMetrics
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HobbyCollectionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read once from the launch intent. A missing extra becomes an empty string, so the view-model
     * request and the dialog tag never receive null.
     */
    private val categoryId: String by lazy {
        intent.getStringExtra("KEY_INTENT_CATEGORY_ID").orEmpty()
    }
    private val categoryName: String by lazy {
        intent.getStringExtra("KEY_INTENT_CATEGORY_NAME").orEmpty()
    }

    private val mType: String? by lazy {
        intent.getStringExtra("KEY_INTENT_HOBBY_TYPE")
    }

    // 数据加载完成
    private var mIsDataLoad: Boolean = false

    // 页面是否处于前台
    private var mShowResume: Boolean = false

    /**
     * Running sum of every dy from onScrolled. It is compared against titleMarginHeight to decide
     * which toolbar is shown.
     */
    private var mTotalScrollDistance: Int = 0

    /**
     * Scroll offset at which the floating back and info icons give way to the solid toolbar. It is
     * computed once in initView.
     */
    private var titleMarginHeight: Float = 0.0f

    // 广告曝光
    private var mRewardExposure: Boolean = false

    private var mBinding: ActivityHobbyCollectionBinding? = null

    private var mHeaderBinding: LayoutHobbyCollectionHeadBinding? = null

    private var mVsCollectToastBinding: VsCollectToastBinding? = null

    private var mConcatAdapter: ConcatAdapter? = null

    private var mHobbyItemAdapter: HobbyItemAdapter? = null

    /**
     * Launch timestamps parallel to the adapter items, rebuilt on every observer emission.
     * Collected items hold 0 and placeholder cards hold their future launch time.
     */
    private val timeList: MutableList<Long> = ArrayList()

    private val v25HobbyCollectionViewModel: HobbyCollectionViewModelV25 by viewModels()

    private var mTemplateDialog: TemplateDialog? = null

    private var badgeUrl: String? = null

    /**
     * Month labels indexed by the month value that ActiveDateChecker.monthDay returns when the
     * launch-date toast is built.
     */
    private val monthStringList: Array<String> by lazy {
        resources.getStringArray(R.array.month_simple_list)
    }

    companion object {
        /**
         * hobbyType defaults to null, and the null value is still written to the intent as the
         * KEY_INTENT_HOBBY_TYPE extra.
         */
        fun start(context: Context, categoryId: String, categoryName: String, hobbyType: String? = null) {
            val intent = Intent(context, HobbyCollectionActivity::class.java).apply {
                putExtra("KEY_INTENT_CATEGORY_ID", categoryId)
                putExtra("KEY_INTENT_CATEGORY_NAME", categoryName)
                putExtra("KEY_INTENT_HOBBY_TYPE", hobbyType)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 打点
     */
    private fun clickEventReporting(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Sends one "pic" event per item tap, carrying the item code, part info, category names
        // and commercial flag of the tapped item.
        EventTracker.reportEvent("pic",
            "pic_id", beanResourceRelationTemplateInfo.itemCode(),
            "project_id", "YOUR_PROJECT_ID",
            "app_id", "YOUR_APP_ID",
            "part", beanResourceRelationTemplateInfo.partInfo(),
            "tags", beanResourceRelationTemplateInfo.categoryNames(),
            "commercial", beanResourceRelationTemplateInfo.templateCommercial())
    }


    /**
     * Collects App.templateFlow for as long as the lifecycleScope lives, so every template emitted
     * anywhere in the app is pushed into this grid's adapter on the main thread.
     */
    private fun receivingInformation() {
        lifecycleScope.launch {
            App.getInstance().templateFlow.collect {
                withContext(Dispatchers.Main) {
                    refreshData(it)
                }
            }
        }
    }

    private fun refreshData(beanTemplateInfoDBM: BeanTemplateInfoDBM) {
        mHobbyItemAdapter?.updateData(beanTemplateInfoDBM)
    }

    private fun saveBeanTemplateJumpActivity(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Runs on the IO dispatcher because of the database insert. If the item has no resource
        // contents, the coroutine returns silently and nothing is saved or opened.
        lifecycleScope.launch(Dispatchers.IO) {
            val beanResourceContentsDBM = beanResourceRelationTemplateInfo.v25BeanResourceContents() ?: return@launch

            // Builds a fresh template row for the current user, linked to the resource's id,
            // business package and item code. It is inserted before the coloring screen opens.
            val beanTemplateInfoDBM = BeanTemplateInfoDBM()
            beanTemplateInfoDBM.updateTime = System.currentTimeMillis()
            beanTemplateInfoDBM.isPainted = 0
            beanTemplateInfoDBM.rewardStatus = 2
            beanTemplateInfoDBM.packageResourceId = beanResourceContentsDBM.id
            beanTemplateInfoDBM.packageId = beanResourceContentsDBM.businessPackageId.orEmpty()
            beanTemplateInfoDBM.resourceCode = beanResourceRelationTemplateInfo.itemCode()
            beanTemplateInfoDBM.userId = AppInfoPreferences.getUserId()
            beanTemplateInfoDBM.svgDone = 1
            DBUserManager.getInstance().daoTemplate().insert(beanTemplateInfoDBM)
            // Waits 100 ms after the insert, then switches to the main thread to launch the
            // coloring screen with showFinish set to true.
            delay(100)
            withContext(Dispatchers.Main) {
                startPlayerActivity(beanResourceRelationTemplateInfo, true)
            }
        }
    }

    private fun showRewardVideo(function: () -> Unit) {
        // First tries to show the ad with activityOpen false. callBackFun runs the unlock action
        // only when it reports true.
        AdsActivityManager.showRewardAds(
            "picture", activityOpen = false,
            startFun = {
                if (it == 1) {
                    // Clears the exposure flag when the ad reports start code 1, so the next
                    // scroll check can record a fresh exposure.
                    mRewardExposure = false
                }
            },
            completeFun = {
                if (it != 1) {
                    // Any complete code other than 1 opens a loading dialog. When that dialog
                    // reports success, the ad is requested again with activityOpen true. Otherwise
                    // only a tracking event is sent.
                    val dialogFragment = AdvLoadingDialogFragment.newInstance()
                    dialogFragment.setOnAdvLoadingListener { isSuccess, isNetwork, scene ->
                        if (isSuccess) {
                            AdsActivityManager.showRewardAds(
                                "picture", activityOpen = true,
                                startFun = {
                                    if (it == 1) {
                                        mRewardExposure = false
                                    }
                                },
                                completeFun = {
                                },
                                callBackFun = {
                                    if (it) {
                                        function()
                                    }
                                }
                            )
                        } else {
                            EventTracker.trackName("picture")
                        }
                    }
                    dialogFragment.show(supportFragmentManager, "AdvLoadingDialogFragment")
                }
            },
            callBackFun = {
                if (it) {
                    function()
                }
            }
        )
    }

    private fun recyclerViewScrollRewardTd(recyclerView: RecyclerView) {
        // Reports at most one exposure per visible period. It stops once mRewardExposure is set,
        // while paused, or for subscribed users.
        if (mRewardExposure || !mShowResume || AppInfoPreferences.isSubActive()) {
            return
        }
        val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return
        if (layoutManager is StaggeredGridLayoutManager) {
            val firstVisiblePositions: IntArray = layoutManager.findFirstCompletelyVisibleItemPositions(null)
            val lastVisiblePositions: IntArray = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // Proceeds only when both position arrays hold exactly ScreenMetrics.spanCount
            // entries. The grid itself is built with 2 spans.
            if (firstVisiblePositions.size == ScreenMetrics.spanCount && lastVisiblePositions.size == ScreenMetrics.spanCount) {
                val firstVisibleItemPosition = firstVisiblePositions.min().coerceAtLeast(0)
                val lastVisibleItemPosition = lastVisiblePositions.max()
                if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                    lifecycleScope.launch {
                        mHobbyItemAdapter?.items?.let {
                            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                                // Adapter position 0 is the header inside the ConcatAdapter, so
                                // grid position i maps to item i-1. For example, visible positions
                                // 1..4 check items 0..3, and the footer position fails the i - 1 <
                                // size test.
                                if (i >= 1 && i - 1 < it.size && it[i - 1].showReward) {
                                    mRewardExposure = true
                                    EventTracker.trackName("picture")
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示收集提示
     */
    private fun showToast(content: String) {
        // The ViewStub is inflated only on the first call. Later calls reuse the bound views.
        if (mVsCollectToastBinding == null) {
            mBinding?.vsCollectToast?.inflate()?.let {
                mVsCollectToastBinding = VsCollectToastBinding.bind(it)
            }
        }
        // While a toast is still on screen, new requests are ignored rather than queued.
        if (mVsCollectToastBinding?.clCollectToast?.isVisible == true) {
            return
        }
        mVsCollectToastBinding?.clCollectToast?.alpha = 1f
        mVsCollectToastBinding?.clCollectToast?.setVisible(true)
        mVsCollectToastBinding?.tvCollectToast?.text = content
        mVsCollectToastBinding?.tvCollectToast?.setVisible(false)
        mVsCollectToastBinding?.lottieCollectToast?.playAnimation()
        // Starts the timeline: after 200 ms message 301 fades the text in over 800 ms. Then 1500
        // ms later message 300 fades the whole toast out over 500 ms, about 3 s in total.
        mHandler.sendEmptyMessageDelayed(301, 200L)
    }

    private fun startPlayerActivity(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo, showFinish: Boolean = false) {
        // Items without resource contents cannot be opened and are skipped silently.
        val beanResourceContentsDBM = beanResourceRelationTemplateInfo.v25BeanResourceContents() ?: return
        ColoringActivity.launch(
            this, beanResourceContentsDBM, beanResourceRelationTemplateInfo.beanTemplateInfo, showFinish
        )
    }

    override fun handleAppMessage(msg: Message) {
        when (msg.what) {
            301 -> {
                fadeIn(mVsCollectToastBinding?.tvCollectToast, 800L, {
                    mHandler.sendEmptyMessageDelayed(300, 1500L)
                })
            }

            300 -> {
                fadeOut(mVsCollectToastBinding?.clCollectToast, 500L)
            }
        }
    }

    /**
     * Asks the view model for this category's collection. The result arrives through
     * hobbyCollectionObserver, which is registered in initView.
     */
    override fun initData() {
        v25HobbyCollectionViewModel.requestHobbyCollection(categoryId)
    }

    override fun initLayout() {
        mBinding = ActivityHobbyCollectionBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
    }

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun initView() {
        EventBus.getDefault().register(this)
        // Scales 292 by the ratio of screen width to 414 and adds half the height of a 22sp text
        // line. For example, a 1080 px wide screen gives about 761.7 plus that half height.
        titleMarginHeight = ScreenMetrics.screenWidth / 414f * 292 + TextMeasureUtils.measure("ABC", DensityUtil.sp2px(22F)).second / 2f
        LogUtil2.log(TAG, "titleMarginHeight = $titleMarginHeight")
        mBinding?.apply {
            ivBack.setOnClickListener(this@HobbyCollectionActivity)
            ivBack2.setOnClickListener(this@HobbyCollectionActivity)

            ivInfo.setOnClickListener(this@HobbyCollectionActivity)
            ivInfo2.setOnClickListener(this@HobbyCollectionActivity)
            tvToColor.setOnClickListener(this@HobbyCollectionActivity)

            // Starts the template collector here, so grid items pick up template changes while the
            // screen is alive.
            receivingInformation()

            mHeaderBinding = LayoutHobbyCollectionHeadBinding.inflate(LayoutInflater.from(this@HobbyCollectionActivity))

            mHobbyItemAdapter = HobbyItemAdapter()

            // Spacer of 1 dp by 130 dp used as a footer, so the last row can scroll above the
            // bottom button area.
            val bottomHeaderView = View(this@HobbyCollectionActivity).apply {
                layoutParams = ViewGroup.LayoutParams(DensityUtil.dp2px(1F), DensityUtil.dp2px(130F))
            }
            // Concatenation order is header, items, then footer. recyclerViewScrollRewardTd relies
            // on this order for its i-1 offset.
            val singleViewAdapterFoot = mHeaderBinding?.root?.let {
                mHobbyItemAdapter?.let { hobbyItemAdapter ->
                    ConcatAdapter(SingleViewAdapter(it), hobbyItemAdapter, SingleViewAdapter(bottomHeaderView))
                }
            }
            mConcatAdapter = singleViewAdapterFoot

            mHeaderBinding?.clBadgeHints?.setOnClickListener(this@HobbyCollectionActivity)

            // 条目点击
            mHobbyItemAdapter?.setOnItemClickListener { baseQuickAdapter, _, i ->
                val beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo =
                    baseQuickAdapter.items[i] as BeanResourceRelationTemplateInfo
                // Rapid repeat taps are dropped before any toast, ad or navigation happens.
                if (ClickThrottle.isThrottled()) {
                    return@setOnItemClickListener
                }
                val v25BeanResourceContentsDBM = beanResourceRelationTemplateInfo.v25BeanResourceContents()
                // Items without a resource id cannot be opened yet. Instead, the toast shows the
                // launch date taken from timeList at the same index.
                if (v25BeanResourceContentsDBM?.id.isNullOrEmpty()) {
                    // If timeList is shorter than the index, or holds 0 as collected items do, the
                    // date falls back to now plus one day.
                    val timeStamp = if (timeList.lastIndex >= i) {
                        timeList[i]
                    } else {
                        System.currentTimeMillis() + 24 * 60 * 60 * 1000
                    }
                    val lifeEndTime = timeStamp.takeIf { it > 0 } ?: (System.currentTimeMillis() + 24 * 60 * 60 * 1000)
                    val (month, day) = ActiveDateChecker.monthDay(lifeEndTime)
                    val str = String.format(
                        getString(R.string.the_picture_will_be_launched_on_s),
                        "${monthStringList[month]} $day"
                    )
                    showToast(str)
                    return@setOnItemClickListener
                }
                //打点
                clickEventReporting(beanResourceRelationTemplateInfo)
                //激励
                if (beanResourceRelationTemplateInfo.showReward
                    && beanResourceRelationTemplateInfo.beanTemplateInfo == null
                    && !AppInfoPreferences.isSubActive()
                ) {
                    // The rewarded ad is shown only when music is disabled. After the reward, a
                    // template row is saved and the screen opens. With music on, the gate is only
                    // tracked and the tap falls through to the normal path.
                    if (!App.getInstance().musicEnabled) {
                        showRewardVideo {
                            saveBeanTemplateJumpActivity(beanResourceRelationTemplateInfo)
                        }
                        return@setOnItemClickListener
                    } else {
                        EventTracker.track("picture", 517, "reward")
                    }
                }
                // An item whose template has isPainted 2 goes through TemplateDialog. Confirming
                // there opens the coloring screen without showFinish.
                if (beanResourceRelationTemplateInfo.beanTemplateInfo != null && beanResourceRelationTemplateInfo.beanTemplateInfo?.isPainted == 2) {
                    // Only one dialog is created at a time. onCancel clears the reference so the
                    // next tap can create a new one.
                    if (mTemplateDialog == null) {
                        mTemplateDialog = TemplateDialog().apply {
                            mTemplateListener = object : ResourceDialogListener {
                                override fun onCancel() {
                                    mTemplateDialog = null
                                }

                                override fun onConfirm(data: BeanResourceRelationTemplateInfo?, tag: String) {
                                    data?.let {
                                        startPlayerActivity(data)
                                    }
                                }
                            }
                            mBeanResourceRelationTemplateInfo = beanResourceRelationTemplateInfo
                            show(supportFragmentManager, categoryId)
                        }
                    }
                    return@setOnItemClickListener
                }
                startPlayerActivity(beanResourceRelationTemplateInfo)
            }

            rvTopic.run {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                addItemDecoration(HobbySpaceItemDecoration())
                // Falls back to the bare item adapter only when the ConcatAdapter could not be
                // built.
                adapter = mConcatAdapter ?: mHobbyItemAdapter
            }

            v25HobbyCollectionViewModel.hobbyCollectionObserver.observe(this@HobbyCollectionActivity) { it: Triple<HomeHobbyCollectionBean, HobbyCollectedBean?, Long>? ->
                if (it == null) {
                    return@observe
                }
                val bean = it.first
                val data = it.second
                var timeStamp = it.third
                mBinding?.tvTitle?.text = bean.showTitle
                mHeaderBinding?.apply {
                    tvTopicName.text = bean.showTitle
                    tvPurchasePackageDes.text = bean.des
                    val value = "${bean.collectedNum}/${bean.totalNum}"
                    SpannableString(value).apply {
                        val absoluteSizeSpan = AbsoluteSizeSpan(18, true)
                        // Enlarges the part after the slash to 18 dp. For "3/10", indexOf("/") is
                        // 1, so the span covers indexes 2 to 4, which is "10".
                        setSpan(absoluteSizeSpan, value.indexOf("/") + 1, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvTopicNum.text = this
                    }
                    badgeUrl = bean.badgeUrl
                    Glide.with(this@HobbyCollectionActivity).load(bean.coverUrl).into(ivTopCover)
                    Glide.with(this@HobbyCollectionActivity).load(bean.badgeUrl).transform(CenterCrop()).into(ivBadge)
                    // Completion requires a non-zero total, so an empty 0/0 collection is not
                    // shown as finished. A missing receivedTime is formatted as 0.
                    if (bean.totalNum > 0 && bean.collectedNum == bean.totalNum) {
                        mBinding?.tvToColor?.setVisible(false)
                        ivFinishTime.setVisible(true)
                        tvFinishTime.setVisible(true)
                        tvFinishTime.text = DateUtils.formatTime(data?.receivedTime ?: 0)
                    }
                }
                // 重新加载时重建与条目一一对应的上线时间
                timeList.clear()
                val itemList = ArrayList<BeanResourceRelationTemplateInfo>()
                bean.list?.let {
                    it.forEach { lockedTemplateItem ->
                        itemList.add(lockedTemplateItem)
                        timeList.add(0)
                    }
                }
                // Placeholder cards copy the first collected item's snapshot size, or 0 if it is
                // missing. With no collected items they stay at 1 by 1.
                var width = 1f
                var height = 1f
                if (itemList.isNotEmpty()) {
                    width = itemList.first().v25BeanResourceContents()?.contentSnapshot?.resourceWidth ?: 0f
                    height = itemList.first().v25BeanResourceContents()?.contentSnapshot?.resourceHeight ?: 0f
                }
                // Each placeholder is one day later than the previous one. For example, with 3
                // collected items, a total of 5 and base time T, timeList becomes 0, 0, 0, T+1d,
                // T+2d.
                while (itemList.size < bean.totalNum) {
                    timeStamp += 24 * 60 * 60 * 1000
                    timeList.add(timeStamp)
                    itemList.add(
                        BeanResourceRelationTemplateInfo(
                            V25BeanResourceContentsDBM(
                                contentSnapshot = V25BeanContentSnapshotDBM(
                                    resourceWidth = width,
                                    resourceHeight = height,
                                ),
                            ),
                            beanTemplateInfo = null,
                            badgeUrl = bean.v25CategoryBean?.icon,
                            grayBadgeUrl = bean.v25CategoryBean?.icon_gray
                        )
                    )
                }
                mHobbyItemAdapter?.submitList(itemList)

                // 延迟计算页面曝光
                rvTopic.postDelayed({
                    // The first exposure check waits 500 ms so layout can settle. mIsDataLoad then
                    // allows onResume to repeat the check.
                    mBinding?.rvTopic?.let { recyclerView ->
                        recyclerViewScrollRewardTd(recyclerView)
                        mIsDataLoad = true
                    }
                }, 500)
            }

            rvTopic.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The exposure check runs only when scrolling stops, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerViewScrollRewardTd(recyclerView)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mTotalScrollDistance += dy
                    LogUtil2.log(TAG, "mTotalScrollDistance = $mTotalScrollDistance" + "  dy = $dy")
                    // Below the threshold, the floating back and info icons are shown over the
                    // cover. At or past it, the solid toolbar replaces them.
                    if (titleMarginHeight > mTotalScrollDistance) {
                        if (clToolbar.isVisible) {
                            clToolbar.visibility = View.GONE
                        }
                        if (!ivBack2.isVisible) {
                            ivBack2.visibility = View.VISIBLE
                        }
                        if (!ivInfo2.isVisible) {
                            ivInfo2.visibility = View.VISIBLE
                        }
                    } else {
                        clToolbar.visibility = View.VISIBLE
                        ivBack2.visibility = View.GONE
                        ivInfo2.visibility = View.GONE
                    }
                }
            })
        }

        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack, R.id.ivBack2 -> {
                finish()
            }

            R.id.ivInfo, R.id.ivInfo2 -> {
                HobbyCollectionTipsDialogFragment.newInstance().show(supportFragmentManager, "HobbyCollectionTipsDialogFragment")
            }

            R.id.clBadgeHints -> {
            }

            R.id.tvToColor -> {
                // Posts SelectCollectEvent and then calls ActivityStack.finishAllExceptTemplate,
                // so the choice is handled outside this screen.
                EventBus.getDefault().post(SelectCollectEvent())
                ActivityStack.instance.finishAllExceptTemplate()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView, so the onHobbyCollected subscription ends with the
        // activity.
        EventBus.getDefault().unregister(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHobbyCollected(event: HobbyCollectedEvent) {
        try {
            // Any collected event reloads the whole collection. An IllegalStateException from the
            // request is logged rather than rethrown.
            v25HobbyCollectionViewModel.requestHobbyCollection(categoryId)
        } catch (e: IllegalStateException) {
            LogUtil2.logError(TAG, e.message.toString())
        }
    }

    override fun onPause() {
        super.onPause()
        mShowResume = false
        // Sends the 505 reward event once for a visible period that recorded an exposure. It then
        // resets the flag so the next resume can count again.
        if (mRewardExposure) {
            mRewardExposure = false
            EventTracker.track("picture", 505, "reward")
        }
    }

    override fun onResume() {
        super.onResume()
        mShowResume = true
        // Before the first data load there is nothing to measure, so the check is skipped.
        // Afterwards it reruns 500 ms after each resume.
        if (mIsDataLoad) {
            // 延迟计算页面曝光
            mBinding?.rvTopic?.postDelayed({
                mBinding?.rvTopic?.let { view ->
                    recyclerViewScrollRewardTd(view)
                }
            }, 500)
        }
    }
}
