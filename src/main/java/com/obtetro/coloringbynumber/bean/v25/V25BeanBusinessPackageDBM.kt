package com.obtetro.coloringbynumber.bean.v25

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A business package (a music category for the sound tab, type "music"). The server nests its contents in
 * resourceContents; v25BeanResourceContentList holds those read back from the database.
 */
@Entity
data class V25BeanBusinessPackageDBM(
    @PrimaryKey
    var id: String = "",
    var type: String? = null,
    var coverPicture: String? = null,
    var icon: String? = null,
    var sequence: Int? = null,
    var status: String? = null,
    var deleted: Int? = null,
    var showAndroidVersion: String? = null,
    var defaultText: String? = null,
    @Ignore
    var resourceContents: List<V25BeanResourceContentsDBM>? = null,
    @Ignore
    var v25BeanResourceContentList: MutableList<V25BeanResourceContentsDBM>? = null,
)
