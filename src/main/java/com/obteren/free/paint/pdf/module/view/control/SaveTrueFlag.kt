package com.obteren.free.paint.pdf.module.view.control

import com.base.module.tools.model_base.color.datastore.ColorDataStore
import com.base.module.tools.model_base.color.datastore.ColorPrefKeys

// Stores true under the enabled key and returns the manager's result
suspend fun saveTrueFlag(): Boolean {
    // Always writes true; the returned Boolean is whatever the manager's save reports.
    return ColorDataStore.manager.save(ColorPrefKeys.enabledKey(), true)
}
