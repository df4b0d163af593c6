/*
 * Holds one palette colour with its ColorBlock list and mutable painting-progress fields.
 */
package com.tools.color.layout.info.data

import com.obteren.free.paint.pdf.module.data.ColorBlock

/**
 * Progress starts at zero painted and unfinished; blockCount is not derived from colorBlockList
 * here.
 */
data class ColorInformation(
    val curColorInfo: Int,
    val colorIndex: Int,
    val colorBlockList: MutableList<ColorBlock>,
    var blockCount: Int = 0,//当前颜色的色块总数
    var numberPainted: Int = 0,//当前颜色的上色数量
    var secondaryColor: Int? = null,//辅助颜色
    var secondaryColorHexadecimal: String? = null,//辅助颜色的十六进制值
    var finishPainted: Boolean = false//所有该颜色的色块都已填充
)
