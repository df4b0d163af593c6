/*
 * Draws the shades of one main colour as equal-width bands across the view and rings the band
 * whose colour equals the selected child colour. updateColorList stores the palette, and only
 * while no shades are shown it selects the first entry's main colour. setCurSelectMainColor looks
 * the colour up in that palette and falls back to a single band of the colour itself. Lifting a
 * finger over a band selects it and reports its colour to the listener.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import listener.FreeColorListener

/**
 * The shades of the picked free-paint colour: one band per child colour of the main colour; a tap
 * picks a shade, the current shade is ringed.
 */
class FreeColorProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var listener: FreeColorListener? = null
    private var colorList = listOf<BeanFreeColor>()
    private var shades = listOf<Int>()
    /**
     * The selected shade is held as a colour int, not an index; the ring goes on every band with
     * that exact colour.
     */
    private var selectedChild = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.DKGRAY }

    fun setMFreeColorListener(listener: FreeColorListener) {
        this.listener = listener
    }

    fun updateColorList(list: List<BeanFreeColor>) {
        // toList makes a copy, so later changes to the caller's list do not change the palette.
        colorList = list.toList()
        // Only the first list fills the bands; later updates keep the shades already shown until a
        // main colour is set.
        if (shades.isEmpty()) colorList.firstOrNull()?.let { setCurSelectMainColor(Color.parseColor(it.mainColor)) }
    }

    fun setCurSelectMainColor(mainColor: Int) {
        // Matching is done on parsed colour ints, so "#ff0000" and "#FF0000" select the same
        // entry.
        val entry = colorList.firstOrNull { Color.parseColor(it.mainColor) == mainColor }
        shades = entry?.childColor?.map(Color::parseColor) ?: listOf(mainColor)
        invalidate()
    }

    fun setCurSelectChildColor(childColor: Int) {
        selectedChild = childColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (shades.isEmpty()) return
        // For example, width 500 with 5 shades gives 100 px bands.
        val w = width / shades.size.toFloat()
        shades.forEachIndexed { i, color ->
            paint.color = color
            canvas.drawRect(i * w, 0f, (i + 1) * w, height.toFloat(), paint)
            // The ring is inset 2 px on every side, so its 4 px stroke stays within the band's
            // edges.
            if (color == selectedChild) canvas.drawRect(i * w + 2, 2f, (i + 1) * w - 2, height - 2f, ring)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && shades.isNotEmpty()) {
            // For example, x 250 with width 500 and 5 shades gives 250 / 100 = 2, the third band.
            // getOrNull yields null for x past the last band, so nothing is selected.
            shades.getOrNull((event.x / (width / shades.size.toFloat())).toInt())?.let {
                setCurSelectChildColor(it)
                listener?.onColorSelected(it)
            }
        }
        // Returning true claims the gesture from its down event, which is what lets ACTION_UP
        // reach this view.
        return true
    }
}
