/*
 * Handles a video share tap: an existing file at path is shared right away, while otherwise the
 * template video is saved first and then shared.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

fun FreePaintTemplateDialog.onClickShareVideoCoroutine(path: String) {
    if (File(path).exists()) {
        shareFile(path, "video")
        eventReportTaskSaveOrShareSuccess("share")
    } else saveTemplateVideo(
        downloadSuccess = { onShareVideoSuccess(path) },
        downloadFail = { onShareVideoFailure() }
    )
}

private fun FreePaintTemplateDialog.onShareVideoSuccess(path: String) {
    shareFile(path, "video")
    eventReportTaskSaveOrShareSuccess("share")
}

/**
 * A failure shows a toast and reports no share event.
 */
private fun FreePaintTemplateDialog.onShareVideoFailure() {
    showToast(R.string.share_fail)
}
