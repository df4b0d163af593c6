package listener

/** The month picker's result. */
interface CalendarListener {
    fun onDateSelected(year: Int, month: Int, day: Int)
    fun onCalendarClosed()
}
