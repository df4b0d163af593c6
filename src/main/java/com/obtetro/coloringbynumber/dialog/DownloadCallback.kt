package com.obtetro.coloringbynumber.dialog

import com.obtetro.coloringbynumber.pop.DownloadPopup
import java.io.File

/** TemplateDialog's save popup events: a save hands the absolute path of the matching file to its callback. */
class DownloadCallback(
    private val savePicture: (String) -> Unit,
    private val pictureFile: File,
    private val saveVideoInfo: (String) -> Unit,
    private val videoFile: File,
    private val dialog: TemplateDialog
) : DownloadPopup.DownloadListener {
    override fun onCancel() {}

    override fun onPictureSaved() = savePicture(pictureFile.absolutePath)

    override fun onVideoSaved() = saveVideoInfo(videoFile.absolutePath)

    override fun onDismiss() {}

    override fun onRewardClick() {}
}
