package com.obtetro.coloringbynumber.dialog

import com.base.module.tools.model_base.tools.ShareUtils
import com.calvofen.by.number.paint.ly.pixel.art.R

/** Runs once the work's picture is saved at [picturePath] for sharing: reports the share and shares it. */
class SavePictureCallback(private val dialog: TemplateDialog, private val picturePath: String) : suspend () -> Unit {
    override suspend fun invoke() {
        dialog.eventReportTaskSaveOrShareSuccess("share")
        ShareUtils.shareImage(dialog.requireActivity(), picturePath, dialog.getString(R.string.app_name), "com.fun.baby.coloringbook.dream")
    }
}
