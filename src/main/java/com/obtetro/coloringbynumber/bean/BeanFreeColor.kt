package com.obtetro.coloringbynumber.bean

/** A colour of the free-paint palette ("#RRGGBB") and its shades. */
data class BeanFreeColor(
    val mainColor: String,
    val childColor: List<String>
)
