package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/**
 * One hobby collection as the home list and the collection screen show it: its title, description, badge,
 * how many of its pictures are collected, and (on the collection screen) its pictures.
 */
data class HomeHobbyCollectionBean(
    val categoryName: String = "",
    val templateTotalNum: Int = 0,
    val collectedNum: Int = 0,
    val categoryDescription: String = "",
    val v25CategoryBean: V25BeanCategoryDBM? = null,
    val categoryIcons: String? = null,
    var coverUrl: String? = null,
    val hasNewTemplate: Boolean = false,
    val hasNewTemplateRes: Boolean = false,
    val receivedTime: Long = 0L,
) {
    var list: MutableList<BeanResourceRelationTemplateInfo>? = null

    val showTitle get() = categoryName
    val des get() = categoryDescription
    val totalNum get() = templateTotalNum
    val badgeUrl get() = categoryIcons
}
