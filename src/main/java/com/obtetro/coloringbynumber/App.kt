/*
 * Sets up the application, with most setup done only in the main process, whose name equals the
 * package name. In that process it publishes itself through the companion accessors, creates
 * app-wide view models and SDK, crash-report, screen and lifecycle helpers, and resets cached V25
 * timestamps when a stored version differs. It then starts V25 loading and binds the music
 * service. Before the process check, any other process gets its own WebView data directory. The
 * shared flows and live data fields are held here for other components to use.
 */
package com.obtetro.coloringbynumber

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.base.module.tools.model_base.BaseApp
import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.achievement.viewmodel.ViewModelAchievement
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.music.MusicService
import com.obtetro.coloringbynumber.music.MusicViewModel
import com.obtetro.coloringbynumber.net.V25ServerManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.viewModel.AppViewModel
import com.qq.control.QQSDKInit
import com.qq.tools.ToolsUtil
import com.tencent.bugly.crashreport.CrashReport
import lifecycle.ActivityLifecycleTracker
import report.ReportInit
import screen.ScreenUtils
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

class App : BaseApp() {

    companion object AppCompanion {

        private const val TAG = "PaintLyApplication"

        /**
         * Set only in onCreate after the main-process check, so reading it in another process, or
         * before onCreate, throws UninitializedPropertyAccessException.
         */
        lateinit var mInstance: App

        /**
         * The JvmName keeps this getter from compiling to getInstance(), which would clash with
         * the getInstance() function below.
         */
        @get:JvmName("instanceValue")
        val instance: App get() = mInstance

        fun instance(): App = mInstance

        fun getInstance(): App = mInstance

        fun getContext(): Context = mInstance

        /**
         * Scans the running-process list for the entry whose pid matches; returns null when the
         * list is unavailable or nothing matches.
         */
        fun getProcessName(cxt: Context, pid: Int): String? {
            val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningApps = am.runningAppProcesses ?: return null
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
            return null
        }
    }

    //类似单例模式，确保全局获取的ViewModel是同一个对象
    var appViewModel: AppViewModel? = null

    // 成就系统 ViewModel
    var achievementViewModel: ViewModelAchievement? = null

    var musicEnabled: Boolean = false

    lateinit var viewModelStore: ViewModelStore
        private set

    // 音乐 ViewModel
    lateinit var musicViewModel: MusicViewModel
        private set

    // 音乐服务
    var musicService: MusicService? = null
        private set

    var progressLiveData = MutableLiveData<Boolean>()

    val templateFlow = MutableSharedFlow<BeanTemplateInfoDBM>()

    val purchaseLiveData = MutableLiveData<Boolean>()

    var mode = 1

    val progressFlow = MutableSharedFlow<Int>()

    /**
     * Makes sure a directory named s exists under dataDir, first deleting a plain file of that
     * name.
     */
    private fun ensureDataDir(s:String){
        val file = File(dataDir, s)
        if (file.exists()) {
            if (!file.isDirectory) {
                file.delete()
                file.mkdirs()
            }
        }else{
            file.mkdirs()
        }
    }

    /**
     * From API 28 the framework reports the name directly; earlier versions fall back to scanning
     * running processes, and any exception leaves the result null.
     */
    private fun getCurrentProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        var processName: String? = null
        try {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (info in am.runningAppProcesses) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName
                    break
                }
            }
        } catch (e: Exception) {
        }
        return processName
    }

    /**
     * From API 28 WebView does not allow processes to share one data directory, so each process
     * other than the main one gets a suffix, with "sub_process" used when no name is found.
     */
    private fun initWebViewDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getCurrentProcessName()
            if (packageName != processName) {
                val processNameString = processName ?: "sub_process"
                WebView.setDataDirectorySuffix(processNameString)
                
                // 确保数据目录存在
                try {
                    // Creates the suffixed WebView directory ahead of time; failures are ignored.
                    val webviewDir = File(dataDir, "app_webview_$processNameString")
                    if (!webviewDir.exists()) {
                        webviewDir.mkdirs()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil2.log(TAG, "onCreate")

        // 必须在Application创建之初尽早进行WebView设置
        initWebViewDirectory()

        // The comparison ignores case; a null name also fails it, so that process skips all setup
        // below and leaves mInstance, viewModelStore and musicViewModel unset.
        var processName: String? = getProcessName(this, android.os.Process.myPid())
        LogUtil2.log(TAG, "processName = $processName")
        if (!packageName.equals(processName, true)) {
            return
        }
        mInstance = this

        // This store belongs to App, so MusicViewModel lives as long as the process rather than
        // any activity.
        viewModelStore = ViewModelStore()
        musicViewModel = ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[MusicViewModel::class.java]

        QQSDKInit.instance().init(this)
        ToolsUtil.setWXOpenId("YOUR_WX_OPEN_ID")

        // 初始化Bugly
        if (!AppInfoPreferences.showPermission2) {
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
            ReportInit.init()
        }

        // AppViewModel 初始化
        appViewModel = ViewModelProvider.AndroidViewModelFactory(this)
            .create(AppViewModel::class.java)

        ScreenUtils.init(this)

        // 初始化创作成就系统
        achievementViewModel = ViewModelProvider.AndroidViewModelFactory(this)
            .create(ViewModelAchievement::class.java)
        achievementViewModel?.achievementInit()

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        // 版本号不一致时重置 V25 数据的时间戳
        if (120 != AppInfoPreferences.version2) {
            AppInfoPreferences.timeStampV25ResourceList = 0L
            AppInfoPreferences.timeStampV25BannerInfoList = 0L
            AppInfoPreferences.timeStampV25BusinessList = 0L
            AppInfoPreferences.timeStampV25CategoryList = 0L
            AppInfoPreferences.timeStampV25LanguageList = 0L
        }

        // V25 Info 获取数据初始化
        V25ServerManager.startLoadV25Api()
        
        // 绑定音乐服务
        bindMusicService()
    }

    /**
     * unbindService throws when nothing is bound, as in a process that returned before
     * bindMusicService, so the error is swallowed.
     */
    override fun onTerminate() {
        super.onTerminate()
        try {
            unbindService(musicConnection)
        } catch (_: Throwable) {}
    }

    // 绑定/解绑音乐服务
    private val musicConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The as? cast leaves musicService null when the binder is not a LocalBinder.
            val b = service as? MusicService.LocalBinder
            musicService = b?.getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Cleared on disconnect, so callers must check musicService for null.
            musicService = null
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; musicService stays null until
     * onServiceConnected runs later.
     */
    private fun bindMusicService() {
        val intent = Intent(this, MusicService::class.java)
        bindService(intent, musicConnection, Context.BIND_AUTO_CREATE)
    }
}
