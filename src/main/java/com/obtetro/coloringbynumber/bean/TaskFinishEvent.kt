package com.obtetro.coloringbynumber.bean

/** A picture was finished ([isFinish]) or left unfinished. */
data class TaskFinishEvent(val isFinish: Boolean)
