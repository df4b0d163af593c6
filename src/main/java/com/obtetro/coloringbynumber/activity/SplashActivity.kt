/*
 * Runs the launch screen: when the stored version differs from 120 it resets cached list
 * timestamps, then either shows a consent panel or goes straight into SDK setup. Setup is a chain
 * of callbacks: the OaidUserManager result starts attribution, attribution success starts the ad
 * SDK, and initAdsSuccess then picks a fixed two-second progress wait for a user with no creation
 * time, or a splash ad. Each ad outcome ends in startImgActivity, which opens TemplateActivity
 * with the four extras given to start. Handler message 312 is an 11-second fallback once an ad is
 * shown, and onResume repeats the jump if the ad has closed but TemplateActivity is not on the
 * activity stack.
 */
package com.obtetro.coloringbynumber.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.LogUtil2
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutPermissionAccessBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutSplashBinding
import com.google.gson.Gson
import com.obtetro.coloringbynumber.ActivityStack
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.AttributionBean
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.ViewUtils
import com.obtetro.coloringbynumber.viewModel.SplashViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.control.Interface.InitAdsResult
import com.qq.control.Interface.SplashAdListener
import com.qq.control.Interface.initAttributionResult
import com.qq.control.QQSDKAds
import com.qq.control.QQSDKInit
import com.qq.control.adsmanager.AdsManager
import com.qq.control.adsmanager.OaidUserManager
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import report.ReportInit

/**
 * Overrides BaseActivity hooks: initLayout builds the views and measures the ad container,
 * initView starts the launch flow, and handleAppMessage receives the delayed fallback message.
 */
class SplashActivity : BaseActivity() {

    /**
     * Set on the first accepted tap of the agree button so a second tap cannot run SDK setup
     * twice; nothing resets it.
     */
    private var isClickAgree = false

    /**
     * Null until initLayout inflates it, so every access uses safe calls.
     */
    private var mBinding: LayoutSplashBinding? = null

    // 权限描述
    private var mPermissionAccessBinding: LayoutPermissionAccessBinding? = null

    private val mSplashViewModel: SplashViewModel by viewModels()

    /**
     * The four extras are read lazily from the launching intent, may be null, and are passed
     * unchanged to TemplateActivity.start in startImgActivity.
     */
    private val type by lazy { intent.getStringExtra("type") }

    private val newHotTabType by lazy { intent.getStringExtra("newHotTabType") }

    private val defaultText by lazy { intent.getStringExtra("defaultText") }

    private val extraMap by lazy { intent.getStringExtra("extraMap") }

    // 开屏广告容器尺寸
    private var mSplashAdW = 1080
    private var mSplashAdH = 1920

