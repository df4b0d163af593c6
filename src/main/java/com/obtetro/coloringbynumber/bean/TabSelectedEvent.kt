package com.obtetro.coloringbynumber.bean

/** Asks the main screen to switch to tab [index]. */
data class TabSelectedEvent(val index: Int)
