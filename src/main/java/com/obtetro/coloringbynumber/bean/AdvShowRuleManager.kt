/*
 * Holds shared ad timing state and a table of display rules keyed by event name. Callers record
 * close times in the two timestamp fields, and determineAdInterval checks both. getAdvShowRule
 * reads the table and returns (1, 0) for keys it lacks.
 */
package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.tools.AppLog

object AdvShowRuleManager {
    const val ADS_STATUS = 1
    var justRewardClose = false

    var mLastAdvCloseTime = 0L
    var mNewLastAdvCloseTime = 0L

    const val ADV_INTERVAL_TIME = 20000L
    const val NEW_ADV_INTERVAL_TIME = 5000L

    const val NEW_USER_ENTER = "NEW_USER_ENTER"
    const val ENTER = "ENTER"
    const val DOING = "DOING"
    const val CONTINUE = "CONTINUE"
    const val RESET = "RESET"
    const val QUITE = "QUITE"

    /**
     * These defaults apply until putAdvShowRule replaces them; NEW_USER_ENTER and QUITE get
     * frequency 3.
     */
    private val hashMap:HashMap<String ,AdvShowRuleBean> = hashMapOf(
        NEW_USER_ENTER to AdvShowRuleBean(3, 0),
        ENTER to AdvShowRuleBean(1, 0),
        DOING to AdvShowRuleBean(1, 0),
        CONTINUE to AdvShowRuleBean(1, 0),
        RESET to AdvShowRuleBean(1, 0),
        QUITE to AdvShowRuleBean(3, 0)
        )

    /** True when more than [intervalTime] ms have passed since both recorded ad-close times. */
    fun determineAdInterval(intervalTime: Long = NEW_ADV_INTERVAL_TIME):Boolean {
        val curTime = System.currentTimeMillis()

        AppLog.log("tag_1.1.2_AD","determineAdInterval  curTime = ${curTime}  mNewLastAdvCloseTime = ${mNewLastAdvCloseTime}" +
                "  mLastAdvCloseTime = ${mLastAdvCloseTime}")

        // Both gaps must exceed intervalTime: with the 5000 ms default, a close 4000 ms ago in
        // either field gives false.
        return curTime - mNewLastAdvCloseTime > intervalTime && curTime - mLastAdvCloseTime > intervalTime
    }

    fun getAdvShowRule(key:String):AdvShowRuleBean {
        return hashMap[key] ?: AdvShowRuleBean(1, 0)
    }

    fun putAdvShowRule(hm:HashMap<String, AdvShowRuleBean>) {
        // Clearing first drops the old keys, so keys missing from hm fall back to the default.
        hashMap.clear()
        hashMap.putAll(hm)
    }

}
