package com.obtetro.coloringbynumber.bean

/** The records of a list answer: the server's timestamp of this answer, and the rows. */
data class ResponseData<E>(
    val timestamp: String?,
    val data: E
)
