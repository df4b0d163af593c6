/*
 * Marks the download popup complete if it exists, then invokes saveSuccess.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

suspend fun FreePaintTemplateDialog.saveTemplatePicCoroutine2(saveSuccess: suspend () -> Unit) {
    mPopupDownload?.let {
        it.setProgress(100)
    }
    saveSuccess.invoke()
}