    companion object {

        /**
         * Process-wide flag set in onClose; onResume reads it to decide whether to navigate. No
         * code here clears it.
         */
        var isSplashAdvClose = false

        /** Whether a splash screen is up; the home screen clears it once it shows. */
        var splashShowing = false
            private set

        /**
         * Lets other code change splashShowing, whose setter is private.
         */
        fun setShowing(showing: Boolean) {
            splashShowing = showing
        }

        /**
         * Launches a new splash with the given extras; when the caller is an Activity it also
         * applies fade animations and finishes the caller, so the splash replaces it instead of
         * stacking on top.
         */
        @JvmStatic
        fun start(
            context: Context,
            type: String? = null,
            newHotTabType: String? = null,
            defaultText: String? = null,
            extraMap: String? = null,
        ) {
            context.startActivity(
                Intent(context, SplashActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("newHotTabType", newHotTabType)
                    .putExtra("defaultText", defaultText)
                    .putExtra("extraMap", extraMap),
            )

            if (context is Activity) {
                context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
                context.finish()
            }
        }
    }

    /**
     * Code 312 is the fallback armed in onImpression; it opens the template screen even if the ad
     * never reports onClose. Other codes are ignored.
     */
    override fun handleAppMessage(msg: Message) {
        when (msg.what) {
            312 -> {
                startImgActivity()
            }
        }
    }

    override fun initData() {
    }

    override fun initLayout() {
        // Hides the navigation bar for a full-screen launch image.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        mBinding = LayoutSplashBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        // The ad container has no size until laid out, so its width and height are read on the
        // first global layout pass; until then the 1080x1920 defaults stand.
        mBinding?.flSplash1?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mSplashAdW = mBinding?.flSplash1?.width ?: 1080
                mSplashAdH = mBinding?.flSplash1?.height ?: 1920
                // Removing the listener after the first call keeps later layout passes from
                // changing the size.
                mBinding?.flSplash1?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun initView() {
        // 版本变化时重置本地缓存状态
        if (120 != AppInfoPreferences.getVersion()) {
            // Records true only when the stored version is -1; any other old value records false.
            AppInfoPreferences.setCurVersionDownload(AppInfoPreferences.getVersion() == -1)
            AppInfoPreferences.setVersion(120)
            // The four list timestamps are reset to 0 in the same step as the version write, so
            // this happens once per version change.
            AppInfoPreferences.setTimeStampBusinessList(0L)
            AppInfoPreferences.setTimeStampCategoryList(0L)
            AppInfoPreferences.setTimeStampExtensionCategoryList(0L)
            AppInfoPreferences.setTimeStampLanguageList(0L)
            AppInfoPreferences.setIsShowFavoritesLabel(true)
        }

        // 权限描述页面
        if (!AppInfoPreferences.getShowPermission()) {
            sdkInit()
        } else {
            initPermission()
        }

        // Requested on every launch, before or after consent.
        App.instance.appViewModel?.requestAbTestInfo()

        mSplashViewModel.calculateCurDayTimeAboutAdVert()
    }

    private fun initPermission() {
        // The ViewStub is inflated only on this path, so users who already agreed never build the
        // consent layout.
        mPermissionAccessBinding = mBinding?.vsPermission?.inflate()?.let {
            LayoutPermissionAccessBinding.bind(it)
        }

        initPermissionContentView()

        mPermissionAccessBinding?.permissionAccessAgreeButton?.setOnClickListener(View.OnClickListener {
            // The throttle drops rapid repeat taps and isClickAgree drops every tap after the
            // first accepted one.
            if (ClickThrottle.isFastClick() || isClickAgree) {
                return@OnClickListener
            }
            mPermissionAccessBinding?.clPermissionAccess?.let {
                ViewUtils.setVisible(it, false)
            }
            isClickAgree = true
            // The flag is saved before crash reporting and SDK setup begin, so the panel is
            // skipped on the next launch even if setup does not finish.
            AppInfoPreferences.setShowPermission(false)
            CrashReport.initCrashReport(App.instance, "YOUR_BUGLY_APP_ID", false)
            ReportInit.init()
            sdkInit()
        })

        mPermissionAccessBinding?.permissionAccessExitButton?.setOnClickListener(View.OnClickListener {
            // Declining only finishes the splash; no SDK setup runs.
            finish()
        })
    }

    // 权限描述页面的展示文案
    private fun initPermissionContentView() {
        val str = getString(R.string.permission_content)
        val spannableString = SpannableString(str)
        // Both link ranges are 6 characters long, the length of each bracketed title including its
        // two book-title marks.
        val privacyStartIndex = str.indexOf("《隐私条款》")
        val userServiceIndex = str.indexOf("《用户协议》")

        // 设置点击事件
        spannableString.setSpan(
            URLSpan("http://policy.example/app/privacy-policy.html"),
            privacyStartIndex,
            privacyStartIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableString.setSpan(
            URLSpan("http://policy.example/app/terms-of-use.html"),
            userServiceIndex,
            userServiceIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        mPermissionAccessBinding?.permissionAccessContent?.text = spannableString
        // Without LinkMovementMethod the URLSpans would not respond to taps.
        mPermissionAccessBinding?.permissionAccessContent?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 为初始化SDK的方法.
     */
    private fun sdkInit() {
        LogUtil2.i(getTAG(), "广告初始化")

        LogUtil2.i(getTAG(), "设置用户完成模板数：" + AppInfoPreferences.getFinishPicNum())
        // The finished-template count is handed over before the result listener is set.
        OaidUserManager.instance().setUserTemplateNum(AppInfoPreferences.getFinishPicNum())
        // Attribution starts only when this listener fires, and initAdSDK is called only from
        // initResult; initFailed only starts the patrol.
        OaidUserManager.instance().setInitUserOiadResultListener {
            LogUtil2.i(getTAG(), "onOaidSuccess")
            QQSDKInit.instance().initAttribution(this, object : initAttributionResult {
                override fun initFailed(reason: String?) {
                    LogUtil2.e(getTAG(), "initFailed = $reason")
                    OaidUserManager.instance().startPatrol()
                }

                override fun initResult(result: String?) {
                    LogUtil2.i(getTAG(), "vivo = $result")
                    OaidUserManager.instance().startPatrol()
                    // Gson returns null for an empty string, which falls to the else branch.
                    // Example: att_network "organic" uses getQueryAllPackages; any other value or
                    // a null bean uses getQueryAllPackagesOther.
                    val attributionBean: AttributionBean? =
                        Gson().fromJson(result.orEmpty(), AttributionBean::class.java)
                    if (attributionBean?.att_network == "organic") {
                        AdsManager.instance()
                            .setIsPermissionEnable(AppInfoPreferences.getQueryAllPackages())
                    } else {
                        AdsManager.instance()
                            .setIsPermissionEnable(AppInfoPreferences.getQueryAllPackagesOther())
                    }

                    initAdSDK()
                }
            })
        }

        // AbTest初始化完成
        if (!QQSDKInit.instance().abtestCall) {
            QQSDKInit.instance().setAbTestHttpListener(object : QQSDKInit.InitAbTestHttpResult {
                override fun onAbTestFailed() {
                    LogUtil2.i(getTAG(), "onAbTestFailed")
                    QQSDKInit.instance().initAnalytics()
                }

                override fun onAbTestSuccess() {
                    LogUtil2.i(getTAG(), "onAbTestSuccess")
                    QQSDKInit.instance().initAnalytics()
                }
            })
        } else {
            LogUtil2.i(getTAG(), "initAnalytics")
            QQSDKInit.instance().initAnalytics()
        }
    }

    private fun initAdSDK() {
        lifecycleScope.launch(Dispatchers.Main) {
            // With ads disabled, the ad SDK is never initialized and initAdsSuccess runs directly.
            if (AppInfoPreferences.getAdvEnable2()) {
                QQSDKInit.instance().initAds(
                    this@SplashActivity,
                    object : InitAdsResult {
                        override fun onNetworkInitSuccess(initResult: Int) {
                        }

                        override fun initAdResult(isSuccess: Boolean) {
                            LogUtil2.i(getTAG(), "广告初始化成功 " + Thread.currentThread().name)
                            // The callback may arrive on another thread, as its logged thread name
                            // shows, so initAdsSuccess is moved back to Main; it runs whether
                            // isSuccess is true or false.
                            lifecycleScope.launch(Dispatchers.Main) {
                                initAdsSuccess()
                            }
                        }
                    },
                )
            } else {
                initAdsSuccess()
            }
        }
    }

    private fun initAdsSuccess() {
        // A zero creation time marks a first run: the time is stored, no ad is shown, and the
        // template screen opens after a 2000 ms progress animation. Later runs go to showSplashAd.
        if (AppInfoPreferences.getUserCreativeTime2() == 0L) {
            AppInfoPreferences.setUserCreativeTime(System.currentTimeMillis())
            EventTracker.trackEvent("open_screen")
            EventTracker.trackEventWithCode("open_screen", 504, "splash")
            // 增加进度条效果
            mBinding?.pb?.startAnimation()
            mHandler.postDelayed({
                startImgActivity()
            }, 2000)
        } else {
            showSplashAd()
        }
    }

    /**
     * 展示开屏广告
     */
    private fun showSplashAd() {
        EventTracker.trackEvent("open_screen")
        // 如果Enable关闭了就不展示了
        if (!AppInfoPreferences.getAdvEnable2() || !AppInfoPreferences.getShowSplashEnable2()) {
            EventTracker.trackEventWithCode("open_screen", 508, "splash")
            startImgActivity()
        } else {
            // 增加进度条效果
            mBinding?.pb?.startAnimation()
            mBinding?.flSplash1?.let { flSplash ->
                AppLog.i("tag_1.1.2", "onSplash 准备")
                // Sends the size measured in initLayout, or 1080x1920 if no layout pass has
                // happened yet.
                QQSDKAds.instance().setSplashContainerSize(mSplashAdW, mSplashAdH)
                QQSDKAds.instance()
                    .loadAndShowSplash(
                        this,
                        "open_screen",
                        flSplash,
                        5,
                        object :
                            SplashAdListener {
                            override fun onAdLoad() {
                                AppLog.i("tag_1.1.2", "开屏 onAdLoad")
                            }

                            override fun onImpression() {
                                AppLog.i("tag_1.1.2", "开屏 onOpen")
                                // Arms an 11000 ms fallback as message 312 so the template screen
                                // opens even without onClose; onClose and onResume cancel it.
                                // Progress jumps to 85 once the ad is visible.
                                mHandler.sendEmptyMessageDelayed(312, 11000)
                                mBinding?.pb?.setProgress(85)
                            }

                            override fun onClick() {
                                AppLog.i("tag_1.1.2", "开屏 onClick")
                            }

                            override fun onLoadFailed(msg: String?) {
                                // Load and play failures skip the ad and open the template screen
                                // at once.
                                AppLog.i("tag_1.1.2", "开屏 onLoadFailed $msg")
                                EventTracker.trackEventWithCode("open_screen", 302, "splash")
                                startImgActivity()
                            }

                            override fun onPlayFailed(msg: String?) {
                                AppLog.i("tag_1.1.2", "开屏 onPlayFailed $msg")
                                EventTracker.trackEventWithCode("open_screen", 302, "splash")
                                startImgActivity()
                            }

                            override fun onClose() {
                                // Set before navigating so onResume can repeat the jump if
                                // TemplateActivity is not yet on the stack when this activity
                                // comes back.
                                isSplashAdvClose = true
                                mHandler.removeMessages(312)
                                startImgActivity()
                            }
                        },
                    )
            } ?: run {
                EventTracker.trackEventWithCode("open_screen", 302, "splash")
                startImgActivity()
            }
        }
    }

    private fun startImgActivity() {
        // Reached from the first-run delay, the 312 fallback, ad failure, onClose and onResume;
        // each call fills the bar to 100 and calls TemplateActivity.start again.
        mBinding?.pb?.setProgress(100)
        TemplateActivity.start(
            this,
            type,
            newHotTabType,
            defaultText,
            extraMap,
        )
    }

    override fun onResume() {
        super.onResume()
        // 开屏广告已关闭且模板页不在栈中时跳转
        if (isSplashAdvClose &&
            !ActivityStack.instance.containsActivity(TemplateActivity::class.simpleName)
        ) {
            // Cancels the pending fallback so it cannot open the template screen a second time.
            mHandler.removeMessages(312)
            startImgActivity()
        }
    }
}
