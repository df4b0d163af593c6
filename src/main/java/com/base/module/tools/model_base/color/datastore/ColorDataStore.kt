/*
 * Wraps one Preferences DataStore file, color_store, behind a lazily built singleton; writes go
 * through edit, and reads take the first emission of the data flow.
 */
package com.base.module.tools.model_base.color.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.base.module.tools.model_base.BaseApp
import kotlinx.coroutines.flow.first

/**
 * The delegate gives one shared DataStore for the color_store file per Context.
 */
private val Context.colorDataStore: DataStore<Preferences> by preferencesDataStore(name = "color_store")

/** The painting engines' settings. save and put store a value and return it. */
class ColorDataStore private constructor(private val store: DataStore<Preferences>) {

    companion object {
        /**
         * Built on first use from BaseApp.app, so it needs BaseApp's onCreate to have run first.
         */
        val manager: ColorDataStore by lazy { ColorDataStore(BaseApp.app.colorDataStore) }
    }

    suspend fun <T> save(key: Preferences.Key<T>, value: T): T {
        store.edit { it[key] = value }
        return value
    }

    suspend fun <T> put(key: Preferences.Key<T>, value: T): T = save(key, value)

    // A key that was never written yields default.
    suspend fun <T> get(key: Preferences.Key<T>, default: T): T = store.data.first()[key] ?: default
}
