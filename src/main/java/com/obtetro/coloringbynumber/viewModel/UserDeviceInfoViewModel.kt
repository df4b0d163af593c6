package com.obtetro.coloringbynumber.viewModel

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import com.obtetro.coloringbynumber.tools.EventTracker

/** Measures how long one use of the app lasts, from the home screen's start until it closes. */
class UserDeviceInfoViewModel : ViewModel() {

    private var useStart = 0L

    fun requestSingleUseTime() {
        if (useStart == 0L) useStart = SystemClock.elapsedRealtime()
    }

    override fun onCleared() {
        if (useStart != 0L) {
            EventTracker.trackEvent("single_use_time", (SystemClock.elapsedRealtime() - useStart) / 1000)
        }
    }
}
