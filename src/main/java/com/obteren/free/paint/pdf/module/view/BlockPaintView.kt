package com.obteren.free.paint.pdf.module.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.obteren.free.paint.pdf.module.data.ColorBlock
import com.obteren.free.paint.pdf.module.data.ColorData
import com.obteren.free.paint.pdf.module.data.ColorInformation
import com.obteren.free.paint.pdf.module.view.control.LayoutContentInfo
import com.obteren.free.paint.pdf.module.view.control.autoColorByTimeEnd
import com.obteren.free.paint.pdf.module.view.control.autoColorTimeBlock
import com.obteren.free.paint.pdf.module.view.control.autoColorTimeJob
import com.obteren.free.paint.pdf.module.view.control.showPaintedBlock
import com.obteren.free.paint.svg.module.view.PictureZoomView
import com.tools.color.layout.info.data.PDFJsonData
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * A block picture. Its region map (the clip PNG [ColorData.cutPath], each pixel holding the number of
 * its block as its RGB value, 0 outside every block) finds the block under a tap. Blocks not yet painted
 * are grey with their colour's number in their inscribed rect (the blocks of the selected number darker),
 * painted blocks have their colour, and the line layer [ColorData.linePath] lies over all. A tap paints
 * the block when its colour is the selected one; in free mode ([ColorData.templateFreeMode]) it gives
 * the block any colour.
 */
class BlockPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PictureZoomView(context, attrs) {

    var colorData: ColorData? = null
        private set
    val info = LayoutContentInfo { block, _, _, color -> markPainted(block, color) }

