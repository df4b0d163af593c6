package com.obteren.free.paint.svg.module.bean

import android.graphics.RectF

data class TileData(
    var zoomSize: Int = 1,
    // 横坐标 左 ~ 右
    var x: Int,
    // 纵坐标 上 ~ 下
    var y: Int,
    // 拼接顺序标记
    var index: Int,

    // 是否需要显示
    var visible: Boolean = false,

    // 定位tile屏幕内位置坐标
    var srcRect: RectF? = null,
    // 可见View区域坐标
    var showRect: RectF? = null,
    // bitmap 渲染可见区域内坐标
    var dstRect: RectF = RectF()
) {
    // 缓存Key
    fun cacheKey(): String {
        // Key uses only zoomSize, x and y, e.g. "tile_2_3_1"; index, visibility and rects don't
        // affect it.
        return "tile_${zoomSize}_${x}_${y}"
    }
}
