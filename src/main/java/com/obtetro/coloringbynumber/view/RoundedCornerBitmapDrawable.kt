/*
 * Draws a bitmap clipped to a fixed rounded rectangle at the origin, built once from the given
 * width, height and radius.
 */
package com.obtetro.coloringbynumber.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable

class RoundedCornerBitmapDrawable(
    resource: Resources,
    mBitmap: Bitmap,
    width: Int,
    height: Int,
    radius: Int
) :
    BitmapDrawable(resource, mBitmap) {

    private val mPath: Path = Path()

    init {
        mPath.addRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            radius.toFloat(),
            radius.toFloat(), Path.Direction.CW
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Save and restore confine the clip to this bitmap's drawing.
        canvas.clipPath(mPath)
        super.draw(canvas)
        canvas.restore()
    }
}
