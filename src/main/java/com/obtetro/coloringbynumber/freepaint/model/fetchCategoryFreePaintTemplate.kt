package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

/**
 * Same lookup as the one-argument getTemplateInfo, but the caller picks the free flag rather than it
 * being fixed true.
 */
suspend fun getTemplateInfo(beanResourceDBM: V25BeanResourceContentsDBM, fetchFreePaint: Boolean): BeanTemplateInfoDBM? {
    val appName = AppInfoPreferences.getDefaultValue()
    val resourceId = beanResourceDBM.id

    return DBUserManager.getInstance().daoTemplate().queryTemplateInfoByResource(appName, resourceId, fetchFreePaint)
}
