package com.obtetro.coloringbynumber.bean.v25.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/** A calendar category with its pictures (those whose subType is the category's id). */
data class V25CategoryRelationResource(
    @Embedded
    val v25BeanCategoryDBM: V25BeanCategoryDBM,
    @Relation(parentColumn = "id", entityColumn = "subType")
    val v25BeanResourceList: List<V25BeanResourceContentsDBM>?
)
