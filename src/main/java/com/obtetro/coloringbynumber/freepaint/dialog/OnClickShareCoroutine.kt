/*
 * Shares the image at path, or saves the template picture first and then shares it through
 * onClickShareImageCoroutine.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import java.io.File

fun FreePaintTemplateDialog.onClickShareCoroutine(path: String) {
    if (File(path).exists()) {
        shareFile(path, "image")
        eventReportTaskSaveOrShareSuccess("share")
    } else
        saveTemplatePic {
            onClickShareImageCoroutine(path)
        }
}
