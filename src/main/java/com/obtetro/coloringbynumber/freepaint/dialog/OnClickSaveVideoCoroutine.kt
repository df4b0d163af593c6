/*
 * Handles a video save tap: an existing file at path counts as saved at once, while otherwise the
 * template video is saved and its callback shows the outcome.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

fun FreePaintTemplateDialog.onClickSaveVideoCoroutine(path: String) {
    if (File(path).exists()) {
        eventReportTaskSaveOrShareSuccess("save")
        showToast(R.string.saved)
    } else
        saveTemplateVideo(
            downloadSuccess = { onSaveSuccess() },
            downloadFail = { onSaveFailure() }
        )
}

private fun FreePaintTemplateDialog.onSaveSuccess() {
    eventReportTaskSaveOrShareSuccess("save")
    showToast(R.string.saved)
}

/**
 * A failure only shows a toast and reports no event.
 */
private fun FreePaintTemplateDialog.onSaveFailure() {
    showToast(R.string.save_failed)
}
