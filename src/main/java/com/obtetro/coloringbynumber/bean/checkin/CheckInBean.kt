package com.obtetro.coloringbynumber.bean.checkin

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One day of the 14-day check-in: whether and when it was checked in (checkInCount 2 when doubled by a
 * reward, reCheckIn when made up later), the hint and auto props it gives and the pictures it unlocks.
 */
@Entity
data class CheckInBean(
    @PrimaryKey
    var index: Int = 0,
    var time: Long = 0L,
    @get:JvmName("getIsCheckIn") @set:JvmName("setIsCheckIn")
    var isCheckIn: Boolean = false,
    var checkTime: Long = 0L,
    var checkInCount: Int = 0,
    var reCheckIn: Boolean = false,
    var hintCount: Int = 0,
    var autoCount: Int = 0,
    var unLockCount: Int = 0,
    @Ignore
    var itemType: Int = 0,
) {
    @Ignore
    fun isCheckIn(): Boolean = isCheckIn

    companion object {
        /** Until when (milliseconds) the pictures that a check-in unlocked are free to paint. */
        @JvmStatic
        var FREE_REWARD_END_TIME = 0L
    }
}
