package com.obtetro.coloringbynumber.bean

/** Posted on the event bus when a purchase of product [type] has completed. */
data class PurchaseEvent(val type: String)
