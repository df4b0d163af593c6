package com.base.module.tools.model_base.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Day boundaries, the "yyyy-MM-dd" dates of the content, and countdown text. */
object TimeUtils {

    /** Midnight (local time) of the day that [time] falls in. */
    @JvmStatic
    fun getZeroTime(time: Long): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    @JvmStatic
    fun getDayZeroTime(time: Long): Long = getZeroTime(time)

    /** Milliseconds of a "yyyy-MM-dd" date at local midnight; 0 when it is missing or does not parse. */
    @JvmStatic
    fun parseDate(date: String?): Long {
        if (date.isNullOrBlank()) return 0L
        return runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(date.trim())!!.time }
            .getOrDefault(0L)
    }

    @JvmStatic
    fun parseDateToMillis(date: String?): Long = parseDate(date)

    /** A countdown as "HH:mm:ss". */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val seconds = (ms.coerceAtLeast(0L) + 999L) / 1000L
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
