/*
 * Supplies the month picker's limits and its marked days. The lower limit comes from the pair
 * given to settingLastCalendar, the upper limit from today, and queryCalendarInfo posts one
 * calendar-view Calendar per picture date found. If settingLastCalendar is never called or gets
 * null, the minimum falls back to today's year and month, so the range is only the current month.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.module.tools.calendarview.Calendar
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The month picker's range and marks: from the earliest calendar month (given by the calendar tab)
 * to today, with each day that has a calendar picture.
 */
class ViewModelCalendarDialog : BaseViewModel() {

    val mLiveDataCalendar = MutableLiveData<List<Calendar>>()
    /**
     * Captured once when the view model is made, so the max getters keep that day even if the
     * picker stays open past midnight.
     */
    private val today = java.util.Calendar.getInstance()
    /**
     * A (year, month) pair, null until settingLastCalendar sets it.
     */
    private var first: Pair<Int, Int>? = null

    fun settingLastCalendar(lastCalendar: Pair<Int, Int>?) {
        first = lastCalendar
    }

    fun getMinYear(): Int = first?.first ?: getMaxYear()

    fun getMinMonth(): Int = first?.second ?: getMaxMonth()

    fun getMaxYear(): Int = today.get(java.util.Calendar.YEAR)

    /**
     * java.util.Calendar counts months from 0, so 1 is added: January becomes 1.
     */
    fun getMaxMonth(): Int = today.get(java.util.Calendar.MONTH) + 1

    fun getMaxDay(): Int = today.get(java.util.Calendar.DAY_OF_MONTH)

    fun queryCalendarInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // The first ten characters of each activeDate, in yyyy-MM-dd form, are split on "-"
            // into year, month and day. A null activeDate is skipped, while a part that is not a
            // number, or fewer than three parts, makes this throw.
            val days = V25DBDataManager.getInstance().v25DaoResource()
                .queryResourceByCalendar(curDay = DateUtils.formatDate(System.currentTimeMillis()))
                .mapNotNull { it.activeDate?.take(10)?.split("-")?.map(String::toInt) }
                .map { (year, month, day) -> Calendar(year, month, day) }
            mLiveDataCalendar.postValue(days)
        }
    }
}
