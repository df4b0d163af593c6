/*
 * Holds centers and maps strings, image size, and block and group counts.
 */
package com.tools.color.layout.info.data

data class PDFJsonData(
    val centers:String,
    val maps:String,
    val width:Int,
    val height:Int,
    val blockNum:Int,
    val groupNum:Int,
)
