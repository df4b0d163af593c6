package com.obtetro.coloringbynumber.tools

import android.os.SystemClock

/** Drops a second tap that comes within the interval of the last accepted one. */
object ClickThrottle {
    private const val DEFAULT_INTERVAL = 500L
    private var lastClick = 0L

    fun isFastClick(interval: Long = DEFAULT_INTERVAL): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return true
        lastClick = now
        return false
    }

    fun isFastClick(interval: Int): Boolean = isFastClick(interval.toLong())
    fun isBlocked(): Boolean = isFastClick()
    fun isThrottled(interval: Long = DEFAULT_INTERVAL): Boolean = isFastClick(interval)
    fun isTooSoon(interval: Long): Boolean = isFastClick(interval)
}
