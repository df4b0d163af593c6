package com.obteren.free.paint.svg.module.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obteren.free.paint.svg.module.svg.SvgPathWrapper
import listener.ColorEventListener
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * The numbered picture: regions not yet painted show light grey with their number (the regions of the
 * selected number darker), painted regions their colour. A tap paints the region under it when its number
 * is the selected one; two fingers zoom and pan. Progress, completion and zoom changes go to [mListener].
 */
class SvgPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var mListener: ColorEventListener? = null
    var entity: SvgEntity? = null
        private set

    /** The selected number (1-based); 0 when none is selected. */
    var selectedColorIndex = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Whether the outlines and numbers are drawn (they fade out when the picture is finished). */
    var lineAlpha = 255
        set(value) {
            field = value
            invalidate()
        }

    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.DKGRAY }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            clampZoom()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (zoomScale() <= 1.001f) return false
            zoomMatrix.postTranslate(-dx, -dy)
            clampZoom()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tapAt(e.x, e.y)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            pathAt(e.x, e.y)?.takeIf { !it.isFilled }?.let { mListener?.onColorLongPress(it.colorIndex - 1) }
        }
    })

    fun setData(svgEntity: SvgEntity, paintedIds: Collection<Int> = emptyList()) {
        entity = svgEntity
        paintedIds.forEach { id -> svgEntity.paths.getOrNull(id)?.setFillColor(true) }
        fitToView()
        invalidate()
    }

    /** The ids of the painted regions, as saved with the work ("3,7,12"). */
    fun paintedIdsText(): String = entity?.paths?.filter { it.isFilled }?.joinToString(",") { it.id.toString() }.orEmpty()

    /** The share of regions painted, 0..1. */
    fun progress(): Float {
        val paths = entity?.paths ?: return 0f
        if (paths.isEmpty()) return 0f
        return paths.count { it.isFilled } / paths.size.toFloat()
    }

    fun unpaintedCount(colorIndex: Int) = entity?.pathsOfColor(colorIndex)?.count { !it.isFilled } ?: 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitToView()
    }

    private fun fitToView() {
        val e = entity ?: return
        if (width == 0 || height == 0 || e.width <= 0f || e.height <= 0f) return
        val scale = min(width / e.width, height / e.height)
        baseMatrix.reset()
        baseMatrix.postScale(scale, scale)
        baseMatrix.postTranslate((width - e.width * scale) / 2f, (height - e.height * scale) / 2f)
        zoomMatrix.reset()
        mListener?.onRectChanged(pictureRect())
    }

    /** Where the whole picture lies on the view now. */
    fun pictureRect(): RectF {
        val e = entity ?: return RectF()
        return RectF(0f, 0f, e.width, e.height).also { currentMatrix().mapRect(it) }
    }

    private fun currentMatrix(): Matrix = drawMatrix.apply {
        set(baseMatrix)
        postConcat(zoomMatrix)
    }

    private fun zoomScale(): Float = FloatArray(9).also { zoomMatrix.getValues(it) }[Matrix.MSCALE_X]

    private fun clampZoom() {
        val s = zoomScale()
        if (s < 1f) zoomMatrix.postScale(1f / s, 1f / s, width / 2f, height / 2f)
        if (s > 8f) zoomMatrix.postScale(8f / s, 8f / s, width / 2f, height / 2f)
        mListener?.onScaleButtonVisibility(zoomScale() > 1.001f)
        invalidate()
    }

    /** Back to the whole picture in view. */
    fun resetZoom() {
        zoomMatrix.reset()
        mListener?.onScaleButtonVisibility(false)
        invalidate()
    }

    private fun pathAt(x: Float, y: Float): SvgPathWrapper? {
        val e = entity ?: return null
        val inverse = Matrix()
        if (!currentMatrix().invert(inverse)) return null
        val pt = floatArrayOf(x, y).also { inverse.mapPoints(it) }
        return e.paths.lastOrNull { it.contains(pt[0], pt[1]) }
    }

    /**
     * Free painting: a tap gives the region this colour whatever its number ([freeErase]: back to
     * unpainted; [freeAbsorb]: the region's colour is reported instead). Null in numbered painting.
     */
    var freeColor: Int? = null
    var freeErase = false
    var freeAbsorb = false
    /** The free-paint colour of each painted region (by id), and the steps to undo and redo. */
    val freeColors = HashMap<Int, Int>()
    private val undoSteps = ArrayList<Pair<Int, Int?>>()
    private val redoSteps = ArrayList<Pair<Int, Int?>>()

    private fun freeTap(path: SvgPathWrapper) {
        if (freeAbsorb) {
            mListener?.onFreeColorAbsorbed(freeColors[path.id] ?: path.color)
            return
        }
        val color = if (freeErase) null else freeColor ?: return
        if (freeColors[path.id] == color) return
        undoSteps.add(path.id to freeColors[path.id])
        redoSteps.clear()
        setFreeColor(path.id, color)
    }

    private fun setFreeColor(id: Int, color: Int?) {
        if (color == null) freeColors.remove(id) else freeColors[id] = color
        invalidate()
        mListener?.onStepStateChanged(undoSteps.isNotEmpty(), redoSteps.isNotEmpty())
        mListener?.onPaintProgress(freeColors.size / max(entity?.paths?.size ?: 1, 1).toFloat())
    }

    /** Undoes ([last]) or redoes the latest free-paint step. */
    fun freeStep(last: Boolean) {
        val (from, to) = if (last) undoSteps to redoSteps else redoSteps to undoSteps
        val (id, color) = from.removeLastOrNull() ?: return
        to.add(id to freeColors[id])
        setFreeColor(id, color)
    }

    /** Paints the region at the view point when its number is the selected one. */
    fun tapAt(x: Float, y: Float): Boolean {
        val path = pathAt(x, y) ?: return false
        if (freeColor != null || freeErase || freeAbsorb) return true.also { freeTap(path) }
        if (path.isFilled) return false
        if (selectedColorIndex == 0) {
            mListener?.onSelectColorRequested()
            return false
        }
        if (path.colorIndex != selectedColorIndex) return false
        fill(path)
        return true
    }

    private fun fill(path: SvgPathWrapper) {
        path.setFillColor(true)
        invalidate()
        val progress = progress()
        mListener?.onPaintProgress(progress)
        if (progress >= 1f) mListener?.onPaintFinished()
    }

    /** Zooms onto an unpainted region of the selected number (the hint); false when there is none. */
    fun zoomToUnpainted(colorIndex: Int = selectedColorIndex): Boolean {
        val target = entity?.pathsOfColor(colorIndex)?.firstOrNull { !it.isFilled } ?: return false
        val r = RectF(target.bonusRectF).also { baseMatrix.mapRect(it) }
        val scale = min(4f, max(1f, min(width / 4f / max(r.width(), 1f), height / 4f / max(r.height(), 1f))))
        zoomMatrix.reset()
        zoomMatrix.postScale(scale, scale, r.centerX(), r.centerY())
        zoomMatrix.postTranslate(width / 2f - r.centerX(), height / 2f - r.centerY())
        clampZoom()
        return true
    }

    /** Paints the unpainted regions of [colorIndex] (all numbers when 0) one after another over [durationMs]. */
    fun autoPaint(colorIndex: Int, durationMs: Long, end: () -> Unit = {}): ValueAnimator? {
        val e = entity ?: return null
        val targets = e.paths.filter { !it.isFilled && (colorIndex == 0 || it.colorIndex == colorIndex) }
        if (targets.isEmpty()) return null.also { end() }
        var done = 0
        return ValueAnimator.ofInt(0, targets.size).apply {
            duration = durationMs
            addUpdateListener {
                val upTo = it.animatedValue as Int
                while (done < upTo) fill(targets[done++])
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    while (done < targets.size) fill(targets[done++])
                    end()
                }
            })
            start()
        }
    }

    /** The picture as it is painted now, [size] pixels on its longer side, with [watermark] in the lower right corner. */
    fun renderBitmap(size: Int, watermark: Bitmap? = null): Bitmap? {
        val e = entity ?: return null
        if (e.width <= 0f || e.height <= 0f) return null
        val scale = size / max(e.width, e.height)
        val bitmap = Bitmap.createBitmap((e.width * scale).toInt().coerceAtLeast(1), (e.height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.concat(Matrix().apply { setScale(scale, scale) })
        drawPicture(canvas, scale, numbers = false)
        if (watermark != null) {
            canvas.setMatrix(null)
            canvas.drawBitmap(watermark, (bitmap.width - watermark.width).toFloat(), (bitmap.height - watermark.height).toFloat(), null)
        }
        return bitmap
    }

    /** Saves [renderBitmap] as a PNG at [path]. */
    fun savePic(path: String, watermark: Bitmap? = null, size: Int = 1080): Boolean {
        val bitmap = renderBitmap(size, watermark) ?: return false
        return runCatching {
            File(path).parentFile?.mkdirs()
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (entity == null) return
        canvas.save()
        canvas.concat(currentMatrix())
        val m = FloatArray(9).also { drawMatrix.getValues(it) }
        drawPicture(canvas, m[Matrix.MSCALE_X], numbers = true)
        canvas.restore()
    }

    private fun drawPicture(canvas: Canvas, scale: Float, numbers: Boolean) {
        val e = entity ?: return
        linePaint.strokeWidth = 1f / scale
        linePaint.alpha = lineAlpha
        for (p in e.paths) {
            fillPaint.color = when {
                freeColors[p.id] != null -> freeColors.getValue(p.id)
                freeColor != null || freeErase || freeAbsorb -> Color.WHITE
                p.isFilled -> p.color
                p.colorIndex == selectedColorIndex -> SELECTED_GREY
                else -> UNPAINTED_GREY
            }
            canvas.drawPath(p.path, fillPaint)
        }
        if (lineAlpha == 0) return
        for (p in e.paths) {
            canvas.drawPath(p.path, linePaint)
            if (numbers && !p.isFilled && p.colorIndex > 0) {
                val r = p.bonusRectF
                val textSize = min(r.width(), r.height()) / 2.5f
                if (textSize * scale < 6f) continue
                numberPaint.textSize = textSize
                numberPaint.alpha = lineAlpha
                canvas.drawText(p.colorIndex.toString(), r.centerX(), r.centerY() + textSize / 3f, numberPaint)
            }
        }
    }

    companion object {
        const val UNPAINTED_GREY = 0xFFEEEEEE.toInt()
        const val SELECTED_GREY = 0xFFBDBDBD.toInt()
    }
}
