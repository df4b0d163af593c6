/*
 * Immutable holder of three values: an int type, an open flag and an int interval time.
 */
package com.obtetro.coloringbynumber.bean

data class HomeHalfAd(val type: Int, val isOpen: Boolean, val intervalTime: Int)
