/*
 * Builds the typed keys for the painting settings; each call makes a new key object, but keys
 * match by name, so repeated calls reach the same entry.
 */
package com.base.module.tools.model_base.color.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the painting engines' settings in ColorDataStore. */
object ColorPrefKeys {
    fun enabledKey() = booleanPreferencesKey("color_enabled")
    fun stringKey() = stringPreferencesKey("color_string")
    fun tipShownKey() = booleanPreferencesKey("color_tip_shown")
    fun colorSourceKey() = stringPreferencesKey("color_source")
    fun colorListKey() = stringPreferencesKey("color_list")
}
