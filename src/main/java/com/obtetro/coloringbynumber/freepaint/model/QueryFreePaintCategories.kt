/*
 * Fetches the free-paint categories from the v25 database as a mutable list.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

internal suspend fun getCategoryList(): MutableList<V25BeanCategoryDBM> {
    // The type argument is null and the sub-type is "freecolor".
    return V25DBDataManager.getInstance().v25DaoCategory().queryCategoryListByTypeAndSubType(
        null, "freecolor"
    )
}
