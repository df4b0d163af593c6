/*
 * Reads dated calendar pictures on the IO dispatcher and pairs each with the user's template by
 * resource id. It then flattens them into typed rows: a header and an ad row from the first
 * picture, a month title at each change of month, and one cell per picture. The list and the last
 * month reached are posted.
 */
package com.obtetro.coloringbynumber.calendar.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.calendar.CalendarBean
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The calendar tab: today's picture as the header, the ad row, then each month's title and its daily
 * pictures, newest first, up to today; also the earliest (year, month) for the month picker.
 */
class CalendarViewModel : BaseViewModel() {

    val calendarListObserver = MutableLiveData<List<CalendarBean>>()
    val calendarLastYearMonth = MutableLiveData<Pair<Int, Int>>()

    fun requestHomeCalendarData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Rows without activeDate are dropped here, which keeps the !! on activeDate below
            // from throwing.
            val resources = V25DBDataManager.getInstance().v25DaoResource()
                .queryResourceByCalendar(curDay = DateUtils.formatDate(System.currentTimeMillis()))
                .filter { !it.activeDate.isNullOrEmpty() }
            // Pictures with no template map to null; when two templates share a resource id,
            // associateBy keeps the last.
            val templates = DBUserManager.getInstance().daoTemplate()
                .queryTemplatesByResourceIds(AppInfoPreferences.getDefaultValue(), resources.map { it.id })
                .associateBy { it.packageResourceId }
            val week = SimpleDateFormat("EEE", Locale.getDefault())
            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val list = mutableListOf<CalendarBean>()
            var lastMonth: Pair<Int, Int>? = null
            // activeDate must start with yyyy-MM-dd; take(10) drops any time part, and fewer than
            // three numbers makes the destructuring or toInt throw.
            resources.forEachIndexed { index, resource ->
                val (year, month, day) = resource.activeDate!!.take(10).split("-").map { it.toInt() }
                val info = BeanResourceRelationTemplateInfo(resource, templates[resource.id])
                val weekName = dayFormat.parse(resource.activeDate!!.take(10))?.let { week.format(it) }
                fun cell(type: Int) = CalendarBean(info, resource.defaultText, resource.contentSnapshot?.thumbnail, year, month, day, weekName, itemType = type)
                if (index == 0) {
                    list.add(cell(CalendarBean.TYPE_HEADER))
                    list.add(CalendarBean(itemType = CalendarBean.TYPE_AD))
                }
                // A title is added whenever the month differs from the previous row's, so months
                // A, A, B give title A, two cells, title B, one cell.
                if (lastMonth != year to month) {
                    lastMonth = year to month
                    list.add(CalendarBean(year = year, month = month, itemType = CalendarBean.TYPE_MONTH_TITLE))
                }
                list.add(cell(CalendarBean.TYPE_CONTENT))
            }
            // With no pictures lastMonth stays null and only the empty list is posted.
            lastMonth?.let { calendarLastYearMonth.postValue(it) }
            calendarListObserver.postValue(list)
        }
    }
}
