package com.obtetro.coloringbynumber.bean

import com.tools.color.layout.info.data.ColorInformation

/**
 * One entry of the colouring screen's colour list: a colour of a numbered SVG picture ([mSvgColorItem]) or
 * of a block picture ([mBlockColorItem]), with how many of its regions there are and how many are painted.
 */
class BeanPaintColor(
    val mSvgColorItem: SvgColorItem? = null,
    val mBlockColorItem: ColorInformation? = null,
) {
    /** A colour of an SVG picture: its number (1-based), value and regions. */
    class SvgColorItem(val colorIndex: Int, val color: Int, val totalCount: Int, var paintCount: Int = 0)

    /** The colour's value. */
    val color: Int get() = mSvgColorItem?.color ?: mBlockColorItem?.curColorInfo ?: 0

    /** How many of its regions are painted. */
    val paintCount: Int get() = mSvgColorItem?.paintCount ?: mBlockColorItem?.numberPainted ?: 0

    /** How many regions of this colour the picture has. */
    fun getBlockNumber(): Int = mSvgColorItem?.totalCount ?: mBlockColorItem?.blockCount ?: 0

    /** The colour's number in the picture. */
    fun getSvgColorId(): Int = mSvgColorItem?.colorIndex ?: mBlockColorItem?.colorIndex ?: 0

    fun getHasPaintCount(): Int = paintCount

    fun curColorIndex(): Int? = getSvgColorId().takeIf { it > 0 }

    fun isFinished(): Boolean = getBlockNumber() in 1..paintCount
}
