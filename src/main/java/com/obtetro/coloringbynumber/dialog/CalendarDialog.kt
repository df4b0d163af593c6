/*
 * Shows a bottom-sheet month calendar whose range and marked days come from
 * ViewModelCalendarDialog. initView hands the optional last year/month pair to the view model.
 * initData observes the view model's calendar list, sets the view's range, adds each entry, then
 * asks for data through refreshInfo. The header text and the previous/next arrows follow the
 * view's month-change callback, and a tapped day is reported only when its month equals mMonth.
 */
package com.obtetro.coloringbynumber.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.CalendarDialogBinding
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.viewModel.ViewModelCalendarDialog
import com.module.tools.calendarview.Calendar
import com.module.tools.calendarview.CalendarView
import listener.CalendarListener

/**
 * Month picker sheet that reports one tapped day to mListener and then closes. When the system
 * recreates it (rotation, process restore), it has no listener, so a tapped day only closes it.
 */
class CalendarDialog(
    private val mListener: CalendarListener? = null,
    private var mLastCalendar: Pair<Int, Int>? = null
) : BaseSheetDialogFragment(), View.OnClickListener {

    private val mViewModel by viewModels<ViewModelCalendarDialog>()

    private var mBinding: CalendarDialogBinding? = null

    /**
     * Month currently in view. It is compared with a tapped day's month so that taps on days from
     * the neighbouring months are ignored, and it is reset to the view model's max month whenever
     * new data arrives.
     */
    private var mMonth = 0

    override fun getLayoutViewID(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = View.inflate(mContext, R.layout.calendar_dialog, null)
        mBinding = CalendarDialogBinding.bind(view)
        return view
    }

    override fun initView() {
        // The pair may be null; the view model keeps it for its later query.
        mViewModel.settingLastCalendar(mLastCalendar)

        mBinding?.calendarCloseIcon?.setOnClickListener(this)
        mBinding?.calendarPreCalendar?.setOnClickListener(this)
        mBinding?.calendarNextCalendar?.setOnClickListener(this)
    }

    override fun initData() {
        // 处理字符串资源
        val monthArray = resources.getStringArray(com.module.tools.calendarview.R.array.month_string_array)

        // On each emission the range runs from day 1 of the min month to the max year, month and
        // day, and mMonth jumps to the max month. After a refresh, taps count only in that month
        // until the user scrolls.
        mViewModel.mLiveDataCalendar.observe(this) {
            mMonth = mViewModel.getMaxMonth()
            mBinding?.run {
                this.calendarContent.setRange(
                    mViewModel.getMinYear(),
                    mViewModel.getMinMonth(),
                    1,
                    mViewModel.getMaxYear(),
                    mViewModel.getMaxMonth(),
                    mViewModel.getMaxDay()
                )
            }

            for (index in it.indices) {
                mBinding?.run {
                    this.calendarContent.addCalendar(it[index])
                }
            }
        }

        refreshInfo()

        mBinding?.apply {
            this.calendarContent.apply {
                // curMonth is 1-based, so month 3 reads monthArray[2]; the array needs one name
                // per month.
                calendarDate.text = "${monthArray[this.curMonth - 1]} ${this.curYear}"
            }
        }

        mBinding?.run {
            this.calendarContent.setOnMonthChangeListener { year, month ->
                mMonth = month
                calendarDate.text = "${monthArray[month - 1]} $year"

                // 是否显示上下月的按钮
                if (year == mViewModel.getMaxYear() && month == mViewModel.getMaxMonth()) {
                    calendarNextCalendar.visibility = View.GONE
                } else {
                    calendarNextCalendar.visibility = View.VISIBLE
                }
                if (year == mViewModel.getMinYear() && month == mViewModel.getMinMonth()) {
                    calendarPreCalendar.visibility = View.GONE
                } else {
                    calendarPreCalendar.visibility = View.VISIBLE
                }
            }
        }

        mBinding?.run {
            this.calendarContent.refreshView()
        }

        mBinding?.run {
            this.calendarContent.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {}

                override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                    // Selections the view makes itself arrive with isClick false and are ignored,
                    // so only user taps are reported.
                    if (!isClick) {
                        return
                    }
                    if (calendar != null) {

                        // For example, while month 4 is shown, a tap on a greyed 30th of month 3
                        // does nothing and the sheet stays open.
                        if (calendar.month == mMonth) {
                            mListener?.onDateSelected(calendar.year, calendar.month, calendar.day)
                            dismiss()
                        }
                    }
                }
            })
        }

        mBinding?.run {
            this.calendarContent.update()
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.calendarCloseIcon) {
            dismiss()
        } else if (id == R.id.calendarPreCalendar) {
            mBinding?.calendarContent?.scrollToPrevious(true)
        } else if (id == R.id.calendarNextCalendar) {
            mBinding?.calendarContent?.scrollToNext(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because this runs from onDestroy, it fires after a close-icon tap or a date pick, and
        // also when the system destroys the sheet.
        mListener?.onDismiss()
    }

    fun refreshInfo() {
        // Results come back through mLiveDataCalendar, which initData observes.
        mViewModel.queryCalendarInfo()
    }

}
