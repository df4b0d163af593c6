/*
 * Draws a parsed SvgEntity's regions through the zoom matrix of PictureZoomView and turns taps
 * into fills. setData marks the saved regions filled and fits the picture; tapAt maps the view
 * point to the topmost region under it and either hands it to freeTap in free painting or fills
 * it, and fill recomputes progress and reports completion. autoPaint drives the same fill from a
 * ValueAnimator. onDraw and renderBitmap share drawPicture, differing only in the scale they pass
 * and whether numbers show.
 */
package com.obteren.free.paint.svg.module.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obteren.free.paint.svg.module.svg.SvgPathWrapper
import kotlin.math.max
import kotlin.math.min

/**
 * The numbered picture: regions not yet painted show light grey with their number (the regions of the
 * selected number darker), painted regions their colour. A tap paints the region under it when its number
 * is the selected one. Progress and completion go to [mListener].
 */
class SvgPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PictureZoomView(context, attrs) {

    /**
     * Null until setData; until then sizes, progress and counts are 0, taps and hints do nothing
     * and renderBitmap gives null.
     */
    var entity: SvgEntity? = null
        private set

    /**
     * Setting it redraws, so the darker grey moves to the regions of the new number.
     */
    override var selectedColorIndex = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Setting it redraws; drawPicture applies it to outlines and numbers, and 0 skips both.
     */
    override var lineAlpha = 255
        set(value) {
            field = value
            invalidate()
        }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Its stroke width is set on every draw from the current scale.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.DKGRAY }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }

    /**
     * A size of 0 keeps fitToView from acting before setData.
     */
    override val pictureWidth get() = entity?.width ?: 0f
    override val pictureHeight get() = entity?.height ?: 0f

    override fun longPressAt(x: Float, y: Float) {
        // Gets picture coordinates and reports the zero-based index: a region of number 3 reports
        // 2. Painted regions are ignored.
        regionAt(x, y)?.takeIf { !it.isFilled }?.let { mListener?.onColorLongPress(it.colorIndex - 1) }
    }

    fun setData(svgEntity: SvgEntity, paintedIds: Collection<Int> = emptyList()) {
        entity = svgEntity
        // Each id is used as an index into paths; ids outside the list are skipped. The entity is
        // set before fitToView because the picture size is read from it.
        paintedIds.forEach { id -> svgEntity.paths.getOrNull(id)?.setFillColor(true) }
        fitToView()
        invalidate()
    }

    /** The ids of the painted regions, as saved with the work ("3,7,12"). */
    fun paintedIdsText(): String = entity?.paths?.filter { it.isFilled }?.joinToString(",") { it.id.toString() }.orEmpty()

    override fun progress(): Float {
        val paths = entity?.paths ?: return 0f
        // Returns 0 rather than dividing by zero; 3 of 12 filled gives 0.25.
        if (paths.isEmpty()) return 0f
        return paths.count { it.isFilled } / paths.size.toFloat()
    }

    fun unpaintedCount(colorIndex: Int) = entity?.pathsOfColor(colorIndex)?.count { !it.isFilled } ?: 0

    /**
     * Null when the matrix cannot be inverted or no region contains the point.
     */
    private fun pathAt(x: Float, y: Float): SvgPathWrapper? = toPicture(x, y)?.let { regionAt(it[0], it[1]) }

    /** The topmost region at the picture point ([x], [y]). */
    private fun regionAt(x: Float, y: Float): SvgPathWrapper? = entity?.paths?.lastOrNull { it.contains(x, y) }

    override val regionCount get() = entity?.paths?.size ?: 0

    /** Paints the region at the view point when its number is the selected one. */
    override fun tapAt(x: Float, y: Float): Boolean {
        val path = pathAt(x, y) ?: return false
        // Any hit region counts as painted in free mode, even when freeTap changes nothing; its
        // own colour goes along for the eyedropper.
        if (isFreePainting) return true.also { freeTap(path.id, path.color) }
        // Checked before the selection, so tapping a painted region with no number selected does
        // not ask for a colour.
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
        // Taken after the fill, so it includes this region; the fill that completes the picture
        // triggers onPaintFinished.
        val progress = progress()
        mListener?.onPaintProgress(progress)
        if (progress >= 1f) mListener?.onPaintFinished()
    }

    override fun zoomToUnpainted(colorIndex: Int): Boolean {
        // Picks the first unpainted region in pathsOfColor's order.
        val target = entity?.pathsOfColor(colorIndex)?.firstOrNull { !it.isFilled } ?: return false
        zoomTo(target.bonusRectF)
        return true
    }

    override fun autoPaint(colorIndex: Int, durationMs: Long, end: () -> Unit) {
        val e = entity ?: return
        // The target list is fixed when the animation starts; colour 0 takes every unpainted
        // region.
        val targets = e.paths.filter { !it.isFilled && (colorIndex == 0 || it.colorIndex == colorIndex) }
        // With nothing to paint, end runs at once and no animator starts.
        if (targets.isEmpty()) return end()
        var done = 0
        ValueAnimator.ofInt(0, targets.size).apply {
            duration = durationMs
            addUpdateListener {
                val upTo = it.animatedValue as Int
                // Fills every target below the animated value, so a late frame catches up; 10
                // targets over 3000 ms fill about one every 300 ms.
                while (done < upTo) fill(targets[done++])
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Fills whatever the last frame left before end runs.
                    while (done < targets.size) fill(targets[done++])
                    end()
                }
            })
            start()
        }
    }

    override fun renderBitmap(size: Int, watermark: Bitmap?): Bitmap? {
        val e = entity ?: return null
        if (e.width <= 0f || e.height <= 0f) return null
        // A 600 by 400 picture at size 1080 gets scale 1.8 and a 1080 by 720 bitmap.
        val scale = size / max(e.width, e.height)
        val bitmap = Bitmap.createBitmap((e.width * scale).toInt().coerceAtLeast(1), (e.height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.concat(Matrix().apply { setScale(scale, scale) })
        drawPicture(canvas, scale, numbers = false)
        if (watermark != null) {
            // Resetting the matrix places the watermark in bitmap pixels, flush with the lower
            // right corner.
            canvas.setMatrix(null)
            canvas.drawBitmap(watermark, (bitmap.width - watermark.width).toFloat(), (bitmap.height - watermark.height).toFloat(), null)
        }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        if (entity == null) return
        canvas.save()
        canvas.concat(currentMatrix())
        // The X scale of base times zoom is the picture's on-screen scale, used for line width and
        // the number cut-off.
        val m = FloatArray(9).also { currentMatrix().getValues(it) }
        drawPicture(canvas, m[Matrix.MSCALE_X], numbers = true)
        canvas.restore()
    }

    private fun drawPicture(canvas: Canvas, scale: Float, numbers: Boolean) {
        val e = entity ?: return
        // Dividing by the scale keeps outlines one pixel wide at any zoom.
        linePaint.strokeWidth = 1f / scale
        linePaint.alpha = lineAlpha
        for (p in e.paths) {
            fillPaint.color = when {
                // A free-paint colour wins; in free mode other regions show white, otherwise the
                // numbered state decides.
                freeColors[p.id] != null -> freeColors.getValue(p.id)
                isFreePainting -> Color.WHITE
                p.isFilled -> p.color
                p.colorIndex == selectedColorIndex -> SELECTED_GREY
                else -> UNPAINTED_GREY
            }
            canvas.drawPath(p.path, fillPaint)
        }
        if (lineAlpha == 0) return
        for (p in e.paths) {
            canvas.drawPath(p.path, linePaint)
            // Numbers are drawn only on screen, on unpainted regions with a number above 0.
            if (numbers && !p.isFilled && p.colorIndex > 0) {
                val r = p.bonusRectF
                val textSize = min(r.width(), r.height()) / 2.5f
                // A 20 by 10 region gets text size 4: 4 pixels at scale 1 is skipped, 8 at scale 2
                // is drawn.
                if (textSize * scale < 6f) continue
                numberPaint.textSize = textSize
                numberPaint.alpha = lineAlpha
                // Lowering the baseline by a third of the size centres the digits vertically.
                canvas.drawText(p.colorIndex.toString(), r.centerX(), r.centerY() + textSize / 3f, numberPaint)
            }
        }
    }
}
