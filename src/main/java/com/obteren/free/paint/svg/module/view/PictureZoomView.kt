package com.obteren.free.paint.svg.module.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import listener.ColorEventListener
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * What the painting views share: the picture fitted into the view, two fingers to zoom (1x to 8x) and
 * one to pan when zoomed, taps and long presses mapped into the picture; free painting of its regions
 * with undo and redo. Zoom changes and free-paint steps go to [mListener].
 */
abstract class PictureZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var mListener: ColorEventListener? = null

    protected val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val drawMatrix = Matrix()

    /** The picture's size in its own units; 0 while there is none. */
    protected abstract val pictureWidth: Float
    protected abstract val pictureHeight: Float

    /** A tap at the view point ([x], [y]); true when it painted. */
    abstract fun tapAt(x: Float, y: Float): Boolean

    /** The selected number (1-based); 0 when none is selected. */
    abstract var selectedColorIndex: Int

    /** Whether the outlines and numbers are drawn (they fade out when the picture is finished). */
    abstract var lineAlpha: Int

    /** The share of regions painted, 0..1. */
    abstract fun progress(): Float

    /** Zooms onto an unpainted region of [colorIndex] (the hint); false when there is none. */
    abstract fun zoomToUnpainted(colorIndex: Int = selectedColorIndex): Boolean

    /** Paints the unpainted regions of [colorIndex] (all numbers when 0) one after another over [durationMs]. */
    abstract fun autoPaint(colorIndex: Int, durationMs: Long, end: () -> Unit = {})

    /** The picture as it is painted now, [size] pixels on its longer side, with [watermark] in the lower right corner. */
    abstract fun renderBitmap(size: Int, watermark: Bitmap? = null): Bitmap?

    /** Saves [renderBitmap] as a PNG at [path]. */
    fun savePic(path: String, watermark: Bitmap? = null, size: Int = 1080): Boolean = savePng(renderBitmap(size, watermark), path)

    /** Saves [bitmap] as a PNG at [path]; false without one or when it cannot be written. */
    protected fun savePng(bitmap: Bitmap?, path: String): Boolean {
        if (bitmap == null) return false
        return runCatching {
            File(path).parentFile?.mkdirs()
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
    }

    /** A long press at the picture point ([x], [y]). */
    protected open fun longPressAt(x: Float, y: Float) {}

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
            toPicture(e.x, e.y)?.let { longPressAt(it[0], it[1]) }
        }
    })

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitToView()
    }

    protected fun fitToView() {
        val w = pictureWidth
        val h = pictureHeight
        if (width == 0 || height == 0 || w <= 0f || h <= 0f) return
        val scale = min(width / w, height / h)
        baseMatrix.reset()
        baseMatrix.postScale(scale, scale)
        baseMatrix.postTranslate((width - w * scale) / 2f, (height - h * scale) / 2f)
        zoomMatrix.reset()
        mListener?.onRectChanged(pictureRect())
    }

    /** Where the whole picture lies on the view now. */
    fun pictureRect(): RectF = RectF(0f, 0f, pictureWidth, pictureHeight).also { currentMatrix().mapRect(it) }

    protected fun currentMatrix(): Matrix = drawMatrix.apply {
        set(baseMatrix)
        postConcat(zoomMatrix)
    }

    /** The view point ([x], [y]) in the picture's units, or null when the picture cannot be mapped. */
    protected fun toPicture(x: Float, y: Float): FloatArray? {
        val inverse = Matrix()
        if (!currentMatrix().invert(inverse)) return null
        return floatArrayOf(x, y).also { inverse.mapPoints(it) }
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

    /** Zooms so that [target] (in the picture's units) is in the middle, at most 4x. */
    protected fun zoomTo(target: RectF) {
        val r = RectF(target).also { baseMatrix.mapRect(it) }
        val scale = min(4f, max(1f, min(width / 4f / max(r.width(), 1f), height / 4f / max(r.height(), 1f))))
        zoomMatrix.reset()
        zoomMatrix.postScale(scale, scale, r.centerX(), r.centerY())
        zoomMatrix.postTranslate(width / 2f - r.centerX(), height / 2f - r.centerY())
        clampZoom()
    }

    /**
     * Free painting: a tap gives the region this colour whatever its number ([freeErase]: back to
     * unpainted; [freeAbsorb]: the region's colour is reported instead). Null in numbered painting.
     */
    var freeColor: Int? = null
    var freeErase = false
    var freeAbsorb = false
    val isFreePainting get() = freeColor != null || freeErase || freeAbsorb
    /** The free-paint colour of each painted region (by id), and the steps to undo and redo. */
    val freeColors = HashMap<Int, Int>()
    private val undoSteps = ArrayList<Pair<Int, Int?>>()
    private val redoSteps = ArrayList<Pair<Int, Int?>>()

    /** How many regions the picture has. */
    protected abstract val regionCount: Int

    /** Region [id]'s free-paint colour changed. */
    protected open fun onFreeColorChanged(id: Int) = invalidate()

    /** A free-paint tap on region [id], whose own colour is [ownColor]. */
    protected fun freeTap(id: Int, ownColor: Int) {
        if (freeAbsorb) {
            mListener?.onFreeColorAbsorbed(freeColors[id] ?: ownColor)
            return
        }
        val color = if (freeErase) null else freeColor ?: return
        if (freeColors[id] == color) return
        undoSteps.add(id to freeColors[id])
        redoSteps.clear()
        setFreeColor(id, color)
    }

    private fun setFreeColor(id: Int, color: Int?) {
        if (color == null) freeColors.remove(id) else freeColors[id] = color
        onFreeColorChanged(id)
        mListener?.onStepStateChanged(undoSteps.isNotEmpty(), redoSteps.isNotEmpty())
        mListener?.onPaintProgress(freeColors.size / max(regionCount, 1).toFloat())
    }

    /** Undoes ([last]) or redoes the latest free-paint step. */
    fun freeStep(last: Boolean) {
        val (from, to) = if (last) undoSteps to redoSteps else redoSteps to undoSteps
        val (id, color) = from.removeLastOrNull() ?: return
        to.add(id to freeColors[id])
        setFreeColor(id, color)
    }

    companion object {
        /** Unpainted regions, and the unpainted regions of the selected number. */
        const val UNPAINTED_GREY = 0xFFEEEEEE.toInt()
        const val SELECTED_GREY = 0xFFBDBDBD.toInt()

        /** A work kept as "region:colour" pairs ("3:-16776961,7:-65536"), by region; other entries are left out. */
        fun colorPairs(text: String?): Map<Int, Int> = text.orEmpty().split(",").mapNotNull { pair ->
            val (id, color) = pair.split(":").takeIf { it.size == 2 } ?: return@mapNotNull null
            (id.toIntOrNull() ?: return@mapNotNull null) to (color.toIntOrNull() ?: return@mapNotNull null)
        }.toMap()

        /** [colors] as "region:colour" pairs, the form [colorPairs] reads. */
        fun colorPairsText(colors: Map<Int, Int>): String = colors.entries.joinToString(",") { "${it.key}:${it.value}" }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }
}
