/*
 * Draws a grid picture with status overlays on top: a rounded mask, a top-right "new" icon, a
 * bottom-left special badge, and a bottom-right reward, finished or progress badge with centred
 * progress text. An unfinished picture is also shrunk around its centre. settingBeanResource
 * records the expected size. It runs createLibraryAllInfo at once if the view already has that
 * size; otherwise it parks the work in createInfoFun, and onSizeChanged runs it once the size
 * matches. Every rectangle is derived from width and height, so the layout step must run after
 * sizing, and onDraw only reads what it produced.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.toColorInt
import com.base.module.tools.model_base.tools.dpToPx
import com.base.module.tools.model_base.tools.dpToPxF
import com.base.module.tools.model_base.tools.spToPx
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.BitmapCache

class LibraryItemImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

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
    private val mMaskPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = "#3324204D".toColorInt()
            style = Paint.Style.FILL
        }
    }
    private val mDebugRect = Rect()
    private val mNewIconRect: Rect = Rect()
    private val mSpecialRect: Rect = Rect()
    private val endBottomRect: Rect = Rect()

    private var endBottomBitmap: Bitmap? = null
    private var showProgressText: String? = null
    private var newIconBitmap: Bitmap? = null
    private var mSpecialBitmap: Bitmap? = null
    /**
     * Pending layout task; onSizeChanged runs it at most once and then clears it.
     */
    private var createInfoFun: (() -> Unit)? = null

    private var mLibraryDebugTv: String? = null

    private val mMatrix = Matrix()

    /**
     * Size the caller expects the view to reach; onSizeChanged only runs the pending task when the
     * real size equals these values.
     */
    private var itemWidth = 1
    private var itemHeight = 1

    /**
     * Baseline origin of the progress text; only meaningful while showProgressText is non-null.
     */
    private var startX = 0f
    private var startY = 0f

    private var mBaseLine: Float = 0f

    private val mMaskRectF = RectF()
    private val corneRadiusPx = dpToPx(12f).toFloat()

    init {
        val fontMetrics = mProgressPaint.fontMetrics
        // Offset from a vertical centre to the baseline that centres the glyph box. For example,
        // with top -14 and bottom 4, the offset is 18/2 - 4 = 5, so the text spans centre-9 to
        // centre+9.
        mBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
    }


    /**
     * Rebuilds all overlay state from info using the current width and height. Each piece is
     * cleared first, so a reused view never keeps an earlier item's icons. It ends with invalidate
     * so onDraw picks up the result.
     */
    private fun createLibraryAllInfo(info: BeanResourceRelationTemplateInfo) {
        mMaskRectF.setEmpty()
        // The mask covers the whole view when there is no template info, or when isPainted is 0;
        // any other isPainted value leaves it empty and undrawn.
        if (info.beanTemplateInfo != null) {
            if (info.beanTemplateInfo?.isPainted == 0) {
                mMaskRectF.set(0f, 0f, width.toFloat(), height.toFloat())
            }
        } else {
            mMaskRectF.set(0f, 0f, width.toFloat(), height.toFloat())
        }

        /***** 最新 *****/
        mNewIconRect.setEmpty()
        newIconBitmap = null
        // The icon is anchored top-right. For example, a width of 300 and a 60px bitmap give the
        // rect 240,0 to 300,60. If loading returns null, the rect stays empty and nothing is
        // drawn.
        if (info.isSameDayTemplate() && !info.isFinish()) {
            val bitmap = BitmapCache.loadBitmap(BitmapCache.newIconResId())
            if (bitmap != null) {
                newIconBitmap = bitmap

                val left = width - bitmap.width
                val top = 0

                //设置new icon
                mNewIconRect.set(0, 0, bitmap.width, bitmap.height)
                mNewIconRect.offset(left, top)
            }

        }

        /***** special *****/
        mSpecialRect.setEmpty()
        mSpecialBitmap = null
        if (!info.isFinish()) {
            // Checks in priority order: a non-empty animation wins, then an item code containing
            // "c", then guess. Finished items get no badge.
            val itemAnimation = info.itemAnimation()
            mSpecialBitmap = if(itemAnimation.isNullOrEmpty().not()){
                BitmapCache.loadBitmap(BitmapCache.specialAnimResId())
            } else if (info.itemCode().contains("c")) {
                BitmapCache.loadBitmap(BitmapCache.specialCodeResId())
            } else if (info.guess()) {
                BitmapCache.loadBitmap(BitmapCache.guessResId())
            } else {
                null
            }
        }

        if (mSpecialBitmap != null) {
            val bitmap = mSpecialBitmap!!

            val left = 0
            // Anchored bottom-left, flush with the bottom edge.
            val top = height - bitmap.height

            //设置special icon
            mSpecialRect.set(0, 0, bitmap.width, bitmap.height)
            mSpecialRect.offset(left, top)
        }

        /***** end_progress or end_finished *****/
        endBottomBitmap = null
        endBottomRect.setEmpty()
        showProgressText = null

        // The reward badge overrides painting state and never shows text. Otherwise isPainted 2
        // shows the finished badge, 1 shows the progress badge plus text, and any other value
        // shows nothing.
        if (info.showReward) {
            endBottomBitmap = BitmapCache.loadBitmap(BitmapCache.rewardResId())
        } else {
            when (info.beanTemplateInfo?.isPainted) {
                2 -> {
                    endBottomBitmap = BitmapCache.loadBitmap(BitmapCache.finishedResId())
                }
                1 -> {
                    endBottomBitmap = BitmapCache.loadBitmap(BitmapCache.progressResId())
                    showProgressText = context.getString(
                        R.string.adapter_progress,
                        info.beanTemplateInfo?.colorProgress ?: 0
                    )
                }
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
                // Centres the text inside the badge. For example, with left 220, a badge 80 wide
                // and text 40 long, startX = (80 - 40) / 2 + 220 = 240. startY is the badge's
                // vertical centre plus mBaseLine.
                startX = (bitmap.width - textLen) / 2f + left
                startY = endBottomRect.top + endBottomRect.height() / 2f + mBaseLine
            }
        }

        // 未完成的图片围绕中心缩小
        mMatrix.reset()
        if (!info.isFinish()) {
            // Each axis has its own factor, so the image loses 3dp on every side even when the
            // view is not square. For example, at 300px wide where 6dp is 18px, the factor is 282
            // / 300 = 0.94.
            val scaleWidth = ((width - dpToPxF(6f)) / width)
            val scaleHeight = ((height - dpToPxF(6f)) / height)
            mMatrix.postScale(scaleWidth, scaleHeight, width / 2f, height / 2f)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The matrix applies only to the image drawn by super.onDraw. Restoring in finally keeps
        // the overlays below unscaled, even if drawing throws.
        val save = canvas.save()
        try {
            canvas.setMatrix(mMatrix)
            super.onDraw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
        // Drawn after the restore, so the mask covers the full unshrunk view.
        if (!mMaskRectF.isEmpty) {
            canvas.drawRoundRect(mMaskRectF, corneRadiusPx, corneRadiusPx, mMaskPaint)
        }
        //最新 icon
        newIconBitmap?.let {
            canvas.drawBitmap(it, null, mNewIconRect, null)
        }
        //special 显示的图片（可能是code、可能是animation、可能是新高手）
        mSpecialBitmap?.let {
            canvas.drawBitmap(it, null, mSpecialRect, null)
        }
        //底部右下角下载按钮或已完成按钮
        endBottomBitmap?.let {
            canvas.drawBitmap(it, null, endBottomRect, null)
        }
        //底部进度文字
        showProgressText?.let {
            canvas.drawText(it, startX, startY, mProgressPaint)
        }
        // The debug text sits on a white box, inset 10dp and 2dp. It is wrapped by StaticLayout to
        // the box's width.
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
        // A zero or mismatched size leaves the task pending for a later size change.
        if (w <= 0 || h <= 0 || w != itemWidth || h != itemHeight) return
        createInfoFun?.invoke()
        createInfoFun = null
    }

    fun settingBeanResource(
        item: BeanResourceRelationTemplateInfo,
        itemWidth: Int,
        itemHeight: Int
    ) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
        // The view is not yet at the requested size, so the work waits for onSizeChanged.
        if (width != itemWidth || height != itemHeight) {
            // 因为尺寸没有确定，我们把任务放在 onSizeChanged 方法中执行
            createInfoFun = {
                createLibraryAllInfo(item)
            }
        } else {
            createLibraryAllInfo(item)
        }
    }
}
