/*
 * Holds one piece's layout data as mapped by Gson, and isEdge checks the piece's rectangle against
 * the source image's bounds.
 */
package com.lorririx.link.dw.jigsaw.jigsaw.bean

import com.google.gson.annotations.SerializedName

data class PieceInfo(
    @SerializedName("frame")
    val frame: Frame,
    @SerializedName("rotated")
    val rotated: Boolean = false,
    @SerializedName("trimmed")
    val trimmed: Boolean = true,
    @SerializedName("spriteSourceSize")
    val spriteSourceSize: SpriteLayout,
    @SerializedName("sourceSize")
    val sourceSize: SourceSize,
    @SerializedName("pivot")
    val pivot: Pivot? = null
) {
    //单片是否贴着原图的任意一条边
    fun isEdge(): Boolean {
        // A zero x or y means the piece touches the left or top border.
        if (spriteSourceSize.x == 0 || spriteSourceSize.y == 0) {
            return true
        }
        // With a 400-wide source, a piece at x 300 with w 100 ends at 400, so it touches the right
        // border.
        if (spriteSourceSize.x + spriteSourceSize.w == sourceSize.w || spriteSourceSize.y + spriteSourceSize.h == sourceSize.h) {
            return true
        }
        return false
    }
}