    private var regions = IntArray(0)
    private var mapWidth = 0
    private var mapHeight = 0
    private val blocks = HashMap<Int, ColorBlock>()
    private val colorOfBlock = HashMap<Int, ColorInformation>()
    private var layer: Bitmap? = null
    private var line: Bitmap? = null
    private val scope = MainScope()
    private var autoJob: Job? = null
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }
    private val linePaint = Paint(Paint.FILTER_BITMAP_FLAG)

    override val pictureWidth get() = mapWidth.toFloat()
    override val pictureHeight get() = mapHeight.toFloat()
    override val regionCount get() = blocks.size

    override var selectedColorIndex = 0
        set(value) {
            val old = field
            field = value
            blocks.values.filter { colorOfBlock[it.colorBlockId]?.colorIndex.let { n -> n == old || n == value } }.forEach { showBlock(it) }
            invalidate()
        }

    override var lineAlpha = 255
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Shows the picture of [data]; [painted] holds the blocks already painted, by number, with their
     * colour (the free-paint colour in free mode).
     */
    fun setData(data: ColorData, painted: Map<Int, Int> = emptyMap()) {
        colorData = data
        val map = decode(data.cutPath) ?: return
        mapWidth = map.width
        mapHeight = map.height
        regions = blockNumbers(map)
        line = decode(data.linePath)
        blocks.clear()
        colorOfBlock.clear()
        data.mColorList.forEach { color -> color.colorBlockList.forEach { blocks[it.colorBlockId] = it; colorOfBlock[it.colorBlockId] = color } }
        layer = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888)
        if (data.templateFreeMode) freeColors.putAll(painted.filterKeys { it in blocks })
        blocks.values.forEach { block ->
            block.freePaintColor = freeColors[block.colorBlockId]
            val color = painted[block.colorBlockId]
            if (!data.templateFreeMode && color != null && !block.isColoring) {
                info.color = color
                showPaintedBlock(info, block)
            } else showBlock(block)
        }
        fitToView()
        invalidate()
    }

    /** The painted blocks by number with their colour, as saved with the work. */
    fun paintedColors(): Map<Int, Int> =
        if (colorData?.templateFreeMode == true) HashMap(freeColors)
        else blocks.values.filter { it.isColoring }.associate { it.colorBlockId to (it.needColor ?: Color.BLACK) }

    override fun progress(): Float = if (blocks.isEmpty()) 0f else blocks.values.count { it.isColoring } / blocks.size.toFloat()

    /** The block at the picture point ([x], [y]), read from the region map. */
    private fun blockAt(x: Float, y: Float): ColorBlock? {
        if (x < 0f || y < 0f || x >= mapWidth || y >= mapHeight) return null
        return blocks[regions[y.toInt() * mapWidth + x.toInt()]]
    }

    /** Paints the block at the view point when its number is the selected one. */
    override fun tapAt(x: Float, y: Float): Boolean {
        val pt = toPicture(x, y) ?: return false
        val block = blockAt(pt[0], pt[1]) ?: return false
        if (colorData?.templateFreeMode == true) return true.also { freeTap(block.colorBlockId, block.needColor ?: Color.WHITE) }
        if (block.isColoring) return false
        if (selectedColorIndex == 0) {
            mListener?.onSelectColorRequested()
            return false
        }
        if (colorOfBlock[block.colorBlockId]?.colorIndex != selectedColorIndex) return false
        fill(block)
        return true
    }

    override fun longPressAt(x: Float, y: Float) {
        val pt = toPicture(x, y) ?: return
        val block = blockAt(pt[0], pt[1]) ?: return
        if (!block.isColoring) colorOfBlock[block.colorBlockId]?.let { mListener?.onColorLongPress(it.colorIndex - 1) }
    }

    private fun fill(block: ColorBlock) {
        info.color = block.needColor
        showPaintedBlock(info, block)
        reportPainted()
    }

    /** A block was painted: the view redraws and the progress (and the completion) goes to the listener. */
    private fun reportPainted() {
        invalidate()
        val progress = progress()
        mListener?.onPaintProgress(progress)
        if (progress >= 1f) mListener?.onPaintFinished()
    }

    /** What [BlockPainter] does here: the block counts as painted with [color]. */
    private fun markPainted(block: ColorBlock, color: Int) {
        if (block.isColoring) return
        block.isColoring = true
        block.needColor = color
        colorOfBlock[block.colorBlockId]?.apply {
            numberPainted++
            finishPainted = numberPainted >= blockCount
        }
        showBlock(block)
    }

    override fun onFreeColorChanged(id: Int) {
        blocks[id]?.let { it.freePaintColor = freeColors[id]; showBlock(it) }
        invalidate()
    }

    /** Puts [block]'s present colour into its pixels of the layer. */
    private fun showBlock(block: ColorBlock) {
        val bitmap = layer ?: return
        val color = when {
            colorData?.templateFreeMode == true -> block.freePaintColor ?: Color.WHITE
            block.isColoring -> block.needColor ?: Color.BLACK
            colorOfBlock[block.colorBlockId]?.colorIndex == selectedColorIndex -> SELECTED_GREY
            else -> UNPAINTED_GREY
        }
        val r = Rect().also { block.rectCircumscribed.roundOut(it) }
        if (!r.intersect(0, 0, mapWidth, mapHeight)) return
        val pixels = IntArray(r.width() * r.height())
        bitmap.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height())
        for (y in r.top until r.bottom) for (x in r.left until r.right) {
            if (regions[y * mapWidth + x] == block.colorBlockId) pixels[(y - r.top) * r.width() + x - r.left] = color
        }
        bitmap.setPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height())
    }

    override fun zoomToUnpainted(colorIndex: Int): Boolean {
        val target = blocks.values.sortedBy { it.colorBlockId }
            .firstOrNull { !it.isColoring && colorOfBlock[it.colorBlockId]?.colorIndex == colorIndex } ?: return false
        zoomTo(target.rectInscribed)
        return true
    }

    override fun autoPaint(colorIndex: Int, durationMs: Long, end: () -> Unit) {
        val targets = blocks.values.sortedBy { it.colorBlockId }
            .filter { !it.isColoring && (colorIndex == 0 || colorOfBlock[it.colorBlockId]?.colorIndex == colorIndex) }
        if (targets.isEmpty()) return end()
        autoJob?.cancel()
        info.autoColorRunning = true
        autoJob = scope.launch {
            for (block in targets) {
                if (!info.autoColorRunning) break
                autoColorTimeJob(durationMs / targets.size)
                info.color = colorOfBlock[block.colorBlockId]?.curColorInfo
                autoColorTimeBlock(info, block)
                reportPainted()
            }
            autoColorByTimeEnd(info, end)
        }
    }

    override fun renderBitmap(size: Int, watermark: Bitmap?): Bitmap? {
        val painted = layer ?: return null
        val scale = size / max(mapWidth, mapHeight).toFloat()
        val bitmap = Bitmap.createBitmap((mapWidth * scale).toInt().coerceAtLeast(1), (mapHeight * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.concat(Matrix().apply { setScale(scale, scale) })
        drawPicture(canvas, painted, 1f, numbers = false)
        if (watermark != null) {
            canvas.setMatrix(null)
            canvas.drawBitmap(watermark, (bitmap.width - watermark.width).toFloat(), (bitmap.height - watermark.height).toFloat(), null)
        }
        return bitmap
    }

    /** Saves the layer of block colours (the work's solid layer, without the lines) as a PNG at [path]. */
    fun saveSolidLayer(path: String): Boolean = savePng(layer, path)

    override fun onDraw(canvas: Canvas) {
        val painted = layer ?: return
        canvas.save()
        canvas.concat(currentMatrix())
        drawPicture(canvas, painted, FloatArray(9).also { currentMatrix().getValues(it) }[Matrix.MSCALE_X], numbers = true)
        canvas.restore()
    }

    private fun drawPicture(canvas: Canvas, painted: Bitmap, scale: Float, numbers: Boolean) {
        val bounds = RectF(0f, 0f, pictureWidth, pictureHeight)
        canvas.drawBitmap(painted, null, bounds, null)
        if (lineAlpha == 0) return
        linePaint.alpha = lineAlpha
        line?.let { canvas.drawBitmap(it, null, bounds, linePaint) }
        if (!numbers || colorData?.templateFreeMode == true) return
        numberPaint.alpha = lineAlpha
        for (block in blocks.values) {
            if (block.isColoring) continue
            val r = block.rectInscribed
            val textSize = min(r.width(), r.height()) / 2f
            if (textSize * scale < 6f) continue
            numberPaint.textSize = textSize
            canvas.drawText(colorOfBlock[block.colorBlockId]?.colorIndex.toString(), r.centerX(), r.centerY() + textSize / 3f, numberPaint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    companion object {
        /**
         * The colours of a block picture: [json]'s `maps` gives each block's colour ("#RRGGBB", blocks
         * numbered from 1, separated by ';') and its `centers` the middle of its number ("x,y;x,y…").
         * Colours are numbered from 1 in the order of their first block. Each block's bounds come from
         * the region map at [regionMapPath], and its inscribed rect is the largest square of the block
         * around its centre.
         */
        fun readColors(json: PDFJsonData, regionMapPath: String): MutableList<ColorInformation> {
            val map = decode(regionMapPath)
            val w = map.width
            val h = map.height
            val ids = blockNumbers(map)
            val bounds = HashMap<Int, Rect>()
            for (y in 0 until h) for (x in 0 until w) {
                val id = ids[y * w + x]
                if (id != 0) bounds.getOrPut(id) { Rect(x, y, x, y) }.union(x, y)
            }
            val centers = json.centers.split(";").map { it.split(",").map(String::trim) }
            val colors = LinkedHashMap<Int, ColorInformation>()
            json.maps.split(";").forEachIndexed { index, hex ->
                val id = index + 1
                val box = bounds[id] ?: return@forEachIndexed
                val color = Color.parseColor(hex.trim())
                val cx = centers.getOrNull(index)?.getOrNull(0)?.toFloatOrNull() ?: box.exactCenterX()
                val cy = centers.getOrNull(index)?.getOrNull(1)?.toFloatOrNull() ?: box.exactCenterY()
                var half = 1
                while (half < max(w, h) && (-half..half).all { d ->
                        listOf(cx.toInt() + d to cy.toInt() - half, cx.toInt() + d to cy.toInt() + half, cx.toInt() - half to cy.toInt() + d, cx.toInt() + half to cy.toInt() + d)
                            .all { (x, y) -> x in 0 until w && y in 0 until h && ids[y * w + x] == id }
                    }) half++
                val block = ColorBlock(id, RectF(Rect(box.left, box.top, box.right + 1, box.bottom + 1)), RectF(cx - half, cy - half, cx + half, cy + half), cutColor = id, needColor = color)
                colors.getOrPut(color) { ColorInformation(color, colors.size + 1, mutableListOf()) }.apply {
                    colorBlockList.add(block)
                    blockCount++
                }
            }
            return colors.values.toMutableList()
        }

        private fun decode(path: String) = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inScaled = false })

        /** The block number of each pixel of region map [map] (its RGB value), row by row. */
        private fun blockNumbers(map: Bitmap): IntArray =
            IntArray(map.width * map.height).also { ids ->
                map.getPixels(ids, 0, map.width, 0, 0, map.width, map.height)
                for (i in ids.indices) ids[i] = ids[i] and 0xFFFFFF
            }
    }
}
