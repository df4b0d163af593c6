/*
 * Passes a template record to saveTemplate on the template DAO from the DBUserManager singleton.
 */
package com.obtetro.coloringbynumber.dialog

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager

private suspend fun saveTemplateBean(templateBean: BeanTemplateInfoDBM) {
    val dao = DBUserManager.getInstance().daoTemplate()
    dao.saveTemplate(templateBean)
}
