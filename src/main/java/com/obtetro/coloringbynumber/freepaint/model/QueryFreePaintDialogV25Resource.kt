package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager

/**
 * Not suspending; loadFreePaintDialog runs it on Dispatchers.IO and stops on null.
 */
internal fun queryFreePaintDialogV25Resource(resourceId: String): V25BeanResourceContentsDBM? {
    return V25DBDataManager.getInstance().v25DaoResource().synQueryV25ResourceContentsBeanById(resourceId)
}
