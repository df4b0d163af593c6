package com.lorririx.link.dw.jigsaw.jigsaw.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean
import kotlin.math.hypot
import kotlin.math.min

/**
 * One piece on the board, drawn at its current rectangle. It follows the finger (raw screen
 * coordinates) until it is locked in its place; on release it reports whether it lies close
 * enough to its place to snap, and how far it is.
 */
@SuppressLint("ViewConstructor")
class PieceView(val pieceBean: PieceBean, context: Context) : View(context) {

    var onDragEnd: ((pieceView: PieceView, canSnap: Boolean, distance: Float) -> Unit)? = null

    private var lastRawX = 0f
    private var lastRawY = 0f
    private val dst = Rect()

    fun syncTouchState(rawX: Float, rawY: Float) {
        lastRawX = rawX
        lastRawY = rawY
    }

    /** Distance from the current position to the place on the board. */
    fun distanceToPlace(): Float {
        val current = pieceBean.spriteCurrentSize
        val place = pieceBean.spriteCanvasSize
        return hypot((current.x - place.x).toFloat(), (current.y - place.y).toFloat())
    }

    fun moveTo(x: Int, y: Int) {
        val current = pieceBean.spriteCurrentSize
        current.x = x
        current.y = y
        layout(x, y, x + current.w, y + current.h)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = pieceBean.bitmap ?: return
        dst.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, null, dst, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pieceBean.isLock) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                syncTouchState(event.rawX, event.rawY)
                pieceBean.lastTouchTime = System.currentTimeMillis()
                bringToFront()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.rawX - lastRawX).toInt()
                val dy = (event.rawY - lastRawY).toInt()
                val current = pieceBean.spriteCurrentSize
                moveTo(current.x + dx, current.y + dy)
                lastRawX += dx
                lastRawY += dy
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val distance = distanceToPlace()
                val place = pieceBean.spriteCanvasSize
                onDragEnd?.invoke(this, distance <= min(place.w, place.h) / 3f, distance)
            }
        }
        return true
    }
}
