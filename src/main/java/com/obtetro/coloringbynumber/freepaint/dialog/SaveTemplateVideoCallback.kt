/*
 * Forwards video export events from the color event engine to the dialog's download popup.
 * Progress goes straight to the popup, and cancel and error clear videoSaving at once. Success
 * first sets progress to 100, then works on the main dispatcher in the dialog's lifecycle scope:
 * it passes the file to scanFile, calls downloadSuccess and clears the flag.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import colorevent.ColorEventCallback

class SaveTemplateVideoCallback(
    private val dialog: FreePaintTemplateDialog,
    private val saveVideoPath: String,
    private val downloadSuccess: () -> Unit,
    private val downloadFail: () -> Unit
) : ColorEventCallback {
    override fun updateProgress(progress: Int) {
        dialog.mPopupDownload?.updateProgress(progress)
    }

    override fun cancelDownload() {
        dialog.videoSaving = false
    }

    override fun onError() {
        dialog.mPopupDownload?.showError()
        // downloadFail is posted to the main dispatcher, while videoSaving is cleared right away
        // without waiting for it.
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            downloadFail()
        }
        dialog.videoSaving = false
    }

    override fun onSuccess(mVideoPath: String) {
        dialog.mPopupDownload?.updateProgress(100)
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            // With no context the coroutine ends here, so downloadSuccess is not called and
            // videoSaving stays true.
            if (dialog.mContext == null) {
                return@launch
            }

            // The scanned path comes from the constructor's saveVideoPath; the mVideoPath argument
            // is not read.
            val ss = arrayOf<String?>(
                File(saveVideoPath).absolutePath,
                "video/mp4"
            )
            dialog.scanFile(*ss)

            downloadSuccess()
            dialog.videoSaving = false
        }
    }
}
