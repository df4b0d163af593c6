/*
 * Cross-fades banner background images as a pager scrolls. Pages register their bitmaps by
 * position through addBitmap, and the pager feeds onPageScrolled with the scroll offset. That call
 * picks the current page and the next page, wrapping past the last page to 0, and turns the offset
 * into two alpha values. onDraw stretches both bitmaps over the whole view, drawing the current
 * page first and the next page on top.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Positions are checked against the number of stored bitmaps rather than their keys, so pages are
 * expected under the keys 0 to size-1.
 */
class BannerBgView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(
    context, attrs, defStyleAttr
) {
    private val bitmaps = mutableMapOf<Int, Bitmap>() // 用来存储每一页的 Bitmap
    private var currentPosition = 0 // 当前页的索引
    private var nextPosition = 1 // 下一页的索引

    private val currentPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        alpha = 255 // Default to opaque
    }

    private val nextPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        alpha = 0 // Default to transparent
    }

    private val srcRect = Rect()
    private val dstRect = Rect()

    fun addBitmap(position: Int, mBitmap: Bitmap) {
        bitmaps[position] = mBitmap
        // Every page is drawn with the source rect of the most recently added bitmap.
        srcRect.set(0, 0, mBitmap.width, mBitmap.height)
        invalidate()
    }

    fun onPageScrolled(positionOffset: Float, position: Int) {
        currentPosition = position
        // With 3 bitmaps, position 2 wraps to next page 0.
        nextPosition = if (position + 1 >= bitmaps.size) 0 else position + 1
        // At offset 0.25 this paint's alpha becomes 63 and nextPaint's becomes 191. In onDraw the
        // current page uses nextPaint and the next page uses this paint.
        currentPaint.alpha = (255 * positionOffset).toInt()
        nextPaint.alpha = (255 * (1 - positionOffset)).toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the current page first, fading out as the offset grows
        if (currentPosition in 0 until bitmaps.size) {
            bitmaps[currentPosition]?.let {
                canvas.drawBitmap(it, srcRect, dstRect, nextPaint)
            }
        }

        // Draw the next page over it, fading in as the offset grows
        if (nextPosition in 0 until bitmaps.size) {
            bitmaps[nextPosition]?.let {
                canvas.drawBitmap(it, srcRect, dstRect, currentPaint)
            }
        }
    }

    /**
     * The destination rect tracks the view size, so each bitmap is scaled to fill the view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        dstRect.set(0, 0, w, h) // Adjust to the size of the view
        invalidate()
    }
}
