/*
 * Bundles both save callbacks, their files and this dialog into a DownloadCallback set on the
 * download popup, if present.
 */
package com.obtetro.coloringbynumber.dialog

import java.io.File

private fun TemplateDialog.showDownloadPopCallbacks(
    savePicture: (String) -> Unit,
    pictureFile: File,
    saveVideoInfo: (String) -> Unit,
    videoFile: File
) {
    mPopupDownload?.setSaveCallback(
        DownloadCallback(savePicture, pictureFile, saveVideoInfo, videoFile, this)
    )
}
