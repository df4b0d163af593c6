/*
 * Shows one category's free-paint pictures in a staggered grid under a category header, and sends
 * a tapped picture to a coloring screen, a dialog or a reward ad first. The category id from the
 * launching intent drives FreePaintViewModel queries, once in initData and again on every
 * App.instance.templateFlow emission; the observed pair fills the header and the item list.
 * initLayout must create the binding before initView, because list setup and the back button both
 * go through mContentBinding. Taps pass a 1000 ms throttle and tracking, then branch on
 * showReward, beanTemplateInfo and the subType stored by initHeaderViewInfo.
 */
package com.obtetro.coloringbynumber.freepaint

import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.dp
import com.base.module.tools.model_base.tools.dpToInt
import com.chad.library.adapter4.QuickAdapterHelper
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityFreePaintThemeContentBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.BaseActivity
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.activity.FreePaintPDFActivity
import com.obtetro.coloringbynumber.activity.FreePaintSvgActivity
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.freepaint.adapter.ThemeHeader2Adapter
import com.obtetro.coloringbynumber.freepaint.adapter.ThemesItemAdapter
import com.obtetro.coloringbynumber.freepaint.dialog.FreePaintDialog
import com.obtetro.coloringbynumber.freepaint.model.FreePaintViewModel
import com.obtetro.coloringbynumber.recyclerView.FreePaintSpaceItemDecoration
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import kotlinx.coroutines.launch
import screen.ScreenUtils as ScreenMetrics

class FreePaintDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val KEY_INTENT_NAME = "intent_name"
        private const val KEY_INTENT_LOCATION = "intent_location"

        /**
         * The category id is stored under a literal key that mCategoryId reads back, so the two
         * strings must stay identical; name and location may be null.
         */
        @JvmStatic
        fun start(context: Context, categoryId: String, name: String? = null, location: String? = null) {
            val intent = Intent(context, FreePaintDetailActivity::class.java)
                .putExtra("KEY_INTENT_CATEGORY_ID", categoryId)
                .putExtra(KEY_INTENT_NAME, name)
                .putExtra(KEY_INTENT_LOCATION, location)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily from the intent; when null, neither initData nor templateFlow emissions trigger
     * a query, so the screen stays empty.
     */
    val mCategoryId by lazy { intent.getStringExtra("KEY_INTENT_CATEGORY_ID") }
    /**
     * Reported as the feature name on every resume, as an empty string when the extra is absent.
     */
    private val mCategoryDefaultTv by lazy { intent.getStringExtra(KEY_INTENT_NAME) }
    private var mContentBinding: ActivityFreePaintThemeContentBinding? = null
    /**
     * Running sum of vertical scroll deltas since the list was set up, never reset; compared
     * against mHeaderHeight to toggle the title bar.
     */
    private var mRecyclerTotalDim = 0
    private var mHeaderHeight = 0
    /**
     * True only between onResume and onPause.
     */
    private var showResume = false
    private var rewardExposure = false

    private val mThemeItemAdapter by lazy {
        ThemesItemAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val beanResourceRelationTemplateInfo =
                    adapter.items[position] as BeanResourceRelationTemplateInfo
                // The cast happens before the throttle, but tracking and navigation are skipped
                // for a tap within 1000 ms of the last accepted one.
                if (ClickThrottle.isThrottled(1000L)) return@setOnItemClickListener
                clickEventReporting(beanResourceRelationTemplateInfo)
                // showReward is checked first, so reward items take the reward path even when
                // beanTemplateInfo is null, and open with auto-save on.
                when {
                    beanResourceRelationTemplateInfo.showReward -> {
                        // The ad is skipped while the free-reward end time (milliseconds) is still
                        // ahead of now or musicEnabled is set; for example, an end time 60000 ms
                        // in the future opens the picture directly.
                        if (CheckInBean.FREE_REWARD_END_TIME > System.currentTimeMillis()
                            || App.instance.musicEnabled
                        ) {
                            rewardExposure = false
                            EventTracker.trackAdvEvent(
                                "picture",
                                517,
                                "reward"
                            )
                            saveBeanTemplateActivity(beanResourceRelationTemplateInfo)
                        } else {
                            // Here the picture opens only if the reward flow reports success
                            // through its callback.
                            showRewardVideo {
                                saveBeanTemplateActivity(beanResourceRelationTemplateInfo)
                            }
                        }
                    }

                    // Items without a template open the paint screen directly without auto-save;
                    // all others go through showFreePaintDialog.
                    beanResourceRelationTemplateInfo.beanTemplateInfo == null -> {
                        startFreePaintActivity(beanResourceRelationTemplateInfo)
                    }

                    else -> {
                        showFreePaintDialog(beanResourceRelationTemplateInfo)
                    }
                }
            }
        }
    }

    private val mHeaderAdapter by lazy {
        // Holds a single category item, set in initHeaderViewInfo.
        ThemeHeader2Adapter()
    }

    private fun clickEventReporting(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Arguments alternate key and value, so any added field needs both a name and a value to
        // keep the pairs aligned.
        EventTracker.trackEvent(
            "pic",
            "pic_id",
            beanResourceRelationTemplateInfo.itemCode(),
            "project_id",
            "YOUR_PROJECT_ID",
            "platform",
            "paintlygp",
            "part",
            "free_color",
            "tags",
            beanResourceRelationTemplateInfo.categoryNames(),
            "pic_type",
            "free_color",
            "app_id",
            "YOUR_APP_ID",
            "commercial",
            beanResourceRelationTemplateInfo.templateCommercial()
        )
    }

    private var mHelper: QuickAdapterHelper? = null
    val mFreePaintViewModel by viewModels<FreePaintViewModel>()

    private fun initContentRecyclerView() {
        // Scales a 295-tall header from a 414-wide design to the screen width, adds 20 dp and
        // subtracts 88 dp; for example, a 1080 px width gives 769.57, and if 20f.dp() yields 55
        // and 88f.dpToInt() yields 242, the result is 824 - 242 = 582.
        mHeaderHeight =
            (ScreenMetrics.getScreenWidth() / 414f * 295f + 20f.dp()).toInt() - 88f.dpToInt()

        // addBeforeAdapter places the header ahead of the items, so the concatenated adapter shows
        // the header at position 0.
        mHelper = QuickAdapterHelper.Builder(mThemeItemAdapter).build()

        mHelper?.addBeforeAdapter(
            mHeaderAdapter
        )

        mContentBinding?.let {
            // The same span count feeds the layout manager and the spacing decoration, so the
            // spacing matches the columns.
            val manager = StaggeredGridLayoutManager(ScreenMetrics.getSpanCount(), StaggeredGridLayoutManager.VERTICAL)
            it.activityExploreThemeRecyclerView.layoutManager = manager
            it.activityExploreThemeRecyclerView.adapter = mHelper?.adapter

            // The change duration is zeroed and then the animator is removed entirely, so item
            // updates from submitList redraw without animation.
            val animator = it.activityExploreThemeRecyclerView.itemAnimator
            if (animator != null) {
                animator.changeDuration = 0L
            }
            it.activityExploreThemeRecyclerView.itemAnimator = null

            val space = 10f.dp()
            it.activityExploreThemeRecyclerView.addItemDecoration(
                FreePaintSpaceItemDecoration(ScreenMetrics.getSpanCount(), space.toFloat())
            )
            it.activityExploreThemeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Show the title bar once the header has scrolled out of view
                    mRecyclerTotalDim += dy
                    if (mRecyclerTotalDim > mHeaderHeight) {
                        it.activityContentBgView.visibility = View.VISIBLE
                        it.activityExploreThemeTitleTv.visibility = View.VISIBLE
                    } else {
                        it.activityContentBgView.visibility = View.GONE
                        it.activityExploreThemeTitleTv.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }

    }

    private var mBeanCategory: V25BeanCategoryDBM? = null

    private fun initHeaderViewInfo(beanCategory: V25BeanCategoryDBM) {
        // Kept for the subType checks in showFreePaintDialog and startFreePaintActivity; until it
        // is set those checks fail and the non-freecolor branch runs.
        this.mBeanCategory = beanCategory
        mContentBinding?.activityExploreThemeTitleTv?.text = beanCategory.defaultText
        // Counter text as painted over total, e.g. paintNumber 3 and worksTotal 20 give "3/20".
        val textInfo = beanCategory.paintNumber.toString() + "/" + beanCategory.worksTotal
        mContentBinding?.activityExploreThemeNumberTv?.text = textInfo
        mHeaderAdapter.item = beanCategory
    }

    override fun initData() {
        // The pair's first part is the optional category, which updates the header only when
        // non-null; the second part, the item list, is submitted on every emission.
        mFreePaintViewModel.mFreePaintDetailLiveData.observe(this) {
            it.first?.let(::initHeaderViewInfo)
            mThemeItemAdapter.submitList(it.second)
        }

        mCategoryId?.let {
            mFreePaintViewModel.queryCurCategoryFreePaintInfo(it)
        }
    }

    override fun handleAppMessage(msg: Message) {

    }

    override fun initLayout() {
        // Created here; everything else reaches the binding through safe calls, so views set up
        // before this point are silently skipped.
        mContentBinding = ActivityFreePaintThemeContentBinding.inflate(layoutInflater)
        setContentView(mContentBinding?.root)
    }

    override fun initView() {
        receivingInformation()
        mContentBinding?.activityExploreThemeBackIcon?.setOnClickListener(this)
        initContentRecyclerView()
    }

    private fun receivingInformation() {
        // Each templateFlow emission re-runs the same category query, refreshing header and list
        // through the observed live data; lifecycleScope cancels the collection when the activity
        // is destroyed.
        lifecycleScope.launch {
            App.instance.templateFlow.collect {
                mCategoryId?.let {
                    mFreePaintViewModel.queryCurCategoryFreePaintInfo(it)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activityExploreThemeBackIcon -> {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        showResume = false
    }

    override fun onResume() {
        // Runs on every resume, so returning from a coloring screen preloads an interstitial and
        // logs the feature event again.
        super.onResume()
        showResume = true
        AdsActivityManager.preloadInterstitial()
        showFreePaintDetailEvent()
    }

    private fun showFreePaintDetailEvent() {
        EventTracker.trackFeature(
            "feature_selection",
            "name",
            mCategoryDefaultTv.orEmpty()
        )
    }

    /**
     * The first attempt runs with activityOpen false; if its completion status is not 1, a loading
     * dialog offers a second attempt with activityOpen true. The callback from either attempt runs
     * function only when it reports true.
     */
    private fun showRewardVideo(function: () -> Unit) {
        AdsActivityManager.showRewardAds(
            scenes = "picture",
            activity = this,
            activityOpen = false,
            startFun = {
                if (it == 1) {
                    LogUtil.d("tag_library", "ExploreThemeContentActivity showRewardVideo 1 adv_status = $it")
                    rewardExposure = false
                }
            },
            completeFun = { adv_status ->
                if (adv_status != 1) {
                    // When the loading dialog reports no ad to show, only an ad event is tracked
                    // and the picture does not open.
                    val advDialogFragment = AdvLoadingDialogFragment.newInstance()
                    advDialogFragment.setOnAdvLoadingListener { showAd, isIntl, type ->
                        if (showAd) {
                            AdsActivityManager.showRewardAds(
                                scenes = "picture",
                                activity = this,
                                activityOpen = true,
                                startFun = {
                                    if (it == 1) {
                                        LogUtil.d("tag_library", "ExploreThemeContentActivity showRewardVideo 2 adv_status = $it")
                                        rewardExposure = false
                                    }
                                },
                                completeFun = {},
                                callBackFun = {
                                    if (it) function.invoke()
                                }
                            )
                        } else {
                            LogUtil.d("tag_library", "ExploreThemeContentActivity showRewardVideo 3 show")
                            EventTracker.trackAdv("picture")
                        }
                    }
                    advDialogFragment.show(
                        this.supportFragmentManager,
                        "AdvLoadingDialogFragment"
                    )
                }
            },
            callBackFun = {
                if (it) function.invoke()
            }
        )
    }

    private fun saveBeanTemplateActivity(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Always passes isAutoSave true; this is the path used for reward items.
        startFreePaintActivity(beanResourceRelationTemplateInfo, true)
    }

    private fun showFreePaintDialog(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Only freecolor categories with a non-empty resource id show the dialog; an empty id does
        // nothing at all, and any other subtype opens the picture directly.
        if (mBeanCategory?.subType == "freecolor") {
            if (!beanResourceRelationTemplateInfo.itemResourceId().isNullOrEmpty()) {
                val dialog =
                    FreePaintDialog.newInstance(
                        beanResourceRelationTemplateInfo.itemResourceId() ?: ""
                    )
                dialog.show(
                    supportFragmentManager,
                    TAG
                )
            }
        } else {
            startFreePaintActivity(beanResourceRelationTemplateInfo)
        }
    }

    private fun startFreePaintActivity(
        beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo,
        isAutoSave: Boolean = false
    ) {
        // Freecolor items open the PDF screen when their resource contents have sc equal to 1 and
        // the SVG screen otherwise, both with templateId 0, an empty coloringId when the id is
        // null and a timestamp as sourceTag. Any Throwable thrown while launching is swallowed, so
        // the tap then does nothing.
        if (mBeanCategory?.subType == "freecolor") {
            try {
                LogUtil2.d("tag_template", "startFreePaintActivity radio = ${beanResourceRelationTemplateInfo.aspectRadio()}")
                if (beanResourceRelationTemplateInfo.v25BeanResourceContents()?.sc == 1) {
                    FreePaintPDFActivity.launch(
                        context = this,
                        coloringId = beanResourceRelationTemplateInfo.itemResourceId() ?: "",
                        coverPicture = beanResourceRelationTemplateInfo.coverPath,
                        radio = beanResourceRelationTemplateInfo.aspectRadio(),
                        location = null,
                        templateId = 0,
                        isAutoSave = isAutoSave,
                        sourceTag = System.currentTimeMillis().toString()
                    )
                } else {
                    FreePaintSvgActivity.launch(
                        context = this,
                        coloringId = beanResourceRelationTemplateInfo.itemResourceId() ?: "",
                        coverPicture = beanResourceRelationTemplateInfo.coverPath,
                        radio = beanResourceRelationTemplateInfo.aspectRadio(),
                        location = null,
                        templateId = 0,
                        isAutoSave = isAutoSave,
                        sourceTag = System.currentTimeMillis().toString()
                    )
                }
            } catch (_: Throwable) {
            }
        } else {
            // Other categories open ColoringActivity only when resource contents exist; otherwise
            // the tap has no effect.
            beanResourceRelationTemplateInfo.v25BeanResourceContents()?.let {
                ColoringActivity.launch(this, it, beanResourceRelationTemplateInfo.beanTemplateInfo, false)
            }
        }
    }
}
