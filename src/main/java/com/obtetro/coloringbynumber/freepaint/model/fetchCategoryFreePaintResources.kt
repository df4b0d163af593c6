package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

/**
 * Result may be null; categoryId goes to the DAO unchanged.
 */
suspend fun fetchCategoryFreePaintResources(categoryId: String): List<V25BeanResourceContentsDBM>? {
    return V25DBDataManager.getInstance().v25DaoResource().queryResourceContentsByCategoryIds(categoryId)
}
