package com.obtetro.coloringbynumber.tools

import com.base.module.tools.model_base.tools.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The "yyyy-MM-dd" day strings that the content's activeDate and the day keys use. */
object DateUtils {
    fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))
    fun getDateString(time: Long): String = formatDate(time)
    fun formatTime(time: Long): String = SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Date(time))
    fun isValidTime(time: Long): Boolean = time > 0L

    /** Year, month (1-12) and day of a "yyyy-MM-dd" date; zeros when it does not parse. */
    fun parseDate(date: String?): Triple<Int, Int, Int> {
        val time = TimeUtils.parseDate(date)
        if (time == 0L) return Triple(0, 0, 0)
        val c = Calendar.getInstance().apply { timeInMillis = time }
        return Triple(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
