/*
 * Event data carrying a single isFinish flag, which is true when the event is built without
 * arguments.
 */
package com.obtetro.coloringbynumber.bean

data class HobbyCollectedEvent(val isFinish: Boolean = true)
