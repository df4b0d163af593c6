/*
 * Returns the resource DAO's free-color resource contents unchanged, including a null result.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

suspend fun getAllResourceContents(): List<V25BeanResourceContentsDBM>? {
    return V25DBDataManager.getInstance().v25DaoResource().queryResourceContentByFreeColor()
}
