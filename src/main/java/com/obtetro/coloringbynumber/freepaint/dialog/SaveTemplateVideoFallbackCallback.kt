/*
 * Forwards video export events to the download popup in the same way as SaveTemplateVideoCallback.
 * The difference is that onError calls downloadFail directly on the reporting thread instead of
 * posting it to the main dispatcher.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import colorevent.ColorEventCallback

class SaveTemplateVideoFallbackCallback(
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
        // This call is synchronous, so videoSaving is reset only after downloadFail returns.
        downloadFail()
        dialog.videoSaving = false
    }

    override fun onSuccess(mVideoPath: String) {
        dialog.mPopupDownload?.updateProgress(100)
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            // A null context ends the coroutine before downloadSuccess is called and leaves
            // videoSaving set.
            if (dialog.mContext == null) {
                return@launch
            }

            // The scanned path comes from saveVideoPath; mVideoPath is ignored.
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
