/*
 * Completes a video save by giving scanFile the absolute path with an mp4 mime type, then calling
 * downloadSuccess and clearing videoSaving.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import java.io.File

fun FreePaintTemplateDialog.saveTemplateVideoSuccessCoroutine(
    saveVideoPath: String,
    downloadSuccess: () -> Unit
) {
    if (mContext == null) return

    // path followed by its mime type
    val paths = arrayOf(File(saveVideoPath).absolutePath, "video/mp4")

    scanFile(*paths)

    downloadSuccess.invoke()
    videoSaving = false
}
