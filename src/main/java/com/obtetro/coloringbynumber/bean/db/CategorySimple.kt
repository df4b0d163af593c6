package com.obtetro.coloringbynumber.bean.db

/** The few columns of a category that the jigsaw gallery's tabs show. */
data class CategorySimple(
    val id: String,
    val coverPicture: String?,
    val defaultText: String?,
    val type: String?,
    val typeName: String?
)
