package com.obteren.free.paint.svg.module.svg

/** A parsed numbered picture: its size and regions, and its colours in the order of their numbers. */
class SvgEntity {
    var width = 0f
    var height = 0f
    val paths = ArrayList<SvgPathWrapper>()

    /** The distinct colours, in order of first appearance; a region's number is its colour's place + 1. */
    val colors = ArrayList<Int>()

    fun pathsOfColor(colorIndex: Int) = paths.filter { it.colorIndex == colorIndex }
}
