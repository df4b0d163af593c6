package com.obtetro.coloringbynumber.activity

import com.obteren.free.paint.pdf.module.data.ColorInformation
import com.obtetro.coloringbynumber.bean.DrawInitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Stores the init bean, runs draw data setup and the main-thread view setup
 * together, and loads the color panel once both have finished.
 */
internal suspend fun FreePaintPDFActivity.dispatchPaintListenerEventBlock(
    initBean: DrawInitBean,
    colorList: List<ColorInformation>
) {
    mDrawInitBean = initBean
    // Waits for both launches, so the colour panel loads only after draw data and views are ready;
    // a failure cancels the other.
    coroutineScope {
        launch {
            initDrawData(initBean)
        }

        launch(Dispatchers.Main) {
            initSuccessViewCreate()
            dispatchPaintView()
        }
    }
    loadColorViewData(colorList, initBean)
}
