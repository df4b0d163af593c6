/*
 * Size of the whole source image, which PieceInfo.isEdge compares each piece's right and bottom
 * bounds against.
 */
package com.lorririx.link.dw.jigsaw.jigsaw.bean

import com.google.gson.annotations.SerializedName

data class SourceSize(
    @SerializedName("w")
    val w: Int,
    @SerializedName("h")
    val h: Int
)
