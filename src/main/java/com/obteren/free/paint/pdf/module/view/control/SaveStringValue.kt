package com.obteren.free.paint.pdf.module.view.control

import com.base.module.tools.model_base.color.datastore.ColorDataStore
import com.base.module.tools.model_base.color.datastore.ColorPrefKeys
import abtest.AbTestConfig

// Stores the config value under the string key and returns the manager's result
suspend fun saveStringValue(): String {
    // The config value is read on every call, so each save stores the current value.
    return ColorDataStore.manager.save(ColorPrefKeys.stringKey(), AbTestConfig.instance.currentValue())
}
