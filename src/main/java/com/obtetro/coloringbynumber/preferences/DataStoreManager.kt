/*
 * All reads go through get or read, which take one snapshot of the store's data. All writes go
 * through put, which edits the store.
 */
package com.obtetro.coloringbynumber.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.base.module.tools.model_base.BaseApp
import kotlinx.coroutines.flow.first

/** Reads and writes the app's DataStore ("app_store"); the several names of each operation are one. */
object DataStoreManager {

    /**
     * A getter, so BaseApp.app.dataStore is looked up on each access.
     */
    private val store get() = BaseApp.app.dataStore

    /**
     * first() takes the current snapshot and stops collecting; a missing key gives the default.
     */
    suspend fun <T> get(key: Preferences.Key<T>, default: T): T = store.data.first()[key] ?: default

    suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        // edit suspends until the change is written as one transaction.
        store.edit { it[key] = value }
    }

    suspend fun <T> read(key: Preferences.Key<T>): T? = store.data.first()[key]

    suspend fun <T> readValue(key: Preferences.Key<T>, default: T): T = get(key, default)

    suspend fun <T> saveValue(key: Preferences.Key<T>, value: T) = put(key, value)

    suspend fun <T> write(key: Preferences.Key<T>, value: T) = put(key, value)

    suspend fun getString(key: Preferences.Key<String>): String? = read(key)

    suspend fun getInt(key: Preferences.Key<Int>, default: Int): Int = get(key, default)

    suspend fun putInt(key: Preferences.Key<Int>, value: Int) = put(key, value)
}
