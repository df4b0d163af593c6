/*
 * Every public member funnels into the private send, which maps each parameter to its string form
 * and nulls to empty strings, then passes the event name and that list to the analytics SDK
 * instance. The members differ only in the name and the parameters they supply: varargs forwarded
 * as given, no parameters, a code and type pair, or fixed values. The object keeps no state. The
 * only derived value is the day of the year for the finished-picture event.
 */
package com.obtetro.coloringbynumber.tools

import com.qq.control.QQSDKAnalytics
import java.util.Calendar

/**
 * The app's analytics events. Each member names one kind of event; all of them send the event name and
 * its parameters (key, value pairs, or an ad result code and ad type) to the analytics SDK.
 */
object EventTracker {

    /**
     * Order is kept, so callers passing key, value pairs must alternate them. A null entry becomes
     * an empty string instead of being dropped, which keeps the positions of later entries.
     */
    private fun send(name: String, params: Array<out Any?>) {
        QQSDKAnalytics.instance().logEvent(name, params.map { it?.toString() ?: "" })
    }

    fun trackEvent(name: String, vararg params: Any?) = send(name, params)
    fun trackEventWithCode(name: String, code: Int, type: String) = send(name, arrayOf(code, type))
    fun trackEventWithNumber(name: String, vararg params: Any?) = send(name, params)
    fun trackHomeInit() = send("home_init", emptyArray())
    fun track(name: String, vararg params: Any?) = send(name, params)
    fun trackSuccess(name: String, vararg params: Any?) = send(name, params)
    fun trackResultEvent(name: String, vararg params: Any?) = send(name, params)
    fun trackWatermark(name: String, vararg params: Any?) = send(name, params)
    fun trackAdvPosition(position: Any?) = send("adv_position", arrayOf(position))
    fun trackScene(scene: String) = send(scene, emptyArray())
    fun trackAdScene(scene: String) = send(scene, emptyArray())
    /**
     * The placement becomes the event name; code and type are fixed to 302 and "reward" for every
     * caller.
     */
    fun trackAdFailed(placement: String) = send(placement, arrayOf(302, "reward"))
    fun trackAdResult(name: String, code: Int, type: String) = send(name, arrayOf(code, type))
    fun trackAdEntrance(name: String) = send(name, emptyArray())
    fun trackAdEntranceClose(name: String, code: Int, type: String) = send(name, arrayOf(code, type))
    fun trackAdv(name: String) = send(name, emptyArray())
    fun trackAdvEvent(name: String, code: Int, type: String) = send(name, arrayOf(code, type))
    fun trackClick(name: String, vararg params: Any?) = send(name, params)
    fun trackFeature(name: String, vararg params: Any?) = send(name, params)
    fun trackListLoaded(name: String) = send(name, emptyArray())
    fun trackName(name: String) = send(name, emptyArray())
    fun trackPage(name: String) = send(name, emptyArray())
    /**
     * The caller's name is the event; its one parameter is always the text reward_exposure.
     */
    fun trackRewardExposure(name: String) = send(name, arrayOf("reward_exposure"))
    fun trackTemplateExposure(name: String, vararg params: Any?) = send(name, params)
    fun logEvent(name: String, vararg params: Any?) = send(name, params)
    fun logAdEvent(scene: String, code: Int, type: String) = send(scene, arrayOf(code, type))
    fun logAdResult(name: String, code: Int, type: String) = send(name, arrayOf(code, type))
    fun logAdTrigger(name: String) = send(name, emptyArray())
    fun logExposure(name: String, vararg params: Any?) = send(name, params)
    fun logRewardEvent(name: String) = send(name, emptyArray())
    fun report(name: String, vararg params: Any?) = send(name, params)
    fun reportEvent(name: String, vararg params: Any?) = send(name, params)
    fun reportEventDetailed(name: String, vararg params: Any?) = send(name, params)
    fun reportSimpleEvent(name: String) = send(name, emptyArray())
    fun reportAdEvent(name: String, code: Int, type: String) = send(name, arrayOf(code, type))
    fun reportExposure(name: String, vararg params: Any?) = send(name, params)
    fun reportProgressEvent(name: String) = send(name, emptyArray())
    /**
     * Always named share, with alternating keys and values: location, name, type, in that order.
     */
    fun shareTrack(location: String, name: String, type: String) = send("share", arrayOf("location", location, "name", name, "type", type))
    /**
     * The day comes from currentDay, so 1 February is sent as "32".
     */
    fun recordPicFinish() = send("finish_pic_day", arrayOf("day", currentDay()))

    /** The day of the year, the key under which each day's finished pictures are counted. */
    fun currentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
}

fun String.trackRewardExposure() = EventTracker.trackRewardExposure(this)

/**
 * Top-level alias of logAdEvent: name is the event, and code and type are its two parameters.
 */
fun trackAdEvent(name: String, code: Int, type: String) = EventTracker.logAdEvent(name, code, type)
