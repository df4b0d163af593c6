/*
 * Holds translation rows; the list itself may be null.
 */
package com.obtetro.coloringbynumber.bean.v25

data class V25BeanLanguageList(
    val language: List<V25BeanLanguageDBM>?
)
