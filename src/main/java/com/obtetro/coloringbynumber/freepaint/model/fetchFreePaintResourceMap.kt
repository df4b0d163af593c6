/*
 * Maps each fetched resource content to its id for the given ids; a null DAO result gives null.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

suspend fun getResourceMap(resourceIdList: Set<String>): MutableMap<String, V25BeanResourceContentsDBM>? {
    val queryResourceContentByResourceIds = V25DBDataManager.getInstance().v25DaoResource().queryResourceContentByResourceIds(ArrayList(resourceIdList))
    if (queryResourceContentByResourceIds != null) {
        val resourceMap = mutableMapOf<String, V25BeanResourceContentsDBM>()
        for (beanResourceContentsDBM in queryResourceContentByResourceIds) {
            // When rows share an id, only the last is kept; an empty result yields an empty map,
            // not null.
            resourceMap[beanResourceContentsDBM.id] = beanResourceContentsDBM
        }

        return resourceMap
    }

    return null
}
