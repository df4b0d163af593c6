/*
 * Shows the download popup anchored at the binding root; without a binding, nothing is shown.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

suspend fun FreePaintTemplateDialog.showPopupAtRoot(pictureExit: Boolean, videoExit: Boolean) {
    val root = mBinding?.root ?: return
    mPopupDownload?.show(root, pictureExit, videoExit)
}
