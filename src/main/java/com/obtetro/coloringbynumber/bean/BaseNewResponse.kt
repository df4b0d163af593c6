/*
 * Wraps a status code and message around records typed ResponseData of E.
 */
package com.obtetro.coloringbynumber.bean

data class BaseNewResponse<E>(
        val code: Int,
        val msg: String,
        val records: ResponseData<E>
)
