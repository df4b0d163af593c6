/*
 * Writes the colour source from AbTestConfig under ColorPrefKeys.colorSourceKey() and returns the
 * result of the ColorDataStore put call.
 */
package com.tools.color.layout.info.view.control

import com.base.module.tools.model_base.color.datastore.ColorDataStore
import com.base.module.tools.model_base.color.datastore.ColorPrefKeys
import abtest.AbTestConfig

suspend fun saveSecondString(): String {
    return ColorDataStore.manager.put(
        ColorPrefKeys.colorSourceKey(),
        AbTestConfig.instance.colorSource(),
    )
}
