/*
 * Holds a nullable category list declared var, so it can be replaced after construction.
 */
package com.obtetro.coloringbynumber.bean.v25

data class V25BeanCategoryList(
    var category: List<V25BeanCategoryDBM>?
)
