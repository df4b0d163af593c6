package com.obtetro.coloringbynumber.tools

import com.base.module.tools.model_base.tools.TimeUtils
import java.util.Calendar

/** Whether a content date ("yyyy-MM-dd" or milliseconds) is today. */
object ActiveDateChecker {
    fun isActive(time: Long): Boolean = time > 0L && TimeUtils.getZeroTime(time) == TimeUtils.getZeroTime(System.currentTimeMillis())
    fun isActive(date: String?): Boolean = isActive(TimeUtils.parseDate(date))
    fun isActiveDate(date: String?): Boolean = isActive(date)
    fun isToday(date: String?): Boolean = isActive(date)

    /** Month (0-11) and day of the month of [time]. */
    fun monthDay(time: Long): Pair<Int, Int> {
        val c = Calendar.getInstance().apply { timeInMillis = time }
        return c.get(Calendar.MONTH) to c.get(Calendar.DAY_OF_MONTH)
    }
}
