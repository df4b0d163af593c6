/*
 * Declares one Preferences DataStore, attached to every Context under the file name "app_store",
 * together with a flat set of typed keys for reading and writing its entries. A key holds only a
 * name and a value type; the name string is what is stored on disk, so changing a key's string
 * leaves values saved under the old name unread. Each key is declared once at top level, and the
 * two objects hand out the same key objects under other names for callers. A read returns null for
 * any key that has never been written, so callers supply their own defaults.
 */
package com.obtetro.coloringbynumber.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate keeps one DataStore instance for the process, whichever
 * Context it is reached through; a second DataStore opened on the same "app_store" file in the
 * same process would clash with this one.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_store",
    corruptionHandler = ReplaceFileCorruptionHandler {
        // If the file cannot be parsed, all of its contents are replaced by an empty set, so every
        // key below reads back as absent and callers fall back to their defaults.
        emptyPreferences()
    }
)

val abTestUserScore = stringPreferencesKey("abtest_user_score")
val userScoreFirst = booleanPreferencesKey("user_score_first")
val userScoreSecond = booleanPreferencesKey("user_score_second")
val userScoreSuccess = booleanPreferencesKey("user_score_success")
val abTestSplashAnim = stringPreferencesKey("abtest_splash_anim")
/**
 * An int counter; increments go through DataStore edit, whose read-modify-write is atomic for a
 * single store.
 */
val scoreFinishNumber = intPreferencesKey("score_finish_number")
val abTestPopPage = stringPreferencesKey("abtest_pop_page")
/**
 * Timestamp keys are longs, but the code here does not fix their unit; readers and writers must
 * agree on it.
 */
val lastShowPopTimestamp = longPreferencesKey("last_show_pop_timestamp")
val showPopTempList = stringPreferencesKey("show_pop_temp_list")
val showPopTempMd5 = stringPreferencesKey("show_pop_temp_md5")
val progressBar = stringPreferencesKey("progress_bar")
val loadingAnimation = stringPreferencesKey("loading_animation")
val dailyBanner = stringPreferencesKey("daily_banner")
val collectionLabel = stringPreferencesKey("collection_label")
val breathEffect = stringPreferencesKey("breath_effect")
val collectionDialogTime = longPreferencesKey("collection_dialog_time")
val collectionBack = stringPreferencesKey("collection_back")
val firstOpenAppTimestamp = longPreferencesKey("first_open_app_timestamp")
val drawingAnimation = stringPreferencesKey("drawing_animation")
val tipProps = stringPreferencesKey("tip_props")
val oldHobbyId = stringPreferencesKey("old_hobby_id")
val oldHobbyTimestamp = longPreferencesKey("old_hobby_timestamp")
val interstitialAdvertise = stringPreferencesKey("interstitial_advertise")
val checkIn = stringPreferencesKey("check_in")
val keyOpenDay = intPreferencesKey("key_open_day")
val keyLastTimestamp = longPreferencesKey("key_last_timestamp")
val keyDayOpenCount = intPreferencesKey("key_day_open_count")
val surpriseColor = stringPreferencesKey("surprise_color")
val keyHotLastTimestamp = longPreferencesKey("key_hot_last_timestamp")

/**
 * These boolean keys carry only their names; nothing in this file reads or writes them.
 */
val ltv1Us03 = booleanPreferencesKey("ltv1_US_03")
val ltv1Us04 = booleanPreferencesKey("ltv1_US_04")
val ltv1Us05 = booleanPreferencesKey("ltv1_US_05")
val ltv2Us03 = booleanPreferencesKey("ltv2_US_03")
val ltv2Us04 = booleanPreferencesKey("ltv2_US_04")
val ltv2Us05 = booleanPreferencesKey("ltv2_US_05")
val ltv2Us06 = booleanPreferencesKey("ltv2_US_06")
val ltv7Us01 = booleanPreferencesKey("ltv7_US_01")
val ltv7Us03 = booleanPreferencesKey("ltv7_US_03")
val ltv7Us05 = booleanPreferencesKey("ltv7_US_05")
val ltv7Us07 = booleanPreferencesKey("ltv7_US_07")
val ltv7Us08 = booleanPreferencesKey("ltv7_US_08")
val ltv7Us09 = booleanPreferencesKey("ltv7_US_09")
val ltv7Us10 = booleanPreferencesKey("ltv7_US_10")
val ltv7Us11 = booleanPreferencesKey("ltv7_US_11")

/**
 * The only float key; it must be read and written as a Float, not a Double.
 */
val keyLtvIaaSize = floatPreferencesKey("key_ltv_iaa_size")
val keyAppInstallTime = longPreferencesKey("key_app_install_time") // app安装时间
val keyExploreTabIcon = stringPreferencesKey("key_explore_tab_icon") // 底部导航栏-探索tab的icon资源
val keyAbtestDiscoverPush = stringPreferencesKey("key_abtest_discover_push")
val keyAbtestResultCollection = stringPreferencesKey("key_abtest_result_collection")
val keyAbtestSubscriptionPage = stringPreferencesKey("key_abtest_subscription_page") // 订阅页abTest
val subscriptionWeeklyFirstFree = booleanPreferencesKey("key_subscription_weekly_first_free") // 订阅周会员首购免费

