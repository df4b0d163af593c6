package com.obtetro.coloringbynumber.bean.v25

import androidx.room.Entity

/** One translation: the text shown for [defaultText] in [language] (a language code such as "en" or "zh"). */
@Entity(primaryKeys = ["defaultText", "language"])
data class V25BeanLanguageDBM(
    var defaultText: String = "",
    var language: String = "",
    var text: String? = null,
    var deleted: Int? = null,
)
