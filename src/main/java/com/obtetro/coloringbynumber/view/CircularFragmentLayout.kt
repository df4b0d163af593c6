/*
 * Clips all child views to the largest circle centered in the layout, rebuilding the circle on
 * every dispatchDraw so it follows size changes.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.min

class CircularFragmentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        // 清除之前的 Path，准备重新绘制
        clipPath.reset()
        // 计算圆心坐标和半径
        val centerX = width / 2
        // Integer division: a 201 by 300 view gives a center of (100, 150).
        val centerY = height / 2
        // The radius is the shorter half-side, so in that example it is 100 and the circle touches
        // the left and right edges.
        val radius = min(centerX.toDouble(), centerY.toDouble()).toInt()

        // 创建一个圆形的 Path
        clipPath.addCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), Path.Direction.CW)

        // 使用 clipPath 裁剪 Canvas，使其只绘制在圆形区域内
        canvas.clipPath(clipPath)

        // 绘制 FrameLayout 内的子视图
        super.dispatchDraw(canvas)
    }
}
