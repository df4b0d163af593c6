package listener

/** The month picker's answers: a day picked (month 1-based), and the picker closed however it ended. */
interface CalendarListener {
    fun onDateSelected(selectYear: Int, selectMonth: Int, selectDay: Int)
    fun onDismiss()
}
