/*
 * Wires the download popup to a DownloadPopupCallback, which hands the picture and video file
 * paths to the two save lambdas; nothing is attached while mPopupDownload is null.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import java.io.File

suspend fun FreePaintTemplateDialog.attachDownloadCallback(
    savePicture: (String) -> Unit,
    pictureFile: File,
    saveVideoInfo: (String) -> Unit,
    videoFile: File
) {
    mPopupDownload?.setDownloadListener(
        DownloadPopupCallback(
            savePicture,
            pictureFile,
            saveVideoInfo,
            videoFile,
            this
        )
    )
}
