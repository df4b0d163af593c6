/*
 * Writes a day's date at the top left and its slogan near the bottom, both sized from the width
 * given to settingCalendarResource. startHorseRaceLampAnim moves lampProgress from 0 to 1 over 1.5
 * seconds and back to -1 at the end, and onDraw strokes part of the border only while that value
 * is at least 0.
 */
package com.obtetro.coloringbynumber.calendar.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obtetro.coloringbynumber.calendar.CalendarBean

/**
 * A day's picture in the calendar grid, with its date and slogan written over it. The horse-race
 * lamp is a light that runs once round the border when the day is the one just picked.
 */
class CalendarTemplateView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; setShadowLayer(4f, 0f, 2f, Color.BLACK) }
    private val lampPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = Color.YELLOW }
    private var dateText = ""
    private var slogan = ""
    /**
     * -1 hides the lamp; 0 to 1 is how far round the border the lit part starts.
     */
    private var lampProgress = -1f
    private val border = Path()
    private val lamp = Path()

    fun settingCalendarResource(item: CalendarBean, width: Int, height: Int) {
        // Null parts are dropped and numbers are not padded; the weekday, if present, follows
        // after a space.
        dateText = listOfNotNull(item.year, item.month, item.day).joinToString("-") + (item.week?.let { " $it" } ?: "")
        slogan = item.slogan.orEmpty()
        // A 320 px cell gives 20 px text, which is also the texts' left margin in onDraw.
        textPaint.textSize = width / 16f
        contentDescription = "$dateText $slogan"
        invalidate()
    }

    fun startHorseRaceLampAnim() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            addUpdateListener { lampProgress = it.animatedValue as Float; invalidate() }
            doOnEnd { lampProgress = -1f; invalidate() }
            start()
        }
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = action()
    })

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(dateText, textPaint.textSize, textPaint.textSize * 1.5f, textPaint)
        canvas.drawText(slogan, textPaint.textSize, height - textPaint.textSize, textPaint)
        if (lampProgress >= 0f) {
            border.reset()
            // Inset 4 px, half the 8 px stroke, so the stroke stays inside the view; the path
            // starts at the top-left corner and runs clockwise.
            border.addRect(RectF(4f, 4f, width - 4f, height - 4f), Path.Direction.CW)
            val measure = PathMeasure(border, true)
            val start = measure.length * lampProgress
            lamp.reset()
            // The lit part is a fifth of the perimeter, and getSegment clamps its end to the path
            // length, so it shortens near the end instead of wrapping: a 368 px border at progress
            // 0.9 lights 331.2 to 368.
            measure.getSegment(start, start + measure.length / 5, lamp, true)
            canvas.drawPath(lamp, lampPaint)
        }
    }
}
