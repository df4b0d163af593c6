package com.obtetro.coloringbynumber.bean

/** Asks the home tab to select (or leave) its "Collect" page. */
data class SelectCollectEvent(val isSelected: Boolean = true)
