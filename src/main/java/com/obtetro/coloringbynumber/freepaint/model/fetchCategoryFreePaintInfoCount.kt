/*
 * Counts template records for one resource and app name, with the caller choosing the free flag.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

suspend fun getPaintInfoCount(beanResourceDBM: V25BeanResourceContentsDBM, free: Boolean): Int {
    val appName = AppInfoPreferences.getDefaultValue()
    // Only the resource's id is used; the rest of the bean is ignored.
    val resourceId = beanResourceDBM.id

    // the third parameter keeps its default value
    return DBUserManager.getInstance().daoTemplate().queryTemplateInfoCount(appName, resourceId, freeMode = free)
}
