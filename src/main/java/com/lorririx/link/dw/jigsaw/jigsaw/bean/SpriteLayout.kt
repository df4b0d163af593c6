package com.lorririx.link.dw.jigsaw.jigsaw.bean

import com.google.gson.annotations.SerializedName

/**
 * A rectangle of a piece: where it sits in the original picture, on the board or at the moment.
 */
data class SpriteLayout(
    @SerializedName("x")
    var x: Int,
    @SerializedName("y")
    var y: Int,
    @SerializedName("w")
    var w: Int,
    @SerializedName("h")
    var h: Int
)
