/*
 * Builds today's date as yyyy-MM-dd text from the system clock each time it is called.
 */
package com.obtetro.coloringbynumber.sound.db.dao

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getTodayDate(): String = formatTodayDate()

private fun formatTodayDate(): String {
    val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return df.format(Date())
}
