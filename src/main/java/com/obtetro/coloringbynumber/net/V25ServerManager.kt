/*
 * Keeps the app's start-up server data and several persisted switches in step: startLoadV25Api
 * launches, on the IO dispatcher, a run that fetches six requests in parallel and waits for all of
 * them. It then marks the object initialized, notifies DataSyncManager and refreshes the new-user
 * templates. The update methods reduce the response lists for the package, comment-guide and ad
 * switches to single booleans written to AppInfoPreferences, mostly falling back to true. Mutexes,
 * the whitelist and several private loaders reach the package's sync jobs through the getters near
 * the end.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.ui.jigsaw.manager.DataSyncManager
import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.AdvEnable
import com.obtetro.coloringbynumber.bean.QueryAllPackage
import com.obtetro.coloringbynumber.bean.ScoreBean
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object V25ServerManager {
    private const val TAG = "V25ServerManager"

    /** 是否已初始化 */
    var initialized = false

    val languageMutex = Mutex()
    /**
     * 加载并行语言的网络请求
     */
    private suspend fun loadLanguageV25Api() {
        // 并行语言接口
        withContext(Dispatchers.IO) { languageV25Api() }
    }

    private val newUserTemplateMutex = Mutex()
    /**
     * 加载新手指引的网络请求
     */
    private suspend fun loadNewUserTemplate() {
        // 新手指引接口
        withContext(Dispatchers.IO) {newUserTemplate() }
    }

    /**
     * 更新vivo渠道的全包开关（仅1.2.0版本的开关取网络值），同时更新持久化开关。
     * organic：自然量
     * other：非自然量
     */
    fun updatePackageSwitches(list: List<QueryAllPackage>, isSpecial: Boolean = false) {
        // 判断是否有vivo渠道的开关
        var hasVivoChannel = false

        // 遍历列表
        for (bean in list) {
            // Each vivo entry writes its switch, so with duplicate entries for the same attNetwork
            // the last one in the list wins.
            if (bean.channel == "vivo") {
                // 含有vivo渠道开关
                hasVivoChannel = true
            } else {
                // 跳过非vivo渠道的开关
                continue
            }

            // 更新自然量切换
            if (bean.attNetwork == "organic") {
                // 遍历自然量
                if (bean.version == 120) {
                    // 1.2.0版本取网络开关
                    val open = if (isSpecial) {
                        // 特殊情况下关闭自然量的全包开关
                        false
                    } else {
                        // Example: a vivo, organic, version 120 entry with isOpen true stores true
                        // when isSpecial is false, but false when isSpecial is true.
                        bean.isOpen
                    }
                    AppInfoPreferences.setQueryAllPackages(open)
                } else {
                    // 其他版本默认开启该开关
                    AppInfoPreferences.setQueryAllPackages(true)
                }
            }

            // isSpecial has no effect on the non-organic switch.
            if (bean.attNetwork == "other") {
                if (bean.version == 120) {
                    // 1.2.0版本取网络开关
                    AppInfoPreferences.setQueryAllPackagesOther(bean.isOpen)
                } else {
                    // 其他版本默认开启该开关
                    AppInfoPreferences.setQueryAllPackagesOther(true)
                }
            }
        }

        // Reached only when no entry had channel vivo, an empty list included; only the organic
        // switch is reset, and the other switch keeps its stored value.
        if (!hasVivoChannel) {
            // 无vivo渠道的开关，做默认处理
            applyDefaultSettings()
        }
    }

    /**
     * 未找到vivo渠道的开关的默认处理
     */
    private fun applyDefaultSettings() {
        AppInfoPreferences.setQueryAllPackages(true)
    }

    /**
     * 更新用户评论引导的网络开关和持久化开关开关
     * @param list 用户评论引导列表
     */
    private fun applyScoreBeans(list: List<ScoreBean>) {
         // 指定设备的用户评论信息
        var matchScoreBean: ScoreBean? = null
        // other设备的用户评论信息
        var otherScoreBean: ScoreBean? = null

        // 遍历列表
        for (scoreBean in list) {
            // A device-model match wins over an "other" entry whatever their order; among several
            // entries for the same device, the last one is kept.
            if (scoreBean.device == DeviceUtils.getDeviceModel()) {
                // 找到当前设备的信息
                matchScoreBean = scoreBean
            } else if (scoreBean.device == "other") {
                // 找到other设备的信息
                otherScoreBean = scoreBean
            }
        }

        LogUtil2.log(TAG, "scoreBean = $matchScoreBean")
        LogUtil2.log(TAG, "otherScoreBean = $otherScoreBean")
        // Example: entries [other/120/isOpen false, this model/version 110] store true, because
        // the model match is chosen and its version is not 120.
        if (matchScoreBean != null) {
            // 存在当前设备的开关信息
            val showCommentGuide: Boolean = if (matchScoreBean.version == 120) {
                // 取1.2.0的开关信息
                matchScoreBean.isOpen
            } else {
                // 默认为true
                true
            }
            // 写入持久化开关
            AppInfoPreferences.PreferenceValues.setShowCommentGuide(showCommentGuide)
        } else {
            // 不存在当前设备的开关信息，取other（其他）设备的开关信息
            if (otherScoreBean != null) {
                // 存在other设备的开关信息
                val showCommentGuide: Boolean
                if (otherScoreBean.version == 120) {
                    // 取1.2.0的开关信息
                    showCommentGuide = otherScoreBean.isOpen
                } else {
                    // 默认为true
                    showCommentGuide = true
                }
                // 写入持久化开关
                AppInfoPreferences.PreferenceValues.setShowCommentGuide(showCommentGuide)
            } else {
                // 默认为true
                AppInfoPreferences.PreferenceValues.setShowCommentGuide(true)
            }
        }
    }

    val bannerMutex = Mutex()
    /**
     * 加载Banner的网络请求
     */
    private suspend fun loadV25BannerInfo() {
        // Banner接口
        withContext(Dispatchers.IO) { v25BannerInfoApi() }
    }

    private val resourceMutex = Mutex()
    /**
     * 加载所有图片资源内容的网络请求
     */
    private suspend fun loadV25ResourceContent() {
        // 资源内容接口
        withContext(Dispatchers.IO) { v25ResourceContentApi() }
    }

    /**
     * 刷新新手模板信息
     */
    private suspend fun refreshUserTemplate() {
        if (!initialized) {
            // 未初始化完成，直接返回
            return
        }

        // Until the guide is finished, templates are fetched from the server instead of refreshed
        // through the view model; the early return keeps both from running.
        if (!AppInfoPreferences.PreferenceValues.newUserTemplateFinish2) {
            // 新手指引未完成，加载新手指引
            loadNewUserTemplate()
            return
        }

        // 新手指引完成，通过AppViewModel刷新模板信息
        App.instance.appViewModel?.refreshNewUserTemplate()
    }

    private val cloudControlMutex = Mutex()
    /**
     * 加载云控开关
     */
    private suspend fun loadCloudControl() {
        // 云控接口
        withContext(Dispatchers.IO) { cloudControlByNet() }
    }

    private val whiteListMutex = Mutex()
    /**
     * Nothing in this object adds to the list; it is filled through the mutable list that
     * getWhiteList returns, and isInWhiteList reads it.
     */
    private val whiteList = mutableListOf<String>()
    /**
     * 加载白名单
     */
    private suspend fun loadWhiteList() {
        // 白名单接口
        withContext(Dispatchers.IO) { com.obtetro.coloringbynumber.net.getWhiteList() }
    }

    /**
     * 更新广告开关
     * advEnableList 广告开关
     */
    private fun updateAdvEnable(advEnableList: List<AdvEnable>?) {
        if (advEnableList != null) {
            var find: AdvEnable? = null
            // Scans from the end, so the last vivo entry with version 120 wins; vivo entries with
            // any other version are ignored here, whereas updatePackageSwitches stores true for
            // them.
            for (index in advEnableList.size - 1 downTo 0) {
                val advEnable = advEnableList[index]
                if ("vivo" == advEnable.channel && 120 == advEnable.version) {
                    find = advEnable
                    break
                }
            }
            // A null list, an empty list or no vivo/120 match all fall through to storing true.
            if (find != null) {
                // 已找到
                AppInfoPreferences.PreferenceValues.setAdvEnable(find.isOpen)
                return
            }
        }
        // 未找到
        AppInfoPreferences.PreferenceValues.setAdvEnable(true)
    }

    val categoryMutex = Mutex()
    /**
     * 加载分类列表的网络请求
     */
    private suspend fun loadCategoryList() {
        // 分类列表接口
        withContext(Dispatchers.IO) { categoryListByNet() }
    }

    /**
     * 开始加载V25版本的网络接口
     */
    fun startLoadV25Api() {
        // Each call starts a separate run in a new scope that nothing here cancels; the caller
        // returns at once without waiting for the loads.
        CoroutineScope(Dispatchers.IO).launch {
            loadStartV25Api()
        }
    }

    /**
     * 下载V25的zip资源包
     */
    suspend fun downloadZipFile(zipUrl: String, filePath: String) : String? {
        return withContext(Dispatchers.IO) {
            // Fully qualified so the call reaches the package-level download function rather than
            // recursing into this suspend member of the same name; its nullable result is passed
            // through unchanged.
            com.obtetro.coloringbynumber.net.downloadZipFile(zipUrl, filePath)
        }
    }

    /**
     * 是否在白名单里面
     */
    fun isInWhiteList(androidId: String?) : Boolean {
        // Null and empty ids are denied before the list is consulted.
        if (androidId.isNullOrEmpty()) {
            // 无权限
            return false
        }

        // An empty whitelist, including before anything has filled it, denies every id.
        if (whiteList.isNotEmpty()) {
            // 白名单存在时，判断是否在其中
            return whiteList.contains(androidId)
        }

        // 以上都不满足，无权限
        return false
    }

    // The forms in which the sync jobs in this package reach the members above.
    fun getCloudControlMutex() = cloudControlMutex
    fun getResourceMutex() = resourceMutex
    fun getWhiteListMutex() = whiteListMutex
    /**
     * loadWhiteList uses the package-qualified name because an unqualified getWhiteList() inside
     * this object would resolve to this member.
     */
    fun getWhiteList() = whiteList
    fun callUpdateAdvEnable(list: List<AdvEnable>?) = updateAdvEnable(list)
    /**
     * A null list becomes empty, so updatePackageSwitches takes the no-vivo branch and stores true
     * for the organic switch; isSpecial is always false on this path.
     */
    fun updateQueryAllPackages(list: List<QueryAllPackage>?) = updatePackageSwitches(list.orEmpty())
    /**
     * A null list likewise ends with the comment guide switch stored as true.
     */
    fun callApplyScoreBeans(list: List<ScoreBean>?) = applyScoreBeans(list.orEmpty())
    suspend fun callLoadV25BannerInfo() = loadV25BannerInfo()
    suspend fun callLoadCategoryList() = loadCategoryList()
    suspend fun callLoadLanguageV25Api() = loadLanguageV25Api()
    suspend fun callLoadV25ResourceContent() = loadV25ResourceContent()

    /** The start-up sync: every list, the cloud control and the whitelist; then the new-user templates. */
    private suspend fun loadStartV25Api() {
        // coroutineScope suspends until all six children finish; if any fails, awaitAll rethrows
        // and the siblings are cancelled, so initialized stays false and neither the notification
        // nor the template refresh runs.
        coroutineScope {
            listOf(
                async { languageJob() }, async { categoryApiJob() }, async { bannerApiJob() }, async { resourceApiJob() },
                async { loadCloudControl() }, async { loadWhiteList() }
            ).awaitAll()
        }
        // Must be set before refreshUserTemplate, which returns immediately while the flag is
        // false.
        initialized = true
        DataSyncManager.notifySynced()
        refreshUserTemplate()
    }
}
