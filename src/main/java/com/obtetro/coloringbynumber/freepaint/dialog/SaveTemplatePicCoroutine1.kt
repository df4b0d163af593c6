/*
 * Sets the download popup, when present, to full progress, then runs saveSuccess.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

suspend fun FreePaintTemplateDialog.saveTemplatePicCoroutine1(saveSuccess: suspend () -> Unit) {
    mPopupDownload?.let {
        it.setProgress(100)
    }
    saveSuccess.invoke()
}
