/*
 * Draws one month as a grid of square cells seven columns wide and maps taps back to the same
 * cells. The shown month (curYear, curMonth), the range (min, max) and the marked days are the
 * shared state. onDraw and onTouchEvent both take the month's first column and length from
 * monthShape, so what is drawn and what is hit always agree. Paging works on a single month
 * counter, stays inside the range, and tells the month listener about each change.
 */
package com.module.tools.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The calendar module's month grid: one month of seven columns at a time, paged with
 * [scrollToPrevious] / [scrollToNext] inside the range set by [setRange]. Days added with
 * [addCalendar] are marked; a tap on a day in range reports it to the select listener. It opens on the
 * current month.
 */
class CalendarView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    /**
     * The default range; inRange compares whole days against it, and moveMonth compares only its
     * year and month.
     */
    private var min = Calendar(1971, 1, 1)
    private var max = Calendar(2100, 12, 31)
    /**
     * Calendar is a data class, so membership is by year, month and day, and adding the same day
     * twice keeps one entry.
     */
    private val marked = mutableSetOf<Calendar>()
    private var monthListener: OnMonthChangeListener? = null
    private var selectListener: OnCalendarSelectListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    var curYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        private set
    var curMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1
        private set

    /**
     * Jumps to the range's last month without calling the month listener; days marked earlier stay
     * marked.
     */
    fun setRange(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
        min = Calendar(minYear, minMonth, minDay)
        max = Calendar(maxYear, maxMonth, maxDay)
        curYear = maxYear
        curMonth = maxMonth
        invalidate()
    }

    fun addCalendar(calendar: Calendar) {
        marked.add(calendar)
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) {
        monthListener = listener
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        selectListener = listener
    }

    fun refreshView() = invalidate()

    fun update() = invalidate()

    fun scrollToPrevious(smoothScroll: Boolean) = moveMonth(-1)

    fun scrollToNext(smoothScroll: Boolean) = moveMonth(1)

    /**
     * Counts months from year 0. For example, 2024/1 gives 24288, and one step back gives 24287,
     * which moveMonth turns into 24287 / 12 = 2023 and 24287 % 12 + 1 = 12.
     */
    private fun monthIndex(year: Int, month: Int) = year * 12 + month - 1

    private fun moveMonth(step: Int) {
        val index = monthIndex(curYear, curMonth) + step
        // A step past either end of the range is dropped silently, and no listener is called.
        if (index < monthIndex(min.year, min.month) || index > monthIndex(max.year, max.month)) return
        curYear = index / 12
        curMonth = index % 12 + 1
        invalidate()
        monthListener?.onMonthChange(curYear, curMonth)
    }

    private fun inRange(day: Calendar): Boolean {
        // Packs a day as yyyymmdd, so 2024-03-05 becomes 20240305. Month and day each fit in two
        // digits, so numeric order equals date order.
        fun key(c: Calendar) = c.year * 10000 + c.month * 100 + c.day
        return key(day) in key(min)..key(max)
    }

    /** Column of day 1 (Sunday first) and the number of days of the shown month. */
    private fun monthShape(): Pair<Int, Int> {
        // clear() drops the current time of day; java.util.Calendar months are 0-based, hence
        // curMonth - 1.
        val c = java.util.Calendar.getInstance().apply { clear(); set(curYear, curMonth - 1, 1) }
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday gives column 3.
        return (c.get(java.util.Calendar.DAY_OF_WEEK) - 1) to c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Six rows of width / 7 are enough for any month, because a first column of at most 6 plus
        // at most 31 days fills at most 37 cells.
        setMeasuredDimension(width, width / 7 * 6)
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / 7f
        val (first, days) = monthShape()
        paint.textSize = cell / 3
        for (day in 1..days) {
            // With first = 3, day 10 sits at position 12, which is column 5 of row 1.
            val position = first + day - 1
            val cx = cell * (position % 7) + cell / 2
            val cy = cell * (position / 7) + cell / 2
            val calendar = Calendar(curYear, curMonth, day)
            if (calendar in marked) {
                paint.color = 0xFFFFD54F.toInt()
                canvas.drawCircle(cx, cy, cell * 0.4f, paint)
            }
            // Days outside the range are still drawn, but in light grey.
            paint.color = if (inRange(calendar)) Color.BLACK else Color.LTGRAY
            canvas.drawText(day.toString(), cx, cy + paint.textSize / 3, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val cell = width / 7f
            val (first, days) = monthShape()
            // Inverts the drawing math. A tap in an empty cell before day 1 or after the last day
            // gives a day outside 1..days, which is ignored.
            val day = (event.y / cell).toInt() * 7 + (event.x / cell).toInt() - first + 1
            if (day in 1..days) {
                val calendar = Calendar(curYear, curMonth, day)
                if (inRange(calendar)) selectListener?.onCalendarSelect(calendar, true)
                else selectListener?.onCalendarOutOfRange(calendar)
            }
        }
        // Returning true for every event keeps the gesture coming to this view, so the ACTION_UP
        // arrives.
        return true
    }
}