/**
 * Names from here on use upper case, and key names are case-sensitive, so "KEY_X" and "key_x"
 * would be two separate entries.
 */
val keyCheckInStartTime = longPreferencesKey("KEY_CHECK_IN_START_TIME")
val keyFreeRewardTemplateEndTime = longPreferencesKey("KEY_FREE_REWARD_TEMPLATE_END_TIME") // 模板免费领取结束时间

val keyLastInitiativeOpenPageTime = longPreferencesKey("KEY_LAST_INITIATIVE_OPEN_PAGE_TIME") // 上次主动打开页面的时间
val keyFreePaintGuide = booleanPreferencesKey("KEY_FREE_PAINT_GUIDE")

val keyFirstAbRequest = booleanPreferencesKey("KEY_FIRST_AB_REQUEST") // 记录首次ab请求

/** 确认弹窗abTest */
val abtestConfirmPopUp = stringPreferencesKey("KEY_ABTEST_CONFIRM_POP_UP")
/** 拼图abTest */
val abtestJigsaw = stringPreferencesKey("KEY_ABTEST_JIGSAW")
/** 拼图解锁方式 */
val abtestJigsawUnlock = stringPreferencesKey("KEY_ABTEST_JIGSAW_UNLOCK")
/** 拼图边缘abTest */
val abtestJigsawEdge = stringPreferencesKey("KEY_ABTEST_JIGSAW_EDGE")

/** 春节新年活动 */
val abtestChineseNewYear = stringPreferencesKey("KEY_ABTEST_CHINESE_NEW_YEAR")

/** 拼图完成数量 */
val jigsawCompleteNum = stringPreferencesKey("KEY_JIGSAW_COMPLETE_NUM")

/** 奖励次数 */
val rewardTimes = intPreferencesKey("KEY_REWARD_TIMES")

/** 拼图提示次数 */
val jigsawHintNum = intPreferencesKey("KEY_JIGSAW_HINT_NUM")

/**首次进入拼图标识 */
val jigsawFirstInto = booleanPreferencesKey("KEY_JIGSAW_FIRST_INTO")

/**100模板解锁状态 */
val unlockState100 = booleanPreferencesKey("KEY_UNLOCK_STATE_100")

/**144模板解锁状态 */
val unlockState144 = booleanPreferencesKey("KEY_UNLOCK_STATE_144")

/**225模板解锁状态 */
val unlockState225 = booleanPreferencesKey("KEY_UNLOCK_STATE_225")

/** The keys above as members, in the forms that callers use. */
object AppPreferences {
    // The getter qualifies the name with its package because the property has the same name as the
    // top-level key; an unqualified reference would resolve to this property itself and recurse
    // without end.
    val scoreFinishNumber get() = com.obtetro.coloringbynumber.preferences.scoreFinishNumber
    val unlockState100 get() = com.obtetro.coloringbynumber.preferences.unlockState100
    val unlockState144 get() = com.obtetro.coloringbynumber.preferences.unlockState144
    val unlockState225 get() = com.obtetro.coloringbynumber.preferences.unlockState225
    // Each function returns the existing top-level key object, so writes made through
    // AppPreferences and through the top-level val reach the same entry.
    fun getAbtestConfirmPopUp() = abtestConfirmPopUp
    fun getRewardTimes() = rewardTimes
    fun getLoadingAnimation() = loadingAnimation
    fun getTipProps() = tipProps
    fun getInterstitialAdvertise() = interstitialAdvertise
    fun getSurpriseColor() = surpriseColor
    fun getKeyAbtestResultCollection() = keyAbtestResultCollection
    fun getKeyAbtestSubscriptionPage() = keyAbtestSubscriptionPage
    fun getKeyFreePaintGuide() = keyFreePaintGuide
    fun getKeyDayOpenCount() = keyDayOpenCount
    fun getKeyOpenDay() = keyOpenDay
    fun getJigsawCompleteNum() = jigsawCompleteNum
    // Unlike the others, this builds a new key on every call with no top-level counterpart; that
    // still works because key equality is decided by name, so every instance addresses the one
    // "KEY_ABTEST_FREE" entry.
    fun abFreeKey() = stringPreferencesKey("KEY_ABTEST_FREE")
}

/** The open-day keys under their other names. */
object PreferencesKeys {
    /**
     * Returns the same key objects as AppPreferences.getKeyOpenDay and getKeyDayOpenCount, so both
     * sets of names read and write the same two stored ints.
     */
    fun openDayKey() = keyOpenDay
    fun dayOpenCountKey() = keyDayOpenCount
}
