package com.obtetro.coloringbynumber.bean.v25

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One published picture or music track. categoryIds and categoryNames are comma lists; activeDate is
 * "yyyy-MM-dd"; status "1" is online; deleted 1 marks a row that a sync removes; sc 1 is a block picture.
 */
@Entity
data class V25BeanResourceContentsDBM(
    @PrimaryKey
    var id: String = "",
    var businessPackageId: String? = null,
    var categoryIds: String = "",
    var categoryNames: String? = null,
    var subType: String? = null,
    var activeDate: String? = null,
    var sequence: Int? = null,
    var status: String? = null,
    var deleted: Int? = null,
    var isNew: Int = 0,
    var isCalendar: Int? = null,
    var isGuess: Int = 0,
    var freecolor: Int? = null,
    var sc: Int? = null,
    var payTypeCode: String? = null,
    var showAndroidVersion: String? = null,
    var defaultText: String? = null,
    @Embedded(prefix = "contentSnapshot_")
    var contentSnapshot: V25BeanContentSnapshotDBM? = null,
)
