/*
 * Two float coordinates that Gson reads from the JSON keys x and y.
 */
package com.lorririx.link.dw.jigsaw.jigsaw.bean

import com.google.gson.annotations.SerializedName

data class Pivot(
    @SerializedName("x")
    val x: Float,
    @SerializedName("y")
    val y: Float
)
