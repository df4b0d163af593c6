/*
 * Reports a "share" event, then hands the picture path, the app name string and a fixed package
 * string to ShareUtils.shareFile.
 */
package com.obtetro.coloringbynumber.dialog

import com.base.module.tools.model_base.tools.ShareUtils
import com.calvofen.by.number.paint.ly.pixel.art.R

private suspend fun TemplateDialog.shareTemplatePicture(picturePath: String) {
    eventReportTaskSaveOrShareSuccess("share")
    ShareUtils.shareFile(requireActivity(),
        picturePath, getString(R.string.app_name), "com.fun.baby.coloringbook.dream"
    )
}
