/*
 * Stores true under ColorPrefKeys.tipShownKey() through ColorDataStore.manager and returns the put
 * call's result.
 */
package com.tools.color.layout.info.view.control

import com.base.module.tools.model_base.color.datastore.ColorDataStore
import com.base.module.tools.model_base.color.datastore.ColorPrefKeys

suspend fun saveTrueFlag(): Boolean {
    return ColorDataStore.manager.put(ColorPrefKeys.tipShownKey(), true)
}
