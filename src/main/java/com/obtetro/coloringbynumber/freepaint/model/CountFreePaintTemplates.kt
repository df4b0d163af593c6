/*
 * Returns how many templates the user database holds for one resource, queried by
 * AppInfoPreferences.defaultValue and that resource's id.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

/**
 * The fixed arguments 0 and true are also used by countThemeAnimalTemplatesForResource.
 */
internal suspend fun getPaintInfoCount(resource: V25BeanResourceContentsDBM): Int {
    return DBUserManager.getInstance().daoTemplate().countTemplatesByResource(
        AppInfoPreferences.defaultValue, resource.id, 0, true
    )
}
