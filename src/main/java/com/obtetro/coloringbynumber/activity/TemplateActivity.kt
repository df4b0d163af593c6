/*
 * Runs the main tabbed screen: it inflates the layout, puts five tab fragments into a view pager,
 * and attaches a tab controller that drives the red-dot badges. mBinding is set in initLayout, and
 * every later view access goes through safe calls, so tab setup does nothing if the binding is not
 * yet set. A collector on the app-wide template flow sets pendingGuideDialog when a template
 * reports a painted state of 2. The guide dialog appears only while the activity is resumed,
 * either at once or at the next onResume. EventBus is registered in initView and unregistered in
 * onDestroy, and it routes tab-selection and check-in events to the pager and the home fragment.
 */
package com.obtetro.coloringbynumber.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Message
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.ActivityHelper
import com.base.module.tools.model_base.tools.LogUtil2
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityTemplateBinding
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.AdapterViewPager
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.SelectCollectEvent
import com.obtetro.coloringbynumber.bean.TabSelectedEvent
import com.obtetro.coloringbynumber.bean.TaskFinishEvent
import com.obtetro.coloringbynumber.bean.event.EventCheckIn
import com.obtetro.coloringbynumber.calendar.CalendarFragment
import com.obtetro.coloringbynumber.dialog.DialogBottomGuide
import com.obtetro.coloringbynumber.dialog.DialogBottomScore
import com.obtetro.coloringbynumber.fragment.HomeFragment
import com.obtetro.coloringbynumber.fragment.MyFragment
import com.obtetro.coloringbynumber.fragment.sound.SoundFragment
import com.obtetro.coloringbynumber.freepaint.FreePaintFragment
import com.obtetro.coloringbynumber.net.CdnJsonSyncManager
import com.obtetro.coloringbynumber.net.syncFromParams
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.FeatureGate
import com.obtetro.coloringbynumber.tools.TipToast
import com.obtetro.coloringbynumber.ui.template.TemplateMainTabController
import com.obtetro.coloringbynumber.viewModel.StorageViewModel
import com.obtetro.coloringbynumber.viewModel.UserDeviceInfoViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.control.QQSDKAds
import com.qq.control.QQSDKAnalytics
import com.qq.control.QQSDKOaid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listener.GuideDialogListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

class TemplateActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set by TemplateInfoCollector and cleared just before the guide dialog is shown; it stays
     * true across pauses so onResume can show the dialog later.
     */
    var pendingGuideDialog = false
    /**
     * True only between onResume and onPause; it decides whether a new painted template shows the
     * guide at once or waits.
     */
    var showTemplate = false

    private var onPausePreviewTimesBack = false
    private var onPauseRemoveAdvTimesBack = false

    /**
     * Assigned in initLayout; every access is null-safe, so view work before inflation is skipped
     * rather than crashing.
     */
    private var mBinding: ActivityTemplateBinding? = null
    private var mHomeFragment: HomeFragment? = null
    private var mFreePaintFragment: FreePaintFragment? = null
    private var mSoundFragment: SoundFragment? = null
    private var mCalendarFragment: CalendarFragment? = null
    private var mMyFragment: MyFragment? = null
    /**
     * Released and replaced each time the tabs are set up, and released again in onDestroy.
     */
    private var mMainTabController: TemplateMainTabController? = null

    /**
     * Built on the first exit request and reused, so repeated back presses show the same dialog
     * instance.
     */
    private var mExitDialog: AlertDialog? = null

    private val mUserDeviceInfoViewModel by viewModels<UserDeviceInfoViewModel>()
    private val mStorageViewModel by viewModels<StorageViewModel>()

    private var lastRemoveAdvTimes = 0

    /**
     * Launches on lifecycleScope, and runCatching swallows any exception from the OAID lookup or
     * the sync. It returns early when the feature gate is off, when advEnable2 is already true, or
     * when the OAID is null or empty; otherwise it syncs with the OAID and logs the result.
     */
    private fun onWhiteList() {
        lifecycleScope.launch {
            runCatching {
                val currentOaid = QQSDKOaid.instance().getOaId()
                // The gate is checked only after the OAID has been fetched, so the lookup runs
                // even when the feature is disabled.
                if (!FeatureGate.isEnabled()) {
                    return@launch
                }

                if (AppInfoPreferences.advEnable2 || currentOaid.isNullOrEmpty()) {
                    return@launch
                }
                val syncResult = CdnJsonSyncManager.syncFromParams(
                    app = "com.fun.baby.coloringbook.dream",
                    channel = "vivo",
                    oaid = currentOaid,
                    healthPath = "1.2.0"
                )
                LogUtil2.log(TAG, "whileList = $syncResult")
            }
        }
    }

    /**
     * Replaces the resources' configuration with a default one on every lookup through this
     * activity, so settings such as font scale fall back to their defaults (fontScale 1).
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    private fun packageData() {
        setViewPagerAdapter()
    }

    private fun receivingInformation() {
        lifecycleScope.launch {
            // collect suspends for as long as lifecycleScope lives; each emitted template is
            // handed to TemplateInfoCollector.
            App.getInstance().templateFlow.collect(TemplateInfoCollector())
        }
    }

    private fun setViewPagerAdapter() {
        mBinding?.mainTabs?.tabMode = TabLayout.MODE_FIXED
        // Fragments that the fragment manager restored after recreation are reused, so the fields
        // and the pages the manager re-attaches point to the same instances.
        val restored = supportFragmentManager.fragments
        mHomeFragment = restored.filterIsInstance<HomeFragment>().firstOrNull() ?: HomeFragment()
        mFreePaintFragment = restored.filterIsInstance<FreePaintFragment>().firstOrNull() ?: FreePaintFragment()
        mSoundFragment = restored.filterIsInstance<SoundFragment>().firstOrNull() ?: SoundFragment()
        mCalendarFragment = restored.filterIsInstance<CalendarFragment>().firstOrNull() ?: CalendarFragment()
        mMyFragment = restored.filterIsInstance<MyFragment>().firstOrNull() ?: MyFragment()
        // List order is tab order: 0 home, 1 free paint, 2 sound, 3 calendar, 4 my.
        // TabSelectedEvent.index uses these positions.
        val fragmentList = mutableListOf<Fragment>().apply {
            add(mHomeFragment!!)
            add(mFreePaintFragment!!)
            add(mSoundFragment!!)
            add(mCalendarFragment!!)
            add(mMyFragment!!)
        }
        val adapterViewPager = AdapterViewPager(
            supportFragmentManager,
            1,
            fragmentList
        )
        // With five pages, a limit of 4 keeps every page alive once it has been created, whichever
        // tab is current.
        mBinding?.templateViewPager?.offscreenPageLimit = 4
        mBinding?.templateViewPager?.adapter = adapterViewPager
        // setupWithViewPager creates the tabs from the adapter; the controller is built
        // afterwards, and any old one is released first so that repeated setup never leaves two
        // controllers.
        mBinding?.mainTabs?.setupWithViewPager(mBinding?.templateViewPager)
        mBinding?.mainTabs?.let { tabs ->
            mMainTabController?.release()
            mMainTabController = TemplateMainTabController(this, tabs).apply {
                init()
            }
        }
    }

    /**
     * Cancel only dismisses the dialog; quit finishes the activity and then ends the whole process
     * with exitProcess(0).
     */
    private fun showExitDialog() {
        if (!this.isFinishing) {
            if (mExitDialog == null) {
                mExitDialog = AlertDialog.Builder(this).apply {
                    setNegativeButton(getString(R.string.dialog_cancel)) { dialog: DialogInterface?, _ ->
                        dialog?.dismiss()
                    }
                    setPositiveButton(getString(R.string.quit)) { dialog: DialogInterface?, _ ->
                        dialog?.dismiss()
                        finish()
                        exitProcess(0)
                    }
                    setMessage(getString(R.string.quit_msg))
                }.create()
            }
            mExitDialog?.show()
        }
    }

    /**
     * Forwards to the tab controller; this is a no-op before the tabs are set up.
     */
    fun updateCalendarRedDotTips(show: Boolean, timeMillis: Long) {
        mMainTabController?.updateMedalDot(show, timeMillis)
    }

    fun updateDiscoverRedDotTips(show: Boolean) {
        mMainTabController?.updateDiscoverDot(show)
    }

    override fun handleAppMessage(msg: Message) {
    }

    /**
     * Shows the guide only when one is pending and the activity can still commit fragments. The
     * isStateSaved check avoids showing a DialogFragment after onSaveInstanceState, which would
     * throw.
     */
    fun showGuideDialogIfPossible() {
        if (!pendingGuideDialog) return
        if (this.isFinishing || this.isDestroyed || this.supportFragmentManager.isStateSaved) return

        // The flag and the preference are set before the dialog shows; showCommentGuideFinish2
        // then stops the collector from queueing the guide again.
        pendingGuideDialog = false
        AppInfoPreferences.showCommentGuideFinish2 = true

        val dialog = DialogBottomGuide()
        dialog.mListener = object : GuideDialogListener {
            override fun showScoreDialog() {
                // The listener may fire after the activity is gone, so both callbacks recheck
                // isFinishing and isDestroyed.
                if (!this@TemplateActivity.isFinishing && !this@TemplateActivity.isDestroyed) {
                    DialogBottomScore().show(
                        this@TemplateActivity.supportFragmentManager,
                        DialogBottomScore::class.simpleName
                    )
                }
            }

            override fun showGuideToast() {
                if (!this@TemplateActivity.isFinishing && !this@TemplateActivity.isDestroyed) {
                    TipToast.showTipToast(App.getInstance().getString(R.string.guide_toast))
                }
            }
        }
        EventTracker.logEvent("feeling")
        dialog.show(this.supportFragmentManager, DialogBottomGuide::class.simpleName)
    }

    private inner class TemplateInfoCollector : FlowCollector<BeanTemplateInfoDBM> {
        override suspend fun emit(value: BeanTemplateInfoDBM) {
            handleTemplateInfo(value)
        }

        private fun handleTemplateInfo(value: BeanTemplateInfoDBM) {
            // A guide is queued only if the guide is enabled and has not yet been shown, and only
            // for a value whose isPainted() returns 2.
            if (!AppInfoPreferences.showCommentGuide2) return
            if (AppInfoPreferences.showCommentGuideFinish2) return
            if (value.isPainted() == 2) {
                pendingGuideDialog = true
                // While paused, the pending flag waits for onResume.
                if (showTemplate) {
                    showGuideDialogIfPossible()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.log("tag_1.1.2","TemplateActivity onResume")
        showTemplate = true
        onPausePreviewTimesBack = false
        onPauseRemoveAdvTimesBack = false
        // Shows any guide queued while the activity was in the background.
        showGuideDialogIfPossible()
    }

    override fun onPause() {
        super.onPause()
        showTemplate = false
        onPausePreviewTimesBack = true
        onPauseRemoveAdvTimesBack = true
    }

    companion object {

        /**
         * Puts four nullable string extras on the intent and starts this activity. When the caller
         * is an Activity, it is finished with the alpha_in/alpha_out transition, so this screen
         * replaces it.
         */
        @JvmStatic
        fun start(
            context: Context,
            type: String? = null,
            newHotTabType: String? = null,
            defaultText: String? = null,
            extraMap: String? = null
        ) {

            Intent(context, TemplateActivity::class.java)
                .putExtra("type", type)
                .putExtra("newHotTabType", newHotTabType)
                .putExtra("defaultText", defaultText)
                .putExtra("extraMap", extraMap)
                .also {
                    context.startActivity(it)
                    if (context is Activity) {
                        context.finish()
                        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
                    }
                }
        }
    }

    override fun initLayout() {
        // The navigation bar is hidden before the content view is inflated and set.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        mBinding = ActivityTemplateBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

    }

    override fun initData() {
        EventTracker.trackHomeInit()

        //检测用户单次使用时长
        mUserDeviceInfoViewModel.requestSingleUseTime()
        packageData()

        // The observer is attached before getStorageAvailable starts the check. A false result
        // opens a dialog whose quit button has a null listener, so it only dismisses and does not
        // exit.
        val storageAvailable: LiveData<Boolean> = mStorageViewModel.isStorageAvailable()
        storageAvailable.observe(this) { available: Boolean ->
            if (!available && !this.isFinishing) {
                AlertDialog.Builder(this)
                    .setPositiveButton(getString(R.string.quit), null)
                    .setTitle(R.string.storage_title)
                    .setMessage(R.string.storage_msg)
                    .create().show()
            }
        }
        mStorageViewModel.getStorageAvailable()
    }

    override fun initView() {
        AdsActivityManager.setActivity(this)
        // 注册打点
        LogUtil2.log("TDEventUtils", "task --> pvBeginHome")
        QQSDKAnalytics.instance().logPvBeginHomeEvent()

        ActivityHelper.attach(this)
        SplashActivity.setShowing(false)
        // 注册 event bus
        EventBus.getDefault().register(this)

        // The template flow is collected only while the guide is still unfinished; once it has
        // been shown, later launches skip collection.
        if (!AppInfoPreferences.showCommentGuideFinish2) {
            receivingInformation()
        }

        // Any purchase-state change, true or false, reloads the home fragment.
        App.getInstance().purchaseLiveData.observe(this) { _: Boolean ->
            mHomeFragment?.refreshAllLoad()
        }

        QQSDKAds.instance().loadRewardVideo(this)
        AdsActivityManager.preloadInterstitial()
        // MyFragment gets the first chance to handle back; only when its onKeyDown returns
        // something other than true does the exit dialog appear.
        onBackPressedDispatcher.addCallback {
            if (mMyFragment?.onKeyDown() == true) return@addCallback
            showExitDialog()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new extras instead of the launch ones.
        setIntent(intent)
    }

    override fun onDestroy() {
        // The controller is released and EventBus unregistered before super.onDestroy, matching
        // the registration in initView.
        mMainTabController?.release()
        mMainTabController = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun hideLoading() {
        if (mBinding?.clLoading?.isVisible == true) {
            mBinding?.clLoading?.visibility = View.GONE
        }
    }

    /**
     * 切换到选中的 Tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedTabIndex(event: TabSelectedEvent) {
        // The index follows the fragment list order in setViewPagerAdapter, 0 to 4.
        mBinding?.templateViewPager?.currentItem = event.index
    }

    /**
     * 任务完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinish(event: TaskFinishEvent) {
        if (event.isFinish) {
        } else {
        }
    }

    /**
     * 选中收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedCollect(event: SelectCollectEvent) {
        if (event.isSelected) {
        } else {
        }
    }

    /**
     * 点击了打卡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckIn(event: EventCheckIn) {
        // Each check-in event reloads the check-in state on the home fragment, if it exists.
        mHomeFragment?.refreshCheckIn()
    }
}
