/*
 * Lists already-painted templates for the preferences app name, with the DAO's boolean flag fixed
 * to true.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

suspend fun getUserFreePaintList(): List<BeanTemplateInfoDBM> {
    // This is read again on every call.
    val appName = AppInfoPreferences.getDefaultValue()

    return DBUserManager.getInstance().daoTemplate().queryAlreadyPaintTemplates(appName, true)
}
