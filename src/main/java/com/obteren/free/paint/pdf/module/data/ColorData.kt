/*
 * Bundles the data for one coloring drawing: file paths for its layers, its color list and
 * adjustable layout and mode settings, handled as a BeanPaintInfo.
 */
package com.obteren.free.paint.pdf.module.data

import com.base.module.tools.model_base.color.base.BeanPaintInfo
import com.base.module.tools.model_base.tools.dpToPx

data class ColorData(
    val cutPath: String,
    val linePath: String,
    val lineTilePath: String,
    val finishPath: String,
    val isWirelessFrame: Boolean,
    val mColorList: List<ColorInformation>,
    var paintType: Int,
    var progressPath: String? = null,
    var yOffset: Int = 0,
    var padding: Float = 18f.dpToPx().toFloat(),
    var addRound: Boolean = false,
    var devicePad: Boolean = false,
    var originWidth: Int = 2048,
    var originHeight: Int = 2048,
    var templateFreeMode: Boolean = false,
    var isEdit: Boolean = true,
    var historyColorJson: String? = null,
) : BeanPaintInfo() {
    /**
     * Values for paintType: coloring in progress, finished before its animation played, and
     * finished after the animation ran.
     */
    companion object {
        // 上色
        const val PAINT_TYPE_COLORING = 1

        // 上色（完成）未动画
        const val PAINT_TYPE_UN_ANIM = 2

        // 上色（完成）动画过
        const val PAINT_TYPE_FINISH_ANIM = 3
    }
}
