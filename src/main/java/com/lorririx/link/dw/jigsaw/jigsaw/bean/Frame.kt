package com.lorririx.link.dw.jigsaw.jigsaw.bean

import com.google.gson.annotations.SerializedName

/**
 * Where a piece is cut from the picture scaled to its SourceSize.
 */
data class Frame(
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int,
    @SerializedName("w")
    val w: Int,
    @SerializedName("h")
    val h: Int
)
