/*
 * A base for activities. onCreate runs the subclass hooks in a fixed order: initLayout, then the
 * transparent status bar, then initView and initData, so views exist before they are set up. Each
 * activity owns a main-thread Handler that passes every message to handleAppMessage, and its
 * pending work is cleared in onDestroy. startActivity and finish add slide transitions.
 */
package com.obtetro.coloringbynumber.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.AdInfoBean
import com.obtetro.coloringbynumber.tools.TipToast
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseActivity : AppCompatActivity() {
    @JvmField
    protected val TAG = this::class.simpleName

    fun getTAG() = TAG
    protected var mAdInfoBean: AdInfoBean? = null


    @JvmField
    var mHandler: Handler

    init {
        // Built in init, so it exists before onCreate; the main looper means handleAppMessage runs
        // on the UI thread even when messages are sent from background threads.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                handleAppMessage(msg)
            }
        }
    }

    abstract fun handleAppMessage(msg: Message)

    /**
     * Tries the market scheme first, then the web page for the same id, and shows a toast only
     * when neither URI resolves to an activity. Both launches go through the overridden
     * startActivity, so they also get the slide-in animation.
     */
    private fun enterGooglePlay() {
        val appPackageName = "com.calvofen.by.number"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=$appPackageName")
        if (intent.resolveActivity(packageManager) != null) { //可以接收
            startActivity(intent)
        } else {
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName") //没有应用市场，我们通过浏览器跳转到Google Play
            if (intent.resolveActivity(packageManager) != null) { //可以接收
                startActivity(intent)
            } else {
                TipToast.showTipToast("Fail")
            }
        }
    }

    /**
     * Null entries are skipped, and a null token removes every pending callback and message, so
     * nothing reaches handleAppMessage after destruction.
     */
    private fun releaseHandler(vararg handlers: Handler?) {
        for (h in handlers) {
            h?.removeCallbacksAndMessages(null)
        }
    }

    abstract fun initLayout()

    abstract fun initView()

    abstract fun initData()

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_no, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()

        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

        initView()
        initData()
    }

    override fun onDestroy() {
        releaseHandler(mHandler)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.anim_no)
    }

    open fun needGreenDaoData() = true


    fun startSub(type: String, from: String? = null, pictureId: String? = null) {

    }

    fun restorePurchase() {

    }

    suspend fun queryDbInfo() {
        withContext(Dispatchers.Default) {
        }
    }
}
