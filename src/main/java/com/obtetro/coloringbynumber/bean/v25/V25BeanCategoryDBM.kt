package com.obtetro.coloringbynumber.bean.v25

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A category of pictures (type NORMAL, COLLECTION, SELECT, ...; subType calender, collectEvents, freecolor,
 * ...). start/endDateTimeStamp bound a collection's time window in milliseconds.
 */
@Entity
data class V25BeanCategoryDBM(
    @PrimaryKey
    var id: String = "",
    var name: String? = null,
    var type: String? = null,
    var subType: String? = null,
    var typeName: String? = null,
    var defaultText: String? = null,
    var detail: String? = null,
    var coverPicture: String? = null,
    var backgroundimage: String? = null,
    var icon: String? = null,
    var icon_gray: String? = null,
    var avatar: String? = null,
    var worksTotal: String? = null,
    var sequence: Int? = null,
    var status: Int? = null,
    var deleted: Int? = null,
    var showAndroidVersion: String? = null,
    var startDateTimeStamp: Long? = null,
    var endDateTimeStamp: Long? = null,
    @Ignore
    var showTitle: String? = null,
    @Ignore
    var paintNumber: Int = 0,
    @Ignore
    var attendNum: Int = 0,
)
