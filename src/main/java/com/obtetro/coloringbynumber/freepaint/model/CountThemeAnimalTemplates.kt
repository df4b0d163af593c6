/*
 * Counts one resource's templates in the user database, using the same DAO query and fixed
 * arguments as getPaintInfoCount.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

/**
 * Identical to getPaintInfoCount; editing only one makes their counts differ.
 */
internal suspend fun countThemeAnimalTemplatesForResource(resource: V25BeanResourceContentsDBM): Int {
    // Only resource.id changes between calls, and the other three arguments are constant.
    return DBUserManager.getInstance().daoTemplate().countTemplatesByResource(
        AppInfoPreferences.defaultValue, resource.id, 0, true
    )
}
