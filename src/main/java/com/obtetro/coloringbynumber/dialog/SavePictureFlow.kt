/*
 * Saves a picture to the gallery. When no file exists at the path, it calls saveTemplatePic and
 * does the report-and-copy steps in that call's callback. Otherwise it copies the existing file
 * right away.
 */
package com.obtetro.coloringbynumber.dialog

import com.base.module.tools.model_base.tools.saveImageToGallery
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

private suspend fun TemplateDialog.savePictureFlow(picturePath: String) {
    if (!File(picturePath).exists()) {
        saveTemplatePic(picturePath) {
            eventReportTaskSaveOrShareSuccess("save")
            val uri = saveImageToGallery(requireActivity(), File(picturePath))
            if (uri != null) {
                showToast(R.string.saved)
            }
        }
        // Returning here stops the existing-file branch below from copying the picture a second
        // time.
        return
    }
    eventReportTaskSaveOrShareSuccess("save")
    val uri = saveImageToGallery(requireActivity(), File(picturePath))
    if (uri != null) {
        showToast(R.string.saved)
    }
}
