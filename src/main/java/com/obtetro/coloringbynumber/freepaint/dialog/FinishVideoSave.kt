/*
 * Finishes a saved video by passing its absolute path and the video/mp4 type to scanFile, then
 * reports success and clears videoSaving.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import java.io.File

suspend fun FreePaintTemplateDialog.finishVideoSave(saveVideoPath: String, downloadSuccess: () -> Unit) {
    // Without a context nothing runs, so videoSaving stays as it was.
    if (mContext == null) {
        return
    }

    val ss = arrayOf<String?>(
        File(saveVideoPath).absolutePath,
        "video/mp4"
    )
    scanFile(*ss)

    downloadSuccess()
    videoSaving = false
}
