/*
 * Handles a save tap by reporting success and showing a toast, saving the template picture first
 * when no file exists at path.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

fun FreePaintTemplateDialog.onClickSaveCoroutine(path: String) {
    if (File(path).exists()) {
        eventReportTaskSaveOrShareSuccess("save")
        showToast(R.string.saved)
    } else saveTemplatePic {
        eventReportTaskSaveOrShareSuccess("save")
        showToast(R.string.saved)
    }
}
