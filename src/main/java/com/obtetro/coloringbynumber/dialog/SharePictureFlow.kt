/*
 * Shares a stored picture through ShareUtils, reporting a share event first; when the file is
 * missing, it has the dialog save the picture and passes a SavePictureCallback with the same
 * dialog and path.
 */
package com.obtetro.coloringbynumber.dialog

import com.base.module.tools.model_base.tools.ShareUtils
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

/** 图片形态分享。 */
private class SharePictureFlow(
    private val dialog: TemplateDialog,
    private val picturePath: String
) {
    fun share() {
        if (File(picturePath).exists()) {
            dialog.eventReportTaskSaveOrShareSuccess("share")
            ShareUtils.shareImage(
                dialog.requireActivity(),
                picturePath,
                dialog.getString(R.string.app_name),
                "com.fun.baby.coloringbook.dream"
            )
            // Returning here keeps an existing file from also going through saveTemplatePic.
            return
        }

        dialog.saveTemplatePic(picturePath, SavePictureCallback(dialog, picturePath))
    }
}
