package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

/**
 * Returns every template for resourceId under AppInfoPreferences.defaultValue;
 * loadFreePaintDialog reads its first entry.
 */
internal suspend fun queryFreePaintDialogTemplates(resourceId: String): MutableList<BeanTemplateInfoDBM> {
    return DBUserManager.getInstance().daoTemplate().queryTemplatesByResource(
        AppInfoPreferences.defaultValue, resourceId, true
    )
}
