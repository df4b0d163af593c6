/*
 * Looks up one category by id; as a non-suspend function, the DAO query runs on the calling
 * thread.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

fun getCategoryBean(categoryId: String): V25BeanCategoryDBM? {
    return V25DBDataManager.getInstance().v25DaoCategory().querySynCategoryBeanById(categoryId)
}
