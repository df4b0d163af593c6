/*
 * Wraps a nullable businessPackage list, so callers must handle null separately from empty.
 */
package com.obtetro.coloringbynumber.bean.v25

data class V25BeanBusinessPackageList(
    val businessPackage: List<V25BeanBusinessPackageDBM>?
)
