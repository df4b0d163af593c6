package com.obtetro.coloringbynumber.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import colorevent.ColorEventCallback
import java.io.File

/**
 * Export of block works (sc == 1) from their layers. [freePaint] is set for free-paint works. Block
 * pictures come without a time-lapse film, and making one needs a video encoder: a video export
 * reports an error to its callback.
 */
class BlockVideoUtils(private val freePaint: Boolean) {

    /** The solid colour layer under the line layer, [logo] in the lower right corner, as a JPEG at [outPath]. */
    fun saveBlockPic(solidPath: String?, linePath: String?, logo: Bitmap?, outPath: String): Boolean {
        val solid = solidPath?.let { BitmapFactory.decodeFile(it) } ?: return false
        val out = Bitmap.createBitmap(solid.width, solid.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(solid, 0f, 0f, null)
        linePath?.let { BitmapFactory.decodeFile(it) }?.let { canvas.drawBitmap(it, null, Rect(0, 0, out.width, out.height), null) }
        logo?.let { canvas.drawBitmap(it, (out.width - it.width).toFloat(), (out.height - it.height).toFloat(), null) }
        return runCatching {
            File(outPath).apply { parentFile?.mkdirs() }.outputStream().use { out.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }.getOrDefault(false)
    }

    fun saveBlockVideo(clipPath: String?, linePath: String?, solidPath: String?, jsonPath: String?, videoPath: String, logo: Bitmap?, callback: ColorEventCallback) =
        callback.onError()

    fun saveBlockVideoInfo(clipPath: String?, linePath: String?, solidPath: String?, jsonPath: String?, videoPath: String, logo: Bitmap?, sourceFile: String?, itemCode: String, interfaceVersion: Int?, callback: ColorEventCallback) =
        callback.onError()

    /** A block work is already shown whole in its preview: there is nothing more to fill. */
    fun showBlockDialog() {}
}
