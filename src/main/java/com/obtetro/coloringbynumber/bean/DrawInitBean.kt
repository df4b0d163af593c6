package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/** What opening a picture for painting needs: the picture with the user's work, and its hobby collection if any. */
data class DrawInitBean(
    val relationBean: BeanResourceRelationTemplateInfo,
    val isCollection: Boolean,
    val collectionId: String,
    val collectionName: String
)
