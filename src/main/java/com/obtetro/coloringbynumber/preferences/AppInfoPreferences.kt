/*
 * Every property and accessor goes through read and write, which pick the SharedPreferences getter
 * or putter from the runtime type of the default or value. Delegated vars use pref, which reads on
 * each get and writes on each set. Nothing is cached, so two names on one key agree. Writes go
 * through Editor.apply, so a later read sees the new value at once while the disk write happens
 * afterwards. The nested PreferenceValues object reads and writes keys through the same two
 * functions.
 */
package com.obtetro.coloringbynumber.preferences

import android.content.Context
import android.content.SharedPreferences
import com.base.module.tools.model_base.BaseApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's stored settings and counters (SharedPreferences "app_info"). Callers reach one value under
 * several names (x, x2, getX(), getX2(), setX()); each name below reads and writes the one stored key.
 */
object AppInfoPreferences {

    /**
     * Opened lazily on first use, so BaseApp.app must already be set by then; after that, the one
     * SharedPreferences instance serves every accessor here.
     */
    private val prefs: SharedPreferences by lazy { BaseApp.app.getSharedPreferences("app_info", Context.MODE_PRIVATE) }

    /**
     * The branch comes from the default's runtime type, and the key's stored type must match it:
     * reading a key stored as Long with an Int default makes SharedPreferences throw
     * ClassCastException. For example, read("watch_reward_times", 0) takes the Int branch and
     * calls getInt. A String or null default falls through to getString.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> read(key: String, default: T): T = with(prefs) {
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default as String?)
        } as T
    }

    /**
     * The first apply is Kotlin's scope function, which runs the put on the editor and returns the
     * editor. The second is Editor.apply, which updates memory at once and saves to disk later;
     * without it the put is never saved. A value that is not Boolean, Int, Long, Float or String
     * fails the String cast.
     */
    private fun <T> write(key: String, value: T) = prefs.edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value as String?)
        }
    }.apply()

    /**
     * A property delegate over one key: get calls read and set calls write, so no field holds the
     * value, and the default also fixes the stored type.
     */
    private fun <T> pref(key: String, default: T) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = read(key, default)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = write(key, value)
    }

    /**
     * Returns the object itself, for callers that expect an instance.
     */
    @JvmStatic
    fun getInstance() = this

    /** Subscription state: only a completed purchase may set it; nothing in the app does yet. */
    @get:JvmName("isSubActiveValue")
    var isSubActive: Boolean by pref("is_sub_active", false)
        private set
    fun isSubActive(): Boolean = isSubActive
    /**
     * Ad-free follows the subscription flag alone, so it is false until is_sub_active is stored as
     * true.
     */
    fun isAdFree(): Boolean = isSubActive

    /**
     * Reads true until false is stored.
     */
    @get:JvmName("showPermission2Value") @set:JvmName("showPermission2Value")
    var showPermission2: Boolean by pref("show_permission", true)
    fun getShowPermission(): Boolean = showPermission2
    fun setShowPermission(value: Boolean) { showPermission2 = value }
    /**
     * Reads -1 until a version is stored.
     */
    @get:JvmName("version2Value") @set:JvmName("version2Value")
    var version2: Int by pref("version", -1)
    fun getVersion(): Int = version2
    fun setVersion(value: Int) { version2 = value }
    /**
     * Only written here: no accessor in this object reads cur_version_download.
     */
    fun setCurVersionDownload(value: Boolean) { write("cur_version_download", value) }
    /**
     * The v25 timestamps read 0L until first stored, so any positive stored time is larger.
     */
    @get:JvmName("timeStampV25ResourceListValue") @set:JvmName("timeStampV25ResourceListValue")
    var timeStampV25ResourceList: Long by pref("time_stamp_v25_resource_list", 0L)
    fun getTimeStampV25ResourceList2(): Long = timeStampV25ResourceList
    @get:JvmName("timeStampV25BannerInfoListValue") @set:JvmName("timeStampV25BannerInfoListValue")
    var timeStampV25BannerInfoList: Long by pref("time_stamp_v25_banner_info_list", 0L)
    fun getTimeStampV25BannerInfoList2(): Long = timeStampV25BannerInfoList
    @get:JvmName("timeStampV25BusinessListValue") @set:JvmName("timeStampV25BusinessListValue")
    var timeStampV25BusinessList: Long by pref("time_stamp_v25_business_list", 0L)
    @get:JvmName("timeStampV25CategoryListValue") @set:JvmName("timeStampV25CategoryListValue")
    var timeStampV25CategoryList: Long by pref("time_stamp_v25_category_list", 0L)
    fun getTimeStampV25CategoryList2(): Long = timeStampV25CategoryList
    @get:JvmName("timeStampV25LanguageListValue") @set:JvmName("timeStampV25LanguageListValue")
    var timeStampV25LanguageList: Long by pref("time_stamp_v25_language_list", 0L)
    fun getTimeStampV25LanguageList2(): Long = timeStampV25LanguageList
    fun setTimeStampV25LanguageList(value: Long) { timeStampV25LanguageList = value }
    /**
     * These setters write keys without v25 in the name, and those keys are separate from the v25
     * ones above: setTimeStampBusinessList leaves timeStampV25BusinessList unchanged.
     */
    fun setTimeStampBusinessList(value: Long) { write("time_stamp_business_list", value) }
    fun setTimeStampCategoryList(value: Long) { write("time_stamp_category_list", value) }
    fun setTimeStampExtensionCategoryList(value: Long) { write("time_stamp_extension_category_list", value) }
    fun setTimeStampLanguageList(value: Long) { write("time_stamp_language_list", value) }
    fun getTimeStampSoundBusinessList2(): Long = read("time_stamp_sound_business_list", 0L)
    fun setTimeStampSoundBusinessList(value: Long) { write("time_stamp_sound_business_list", value) }
    fun getTimeStampSoundResourceList2(): Long = read("time_stamp_sound_resource_list", 0L)
    fun setTimeStampSoundResourceList(value: Long) { write("time_stamp_sound_resource_list", value) }
    fun setIsShowFavoritesLabel(value: Boolean) { write("is_show_favorites_label", value) }
    /**
     * finishPicNum2 and finishPicNum share finish_pic_num. getFinishPicNum reads through
     * finishPicNum2 and gives 0 until a count is stored.
     */
    @get:JvmName("finishPicNum2Value") @set:JvmName("finishPicNum2Value")
    var finishPicNum2: Int by pref("finish_pic_num", 0)
    @get:JvmName("finishPicNumValue") @set:JvmName("finishPicNumValue")
    var finishPicNum: Int by pref("finish_pic_num", 0)
    fun getFinishPicNum(): Int = finishPicNum2
    /**
     * Both query-all-packages flags read true until false is stored.
     */
    fun getQueryAllPackages(): Boolean = read("query_all_packages", true)
    fun setQueryAllPackages(value: Boolean) { write("query_all_packages", value) }
    fun getQueryAllPackagesOther(): Boolean = read("query_all_packages_other", true)
    fun setQueryAllPackagesOther(value: Boolean) { write("query_all_packages_other", value) }
    /**
     * PreferenceValues.setAdvEnable writes this same adv_enable key, so advEnable2, getAdvEnable2
     * and isAdvEnable all see its value on the next read. The flag is true until set.
     */
    @get:JvmName("advEnable2Value") @set:JvmName("advEnable2Value")
    var advEnable2: Boolean by pref("adv_enable", true)
    fun getAdvEnable2(): Boolean = advEnable2
    fun isAdvEnable(): Boolean = advEnable2
    fun getUserCreativeTime2(): Long = read("user_creative_time", 0L)
    fun setUserCreativeTime(value: Long) { write("user_creative_time", value) }
    fun getShowSplashEnable2(): Boolean = read("show_splash_enable", true)
    fun setShowSplashEnable(value: Boolean) { write("show_splash_enable", value) }
    fun getOtherBannerEnable2(): Boolean = read("other_banner_enable", true)
    fun setOtherBannerEnable(value: Boolean) { write("other_banner_enable", value) }
    /**
     * Reads 0 until a count is stored.
     */
    fun getWatchRewardTimes2(): Int = read("watch_reward_times", 0)
    fun setWatchRewardTimes(value: Int) { write("watch_reward_times", value) }
    /**
     * PreferenceValues.setShowCommentGuide sets this property, so that setter and this name share
     * show_comment_guide. It is false until set.
     */
    @get:JvmName("showCommentGuide2Value") @set:JvmName("showCommentGuide2Value")
    var showCommentGuide2: Boolean by pref("show_comment_guide", false)
    @get:JvmName("showCommentGuideFinish2Value") @set:JvmName("showCommentGuideFinish2Value")
    var showCommentGuideFinish2: Boolean by pref("show_comment_guide_finish", false)
    @get:JvmName("discoverPageDateValue") @set:JvmName("discoverPageDateValue")
    var discoverPageDate: String by pref("discover_page_date", "")
    @get:JvmName("discoverPageDate2Value") @set:JvmName("discoverPageDate2Value")
    var discoverPageDate2: String by pref("discover_page_date", "")
    /**
     * Reads 0L until a time is stored.
     */
    fun getLastShowCalendarRedDotTipsTime2(): Long = read("last_show_calendar_red_dot_tips_time", 0L)
    fun setLastShowCalendarRedDotTipsTime(value: Long) { write("last_show_calendar_red_dot_tips_time", value) }
    @get:JvmName("hideFinishWorksValue") @set:JvmName("hideFinishWorksValue")
    var hideFinishWorks: Boolean by pref("hide_finish_works", false)
    @get:JvmName("hideFinishWorks2Value") @set:JvmName("hideFinishWorks2Value")
    var hideFinishWorks2: Boolean by pref("hide_finish_works", false)
    fun getHideFinishWorks(): Boolean = hideFinishWorks
    /**
     * displayConfig gives the same hide_finish_works flag as getHideFinishWorks.
     */
    fun displayConfig(): Boolean = hideFinishWorks
    @get:JvmName("vibratorControlValue") @set:JvmName("vibratorControlValue")
    var vibratorControl: Boolean by pref("vibrator_control", true)
    @get:JvmName("vibratorControl2Value") @set:JvmName("vibratorControl2Value")
    var vibratorControl2: Boolean by pref("vibrator_control", true)
    fun getVibratorControl(): Boolean = vibratorControl
    fun getVibratorControl2(): Boolean = vibratorControl
    @get:JvmName("soundEffectControlValue") @set:JvmName("soundEffectControlValue")
    var soundEffectControl: Boolean by pref("sound_effect_control", true)
    @get:JvmName("soundEffectControl2Value") @set:JvmName("soundEffectControl2Value")
    var soundEffectControl2: Boolean by pref("sound_effect_control", true)
    fun getSoundEffectControl2(): Boolean = soundEffectControl
    @get:JvmName("abTestRemoveWaterMark2Value") @set:JvmName("abTestRemoveWaterMark2Value")
    var abTestRemoveWaterMark2: String by pref("ab_test_remove_water_mark", "")
    /**
     * Three names share auto_prop_count, so a write through any one is seen by the others and by
     * getMPaintColorAutoCount2. The three hint_prop_count names below work the same way.
     */
    @get:JvmName("autoPropCountValue") @set:JvmName("autoPropCountValue")
    var autoPropCount: Int by pref("auto_prop_count", 0)
    @get:JvmName("mPaintColorAutoCountValue") @set:JvmName("mPaintColorAutoCountValue")
    var mPaintColorAutoCount: Int by pref("auto_prop_count", 0)
    @get:JvmName("mPaintColorAutoCount2Value") @set:JvmName("mPaintColorAutoCount2Value")
    var mPaintColorAutoCount2: Int by pref("auto_prop_count", 0)
    fun getMPaintColorAutoCount2(): Int = autoPropCount
    @get:JvmName("hintPropCountValue") @set:JvmName("hintPropCountValue")
    var hintPropCount: Int by pref("hint_prop_count", 0)
    @get:JvmName("mPaintColorHintCountValue") @set:JvmName("mPaintColorHintCountValue")
    var mPaintColorHintCount: Int by pref("hint_prop_count", 0)
    @get:JvmName("mPaintColorHintCount2Value") @set:JvmName("mPaintColorHintCount2Value")
    var mPaintColorHintCount2: Int by pref("hint_prop_count", 0)
    fun getMPaintColorHintCount2(): Int = hintPropCount
    /**
     * setCurCalculateDay writes through this property; it reads 0 until stored.
     */
    @get:JvmName("curCalculateDay2Value") @set:JvmName("curCalculateDay2Value")
    var curCalculateDay2: Int by pref("cur_calculate_day", 0)
    fun setCurCalculateDay(value: Int) { curCalculateDay2 = value }
    @get:JvmName("curCalculateOpenDay2Value") @set:JvmName("curCalculateOpenDay2Value")
    var curCalculateOpenDay2: Int by pref("cur_calculate_open_day", 0)
    @get:JvmName("curDayFinishPicCount2Value") @set:JvmName("curDayFinishPicCount2Value")
    var curDayFinishPicCount2: Int by pref("cur_day_finish_pic_count", 0)
    @get:JvmName("curDayFinishPictureNumberValue") @set:JvmName("curDayFinishPictureNumberValue")
    var curDayFinishPictureNumber: Int by pref("cur_day_finish_pic_count", 0)
    fun setCurDayFinishPicCount(value: Int) { curDayFinishPicCount2 = value }
    @get:JvmName("openAppCurDayTimeValue") @set:JvmName("openAppCurDayTimeValue")
    var openAppCurDayTime: String by pref("open_app_cur_day_time", "")
    /**
     * Key user_id with default "0". getDefaultValue, getUserId and getTemplateType all return this
     * one string, and until another id is stored it is "0", the same id HobbyCollectedDao's
     * wrapper methods pass.
     */
    @get:JvmName("defaultValueValue") @set:JvmName("defaultValueValue")
    var defaultValue: String by pref("user_id", "0")
    fun getDefaultValue(): String = defaultValue
    fun getUserId(): String = defaultValue
    fun getTemplateType(): String = defaultValue
    fun getCollectNum2(): Int = read("collect_num", 0)
    fun setCollectNum(value: Int) { write("collect_num", value) }
    fun getDecryptSuccess2(): Boolean = read("decrypt_success", false)
    fun setDecryptSuccess(value: Boolean) { write("decrypt_success", value) }
    fun getMyAvatarFrameUrl(): String = read("my_avatar_frame_url", "")
    fun setMyAvatarFrameUrl(value: String) { write("my_avatar_frame_url", value) }
    @get:JvmName("myAvatarPath2Value") @set:JvmName("myAvatarPath2Value")
    var myAvatarPath2: String by pref("my_avatar_path", "")
    fun getMyAvatarPath(): String = myAvatarPath2
    /**
     * A null path is stored as an empty string, so getMyAvatarPath never returns null.
     */
    fun setMyAvatarPath(value: String?) { myAvatarPath2 = value.orEmpty() }
    fun getMyNickName(): String = read("my_nick_name", "")
    fun setMyNickName(value: String) { write("my_nick_name", value) }
    /**
     * Reads true until false is stored, as do the first-template and pick-colour flags below.
     */
    @get:JvmName("newUserFirstClickColorBallValue") @set:JvmName("newUserFirstClickColorBallValue")
    var newUserFirstClickColorBall: Boolean by pref("new_user_first_click_color_ball", true)
    /**
     * Each first-template flag has two names over one key.
     */
    @get:JvmName("userFirstDoneTemplate2Value") @set:JvmName("userFirstDoneTemplate2Value")
    var userFirstDoneTemplate2: Boolean by pref("user_first_done_template", true)
    @get:JvmName("putUserFirstDoneTemplateValue") @set:JvmName("putUserFirstDoneTemplateValue")
    var putUserFirstDoneTemplate: Boolean by pref("user_first_done_template", true)
    @get:JvmName("userFirstInTemplate2Value") @set:JvmName("userFirstInTemplate2Value")
    var userFirstInTemplate2: Boolean by pref("user_first_in_template", true)
    @get:JvmName("putUserFirstInTemplateValue") @set:JvmName("putUserFirstInTemplateValue")
    var putUserFirstInTemplate: Boolean by pref("user_first_in_template", true)
    @get:JvmName("showPickColorPopupValue") @set:JvmName("showPickColorPopupValue")
    var showPickColorPopup: Boolean by pref("show_pick_color_popup", true)
    @get:JvmName("showPickColorPopup2Value") @set:JvmName("showPickColorPopup2Value")
    var showPickColorPopup2: Boolean by pref("show_pick_color_popup", true)
    fun getUrlTestMode2(): Boolean = read("url_test_mode", false)
    /**
     * These four keys are only written here, except new_user_template_finish, which
     * PreferenceValues.newUserTemplateFinish2 reads.
     */
    fun setNewUserTemplateInfo(value: String) { write("new_user_template_info", value) }
    fun setNewUserTemplateTimeStamp(value: Long) { write("new_user_template_time_stamp", value) }
    fun setNewUserTemplateDate(value: String) { write("new_user_template_date", value) }
    fun setNewUserTemplateFinish(value: Boolean) { write("new_user_template_finish", value) }

    /** The values that the content server's configuration sets. */
    object PreferenceValues {
        /**
         * Kotlin lets this nested object call the outer object's private read and write.
         */
        fun setAdvEnable(value: Boolean) { write("adv_enable", value) }
        /**
         * Sets through showCommentGuide2, so the value lands on show_comment_guide.
         */
        fun setShowCommentGuide(value: Boolean) { showCommentGuide2 = value }
        /**
         * Reads with default false, so it stays false until setNewUserTemplateFinish stores true.
         */
        val newUserTemplateFinish2: Boolean get() = read("new_user_template_finish", false)
    }
}
