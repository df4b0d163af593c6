package com.obtetro.coloringbynumber.bean.v25

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A home banner: its image, the link it opens, and the time window (milliseconds) in which it shows. */
@Entity
data class V25BannerInfoBean(
    @PrimaryKey
    var id: String = "",
    var extensionImg: String? = null,
    var jumpLink: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var sequence: Int? = null,
    var status: Int? = null,
    var deleted: Int? = null,
)
