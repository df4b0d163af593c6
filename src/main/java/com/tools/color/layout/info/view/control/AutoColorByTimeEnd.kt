/*
 * Ends auto-colouring: clears isAutoColoring before running endFun, so the callback sees it off.
 */
package com.tools.color.layout.info.view.control

fun autoColorByTimeEnd(info: LayoutContentInfo, endFun: () -> Unit) {
    info.isAutoColoring = false
    endFun()
}
