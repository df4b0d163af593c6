/*
 * Holds one tile's grid position, zoom level, visibility and rectangles, with a string key for
 * caching.
 */
package com.syvilor.module.module_svg.bean

import android.graphics.RectF

data class TileData(
    var zoomSize: Int = 1,
    var x: Int,
    var y: Int,
    var visible: Boolean = false,
    var srcRect: RectF? = null,
    var showRect: RectF? = null,
    var dstRect: RectF = RectF(),
) {

    /**
     * Joins zoom, x and y, so the tile at x 3, y 4, zoom 2 gives "tile_2_3_4".
     */
    fun cacheKey(): String = "tile_${zoomSize}_${x}_$y"
}
