/*
 * Lists the resource contents filed under one category by passing that category's id to the v25
 * resource DAO, which returns a mutable list.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

internal suspend fun getCategoryResources(category: V25BeanCategoryDBM): MutableList<V25BeanResourceContentsDBM> {
    return V25DBDataManager.getInstance().v25DaoResource().queryResourceContentsByCategoryIds(
        category.id
    )
}
