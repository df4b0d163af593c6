/*
 * Turns download popup events into dialog actions. Save events pass the stored files' absolute
 * paths to the matching lambdas, and a reward click either opens the block dialog or fills the
 * whole picture.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import com.obtetro.coloringbynumber.pop.DownloadPopup
import java.io.File

class DownloadPopupCallback(
    private val savePicture: (String) -> Unit,
    private val pictureFile: File,
    private val saveVideoInfo: (String) -> Unit,
    private val videoFile: File,
    private val dialog: FreePaintTemplateDialog
) : DownloadPopup.DownloadListener {
    override fun onCancel() {

    }

    override fun onPictureSaved() {
        savePicture(pictureFile.absolutePath)
    }

    override fun onVideoSaved() {
        saveVideoInfo(videoFile.absolutePath)
    }

    override fun onDismiss() {

    }

    override fun onRewardClick() {
        // The block dialog is shown only when template info exists and judgeBlockTemplate returns
        // true; otherwise fillAll runs, and it is skipped if the binding or layout is null.
        if (dialog.mBeanResourceRelationTemplateInfo != null && dialog.mBeanResourceRelationTemplateInfo!!.judgeBlockTemplate()) {
            dialog.mBlockVideoUtils.showBlockDialog()
        } else {
            dialog.mBinding?.dialogFreePaintTemplateSvgLayout?.colorEvent?.fillAll()
        }
    }
}
