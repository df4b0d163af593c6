package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

suspend fun getTemplateInfo(beanResourceDBM: V25BeanResourceContentsDBM): BeanTemplateInfoDBM? {
    val appName = AppInfoPreferences.getDefaultValue()
    val resourceId = beanResourceDBM.id

    // The free flag is always true here; the two-argument getTemplateInfo lets the caller choose it
    // instead.
    return DBUserManager.getInstance().daoTemplate().queryTemplateInfoByResource(appName, resourceId, true)
}
