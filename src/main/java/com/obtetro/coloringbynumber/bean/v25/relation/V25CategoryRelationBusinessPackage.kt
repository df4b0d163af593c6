package com.obtetro.coloringbynumber.bean.v25.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM

/** A category with the business packages of the same id. */
data class V25CategoryRelationBusinessPackage(
    @Embedded
    val v25BeanCategoryDBM: V25BeanCategoryDBM,
    @Relation(parentColumn = "id", entityColumn = "id")
    val v25BeanBusinessPackageList: List<V25BeanBusinessPackageDBM>?
)
