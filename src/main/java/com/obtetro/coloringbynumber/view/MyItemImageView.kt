/*
 * Draws a picture with a single bottom-right finished or progress badge and centred progress text,
 * and shrinks unfinished pictures uniformly around the centre. settingBeanResource always wraps
 * the layout work in mRunnable. It runs the work immediately when the view already has the
 * expected size; otherwise onSizeChanged runs it once that size arrives. The badge rect and text
 * origin depend on width and height, so they are only valid after this step.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.base.module.tools.model_base.tools.dpToPx
import com.base.module.tools.model_base.tools.dpToPxF
import com.base.module.tools.model_base.tools.spToPx
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.BitmapCache

class MyItemImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var endBottomBitmap: Bitmap? = null
    private val mProgressPaint = TextPaint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.WHITE
        textSize = spToPx(12f).toFloat()
    }
    private val mDebugPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.BLACK
            textSize = spToPx(10f).toFloat()
        }
    }
    private val mRectPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    private var mBaseLine: Float = 0f
    private var itemWidth = 1
    private var itemHeight = 1
    private var showProgressText: String? = null
    private var startX = 0f
    private var startY = 0f
    private val mMatrix = Matrix()
    private val endBottomRect: Rect = Rect()
    private val mDebugRect = Rect()
    private var mLibraryDebugTv: String? = null
    /**
     * Pending layout task; it runs at most once, either from settingBeanResource or from
     * onSizeChanged, and is then cleared.
     */
    private var mRunnable: Runnable? = null

    init {
        val fontMetrics = mProgressPaint.fontMetrics
        mBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        try {
            // concat composes the scale with the canvas's existing transform. The restore in
            // finally keeps the badge and text unscaled.
            canvas.concat(mMatrix)
            super.onDraw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }

        //底部右下角下载按钮或已完成按钮
        endBottomBitmap?.let {
            canvas.drawBitmap(it, null, endBottomRect, null)
        }
        //底部进度文字
        showProgressText?.let {
            canvas.drawText(it, startX, startY, mProgressPaint)
        }
        mLibraryDebugTv?.let { tv ->
            canvas.drawRect(mDebugRect, mRectPaint)
            val left = mDebugRect.left + dpToPx(10F).toFloat()
            val top = mDebugRect.top + dpToPx(2F).toFloat()
            val save1 = canvas.save()
            canvas.translate(left, top)
            try {
                val layout: StaticLayout = StaticLayout.Builder.obtain(
                    tv, 0, tv.length,
                    mDebugPaint, mDebugRect.width()
                ).build()
                layout.draw(canvas)
            } finally {
                canvas.restoreToCount(save1)
            }
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Any mismatch, including an interim size, keeps the task waiting.
        if (w != itemWidth || h != itemHeight) return
        mRunnable?.run()
        mRunnable = null
    }

    fun settingBeanResource(
        item: BeanResourceRelationTemplateInfo,
        itemWidth: Int,
        itemHeight: Int
    ) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
        // Clears the previous badge state before recomputing, so a reused view shows nothing stale
        // when isPainted is null, 0 or unrecognised.
        mRunnable = Runnable {
            endBottomBitmap = null
            endBottomRect.setEmpty()
            showProgressText = null
            when (item.beanTemplateInfo?.isPainted) {
                null -> {}
                0 -> {}
                2 -> {
                    endBottomBitmap = BitmapCache.loadBitmap(BitmapCache.finishedResId())
                }
                1 -> {
                    endBottomBitmap = BitmapCache.loadBitmap(BitmapCache.progressResId())
                    showProgressText = context.getString(
                        R.string.adapter_progress,
                        item.beanTemplateInfo?.colorProgress ?: 0
                    )
                }
            }

            if (endBottomBitmap != null) {
                val bitmap = endBottomBitmap!!

                val top = height - bitmap.height
                val left = width -  bitmap.width

                endBottomRect.set(0, 0, bitmap.width, bitmap.height)
                endBottomRect.offset(left, top)

                showProgressText?.let { text ->
                    val textLen = mProgressPaint.measureText(text)
                    // Centres the text horizontally in the badge. Adding mBaseLine to the badge's
                    // vertical centre centres it vertically.
                    startX = (bitmap.width - textLen) / 2f + left
                    startY = endBottomRect.top + endBottomRect.height() / 2f + mBaseLine
                }
            }
            mMatrix.reset()
            if (!item.isFinish()) {
                // One factor taken from the width scales both axes. For example, at 300x400 with
                // 6dp as 18px, the scale of 0.94 trims 24px of height, 12px per side, not 3dp.
                val scale = ((width - dpToPxF(6f)) / width)
                mMatrix.postScale(scale, scale, width / 2f, height / 2f)
            }
            invalidate()
        }
        // Runs now if already sized; otherwise the Runnable stays for onSizeChanged.
        if (width == itemWidth && height == itemHeight) {
            mRunnable?.run()
            mRunnable = null
        }
    }
}
