package com.module.tools.calendarview

/** A day in the calendar module: month is 1-based. */
data class Calendar(var year: Int = 0, var month: Int = 0, var day: Int = 0)
