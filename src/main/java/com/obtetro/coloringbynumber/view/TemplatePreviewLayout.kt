package com.obtetro.coloringbynumber.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import colorevent.ColorEventCallback
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obteren.free.paint.svg.module.view.PictureZoomView
import com.obteren.free.paint.svg.module.view.SvgPaintView
import listener.ColorEventListener
import java.io.File

/**
 * The finished-picture dialogs' preview: an SVG work replayed region by region on a [SvgPaintView],
 * or a block work shown from its saved layers. [colorEvent] plays, skips and exports it.
 */
class TemplatePreviewLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var mListener: ColorEventListener? = null
        @JvmName("setListener") set

    private val svgView = SvgPaintView(context)
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private var paintedIds = listOf<Int>()
    private var bitmap: Bitmap? = null
    private var animator: ValueAnimator? = null

    val colorEvent = ColorEvent()

    init {
        addView(svgView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The preview is not painted on: its touches go to the dialog. */
    override fun onInterceptTouchEvent(ev: android.view.MotionEvent) = true

    fun setMListener(listener: ColorEventListener?) {
        mListener = listener
    }

    /** The time-lapse film of the picture shown, when it has one. */
    private var film: File? = null

    /**
     * Shows an SVG work: [painted] holds the painted region ids, or "id:colour" pairs of a free-paint work;
     * [film] is the picture's time-lapse film, downloaded with it.
     */
    fun showSvg(entity: SvgEntity, painted: String?, film: File? = null) {
        this.film = film
        val pairs = painted.orEmpty().split(",").filter { it.isNotBlank() }
        paintedIds = pairs.mapNotNull { it.substringBefore(":").toIntOrNull() }
        svgView.freeColors.putAll(PictureZoomView.colorPairs(painted))
        if (svgView.freeColors.isNotEmpty()) svgView.freeColor = 0
        svgView.setData(entity, if (svgView.freeColors.isEmpty()) paintedIds else emptyList())
        imageView.visibility = GONE
        post { mListener?.initLoadingFinish(RectF(0f, 0f, width.toFloat(), height.toFloat())) }
    }

    /** Shows a block work from its layers: the user's colours under the line art (later layers on top). */
    fun showLayers(vararg paths: String?) {
        val layers = paths.filterNotNull().filter { File(it).exists() }.mapNotNull { BitmapFactory.decodeFile(it) }
        val first = layers.firstOrNull() ?: return
        bitmap = Bitmap.createBitmap(first.width, first.height, Bitmap.Config.ARGB_8888).also { out ->
            val canvas = Canvas(out)
            canvas.drawColor(android.graphics.Color.WHITE)
            layers.forEach { canvas.drawBitmap(it, null, android.graphics.Rect(0, 0, out.width, out.height), null) }
        }
        imageView.setImageBitmap(bitmap)
        svgView.visibility = GONE
        post { mListener?.initLoadingFinish(RectF(0f, 0f, width.toFloat(), height.toFloat())) }
    }

    /** Block layers: the picture's solid colour layer, line layer and clip. */
    fun setState1ImageWithUrl(solidLayer: String?, lineLayer: String?, clip: String?) = showLayers(solidLayer, lineLayer)

    /** Block layers with the user's work: its solid and line files win over the picture's next layers. */
    fun setState2ImageWithUrl(nextSolid: String?, nextLine: String?, solidFile: String?, pngLineFile: String?, clip: String?, clipPngFile: String?, progressJson: String?) =
        showLayers(solidFile ?: nextSolid, pngLineFile ?: nextLine)

    /** A free-paint SVG work: the group picture with the saved colours. */
    fun initData(groupUrl: String?, layer1: String?, layer2: String?, layer3: String?, lineArt: String?, templateDataJson: String?) {
        val file = listOf(groupUrl, lineArt).firstOrNull { it != null && File(it).exists() } ?: return
        val entity = SvgEntity()
        File(file).inputStream().use { com.obteren.free.paint.svg.module.svg.XmlParserUtils.parseSvg(entity, it, false) }
        showSvg(entity, templateDataJson)
    }

    inner class ColorEvent {
        /** Replays the work: its regions are painted again one after another. */
        fun startAnim(playVideo: Boolean) {
            animator?.cancel()
            val entity = svgView.entity
            if (entity == null || svgView.visibility != VISIBLE) {
                mListener?.onAnimFinish(true)
                return
            }
            val ids = paintedIds
            animator = ValueAnimator.ofInt(0, ids.size).apply {
                duration = (ids.size * 40L).coerceIn(500L, 4000L)
                addUpdateListener { svgView.setData(entity, ids.take(it.animatedValue as Int)) }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) = mListener?.onAnimFinish(true) ?: Unit
                })
                start()
            }
        }

        fun startPaintAnim(playVideo: Boolean) = startAnim(playVideo)

        fun skipAnim() {
            animator?.end()
        }

        fun skipPaintAnim() = skipAnim()

        fun release() {
            animator?.cancel()
            animator = null
        }

        /** Shows every region painted. */
        fun fillAll() {
            svgView.entity?.let { entity -> svgView.setData(entity, entity.paths.map { it.id }) }
        }

        /** Saves the work as a picture at [path], [watermark] in the corner. */
        fun savePic(path: String, watermark: Bitmap?): Boolean {
            if (svgView.visibility == VISIBLE) return svgView.savePic(path, watermark)
            val source = bitmap ?: return false
            val out = source.copy(Bitmap.Config.ARGB_8888, true)
            watermark?.let { Canvas(out).drawBitmap(it, (out.width - it.width).toFloat(), (out.height - it.height).toFloat(), null) }
            return runCatching { File(path).apply { parentFile?.mkdirs() }.outputStream().use { out.compress(Bitmap.CompressFormat.JPEG, 95, it) } }.getOrDefault(false)
        }

        /** Saves the picture's time-lapse film (see [showSvg]) at [path]; without one it reports an error. */
        fun saveVideo(path: String, watermark: Bitmap?, callback: ColorEventCallback) {
            val source = film?.takeIf { it.exists() } ?: return callback.onError()
            if (runCatching { source.copyTo(File(path), overwrite = true) }.isFailure) return callback.onError()
            callback.onProgress(100)
            callback.onSuccess(path)
        }
    }
}
