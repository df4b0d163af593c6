package com.obtetro.coloringbynumber.ui.checkin.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.base.module.tools.model_base.tools.TimeUtils
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The 14-day check-in. A cycle starts on the first day that finds none running and gives each day a
 * hint or an auto prop (doubled by a reward); days 7 and 14 (index 6 and 13) instead make reward
 * pictures free for one and two days from their check-in day.
 */
class CheckInViewModel : BaseViewModel() {

    companion object {
        const val DAYS = 14
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        /** The check-in page opens by itself once a run while today is not checked in. */
        private var autoStartOffered = false
        private val checkInLock = Mutex()
    }

    val mCheckInPairLiveData = MutableLiveData<Pair<MutableList<CheckInBean>, CheckInBean>>()
    val mCheckedInLiveData = MutableLiveData<CheckInBean>()
    /** Today's day, the free-reward time left in ms, and whether to open the check-in page. */
    val mCheckInTheDayLiveData = MutableLiveData<Triple<CheckInBean, Long, Boolean>>()
    private var countdownJob: Job? = null

    private val dao get() = DBUserManager.getInstance().daoCheckIn()

    private suspend fun currentCycle(): Pair<MutableList<CheckInBean>, CheckInBean> {
        val today = TimeUtils.getDayZeroTime(System.currentTimeMillis())
        var days = dao.queryAll()
        val previous = days
        if (days.size != DAYS || days.none { it.time == today }) {
            days = List(DAYS) { i ->
                CheckInBean(
                    index = i,
                    time = TimeUtils.getDayZeroTime(today + i * DAY_MILLIS + DAY_MILLIS / 2),
                    hintCount = if (i % 2 == 0 && i != 6) 1 else 0,
                    autoCount = if (i % 2 == 1 && i != 13) 1 else 0,
                    unLockCount = when (i) { 6 -> 1; 13 -> 2; else -> 0 }
                )
            }
            dao.insert(days)
        }
        CheckInBean.FREE_REWARD_END_TIME = maxOf(CheckInBean.FREE_REWARD_END_TIME, (previous + days).filter { it.isCheckIn && it.unLockCount > 0 }
            .maxOfOrNull { TimeUtils.getDayZeroTime(it.checkTime) + it.unLockCount * DAY_MILLIS } ?: 0L)
        return days.toMutableList() to days.first { it.time == today }
    }

    fun getCheckInList() {
        viewModelScope.launch(Dispatchers.IO) {
            mCheckInPairLiveData.postValue(currentCycle())
        }
    }

    fun getTheDayCheckIn() {
        viewModelScope.launch(Dispatchers.IO) {
            val today = currentCycle().second
            val autoStart = !today.isCheckIn && !autoStartOffered
            autoStartOffered = true
            val left = (CheckInBean.FREE_REWARD_END_TIME - System.currentTimeMillis()).coerceAtLeast(0L)
            mCheckInTheDayLiveData.postValue(Triple(today, left, autoStart))
        }
    }

    /**
     * Checks [bean]'s day in [count] times (2 after a reward); [reCheckIn] makes up a past day. A day
     * already checked in gives nothing more.
     */
    fun checkIn(bean: CheckInBean, count: Int, reCheckIn: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            checkInLock.withLock {
                if (dao.queryAll().firstOrNull { it.index == bean.index }?.isCheckIn == true) return@launch
                val now = System.currentTimeMillis()
                val checked = bean.copy(isCheckIn = true, checkTime = if (reCheckIn) bean.time else now, checkInCount = count, reCheckIn = reCheckIn)
                dao.insert(listOf(checked))
                AppInfoPreferences.mPaintColorHintCount += checked.hintCount * count
                AppInfoPreferences.mPaintColorAutoCount += checked.autoCount * count
                currentCycle()
                mCheckedInLiveData.postValue(checked)
            }
        }
    }

    /** Ticks once a second from [seconds] down, then calls [onFinish]; a new call replaces the old. */
    fun countdownTime(seconds: Int, onTick: (Int) -> Unit, onFinish: () -> Unit) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            for (left in seconds - 1 downTo 0) {
                delay(1000)
                onTick(left)
            }
            onFinish()
        }
    }
}
