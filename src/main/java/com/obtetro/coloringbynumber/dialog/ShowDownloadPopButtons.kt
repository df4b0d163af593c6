/*
 * Shows the download popup on the binding root, skipped when either is null.
 */
package com.obtetro.coloringbynumber.dialog

fun TemplateDialog.showDownloadPopButtons(pictureExit: Boolean, videoExit: Boolean) {
    mBinding?.root?.let { mPopupDownload?.show(it, pictureExit, videoExit) }
}
