/*
 * Saves an edited template record through the template DAO of the DBUserManager singleton.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager

suspend fun updateTemplateBean(templateBean: BeanTemplateInfoDBM) {
    DBUserManager.getInstance().daoTemplate().update(templateBean)
}
