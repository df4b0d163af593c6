/*
 * Integer width and height that Gson reads from the JSON keys w and h.
 */
package com.lorririx.link.dw.jigsaw.jigsaw.bean

import com.google.gson.annotations.SerializedName

data class Size(
    @SerializedName("w")
    val w: Int,
    @SerializedName("h")
    val h: Int
)
