/*
 * Describes one zoomable tile and its source, visible and screen rectangles.
 */
package com.tools.color.layout.info.data

import android.graphics.RectF

data class Draw(
    var zoomSize: Int = 1,  // 标记这个方块的缩放等级
    var x: Int,      // 方块的X坐标
    var y: Int,      // 方块的Y坐标
    var visible: Boolean = false,   //当前方块是否可见
    var srcRect: RectF? = null,      //从图片中采样的矩形区域
    var showRect: RectF? = null,     //显示区域
    var dstRect: RectF = RectF(),   //在屏幕上绘制的目标区域
) {
    /**
     * For example, zoomSize 2, x 3, y 5 gives tile_2_3_5; the rectangles are not part of the key.
     */
    fun cacheKey(): String = "tile_${zoomSize}_${x}_${y}"
}
