/*
 * Lists resource contents for a category id; unlike the free-color query, the declared result is
 * non-null.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

/**
 * categoryId goes to the DAO unchanged.
 */
suspend fun getResourceList(categoryId: String): List<V25BeanResourceContentsDBM> {
    return V25DBDataManager.getInstance().v25DaoResource().queryResourceContentsByCategoryIds(categoryId)
}
