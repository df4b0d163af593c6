/*
 * Shares the file at path as an image, then reports the share event.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

fun FreePaintTemplateDialog.onClickShareImageCoroutine(path: String) {
    shareFile(path, "image")
    eventReportTaskSaveOrShareSuccess("share")
}
