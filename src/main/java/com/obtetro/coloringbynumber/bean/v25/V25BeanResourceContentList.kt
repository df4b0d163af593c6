/*
 * Holds published picture or track rows under businessResource.
 */
package com.obtetro.coloringbynumber.bean.v25

data class V25BeanResourceContentList(
    val businessResource: List<V25BeanResourceContentsDBM>
)
