package com.obtetro.coloringbynumber.adapter

import com.obtetro.coloringbynumber.activity.ColoringActivity

/** The colour list's taps, handed to the colouring screen: a colour is selected for painting. */
class ColorListAdapterListener(private val activity: ColoringActivity) {

    fun onColorClick(position: Int) {
        val list = activity.mColorListAdapter.mList
        val item = list.getOrNull(position) ?: return
        activity.mColorSelectListener.onColorEventListener(position, list)
        activity.dispatchSelectedColorId(item.getSvgColorId(), false)
    }

    fun onColorLongClick(position: Int) = activity.longPressColor(position)
}
