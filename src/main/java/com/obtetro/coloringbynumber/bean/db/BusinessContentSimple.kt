package com.obtetro.coloringbynumber.bean.db

import androidx.room.ColumnInfo

/** The few columns of a picture that the jigsaw gallery shows. */
data class BusinessContentSimple(
    val id: String,
    @ColumnInfo(name = "contentSnapshot_otherResource")
    val otherResource: String?,
    @ColumnInfo(name = "contentSnapshot_thumbnail")
    val thumbnail: String?,
    val defaultText: String?,
    val activeDate: String?
)
