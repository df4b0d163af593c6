/*
 * Shares a video through ShareUtils and reports a share event right before each share. An existing
 * file is shared at once. A missing file is first passed to saveTemplateVideo, whose first
 * callback shares it and whose second shows a share-fail toast.
 */
package com.obtetro.coloringbynumber.dialog

import com.base.module.tools.model_base.tools.ShareUtils
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

/** 视频形态分享。 */
private class ShareVideoFlow(
    private val dialog: TemplateDialog,
    private val videoPath: String
) {
    fun share() {
        if (File(videoPath).exists()) {
            dialog.eventReportTaskSaveOrShareSuccess("share")
            ShareUtils.shareVideo(
                dialog.requireActivity(),
                videoPath,
                dialog.getString(R.string.app_name),
                "com.fun.baby.coloringbook.dream"
            )
            return
        }

        dialog.saveTemplateVideo(
            videoPath,
            { shareSavedVideo(dialog, videoPath) },
            { showShareFailToast(dialog) }
        )
    }

    /**
     * These are the same report-then-share steps as the existing-file branch, run from the save
     * callback with the captured path.
     */
    private fun shareSavedVideo(dialog: TemplateDialog, path: String) {
        dialog.eventReportTaskSaveOrShareSuccess("share")
        ShareUtils.shareVideo(
            dialog.requireActivity(),
            path,
            dialog.getString(R.string.app_name),
            "com.fun.baby.coloringbook.dream"
        )
    }

    private fun showShareFailToast(dialog: TemplateDialog) {
        dialog.showToast(R.string.share_fail)
    }
}
