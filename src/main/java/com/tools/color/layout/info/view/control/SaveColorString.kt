/*
 * Writes BackgroundStore's current colour under ColorPrefKeys.colorListKey() through
 * ColorDataStore.manager and returns whatever that put call returns.
 */
package com.tools.color.layout.info.view.control

import com.base.module.tools.model_base.color.datastore.ColorDataStore
import com.base.module.tools.model_base.color.datastore.ColorPrefKeys
import com.tools.color.layout.info.view.bg.BackgroundStore

suspend fun saveColorString(): String {
    return ColorDataStore.manager.put(
        ColorPrefKeys.colorListKey(),
        BackgroundStore.instance.currentColor()
    )
}
