/*
 * Works out in viewModelScope how many local calendar days have passed since the app was first
 * opened. On the first run it stores the first-open timestamp, and it resets the day's open count
 * whenever the stored day differs from today. startOfDay supplies the local midnights that the day
 * count is measured between.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.preferences.firstOpenAppTimestamp
import com.obtetro.coloringbynumber.preferences.keyDayOpenCount
import com.obtetro.coloringbynumber.preferences.keyOpenDay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SplashViewModel : ViewModel() {

    /**
     * Stores which day since the first start today is (0 on that day) and, on a new day, restarts
     * the day's colouring-screen open count that the interstitial positions read.
     */
    fun calculateCurDayTimeAboutAdVert() {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            // 0L means no first-open time is stored yet; that run takes now as the first day, so
            // the count starts at 0.
            var first = DataStoreManager.get(firstOpenAppTimestamp, 0L)
            if (first == 0L) {
                first = now
                DataStoreManager.put(firstOpenAppTimestamp, now)
            }
            // Both times are cut to local midnight before subtracting, and the extra hour keeps
            // toDays from rounding down a day shortened by a clock change. Example: first open at
            // 22:00, now 08:00 two days later; the midnights are 48 h apart, plus 1 h gives 49 h,
            // and toDays gives 2.
            val day = TimeUnit.MILLISECONDS.toDays(startOfDay(now) - startOfDay(first) + TimeUnit.HOURS.toMillis(1)).toInt()
            // With -1 as the default, a first run always stores its day and zeroes the count.
            if (DataStoreManager.get(keyOpenDay, -1) != day) {
                DataStoreManager.put(keyOpenDay, day)
                DataStoreManager.put(keyDayOpenCount, 0)
            }
        }
    }

    /**
     * Calendar.getInstance() uses the default time zone, so days follow the device's local clock.
     */
    private fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
