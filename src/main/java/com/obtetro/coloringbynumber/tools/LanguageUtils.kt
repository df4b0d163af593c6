package com.obtetro.coloringbynumber.tools

import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import java.util.Locale

/** The content server's translations (the synced language table) of its default texts, for the device's language. */
object LanguageUtils {
    fun localize(defaultText: String): String {
        if (defaultText.isEmpty()) return defaultText
        val language = Locale.getDefault().language
        return runCatching { V25DBDataManager.getInstance().v25DaoLanguage().queryText(defaultText, language) }.getOrNull()
            ?.takeIf { it.isNotEmpty() } ?: defaultText
    }

    fun getLocalizedText(defaultText: String): String = localize(defaultText)
}
