/*
 * Clips child views to the layout's bounds with 12 dp rounded corners, rebuilding the path on
 * every dispatchDraw so it follows the current size.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obtetro.coloringbynumber.tools.DensityUtil

class ClipFragmentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        // The path is cleared first so the previous frame's rectangle does not accumulate with the
        // new one.
        clipPath.reset()
        // 创建圆角矩形的 Path
        clipPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            DensityUtil.dpToPx(12f),
            DensityUtil.dpToPx(12f),
            Path.Direction.CW
        )
        // 使用 clipPath 裁剪 Canvas，使其只绘制在圆角矩形区域内
        canvas.clipPath(clipPath)
        // 绘制 FrameLayout 内的子视图
        super.dispatchDraw(canvas)
    }
}
