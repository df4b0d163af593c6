/*
 * Saves a video to the gallery, the same way as the picture flow. A missing file goes through
 * saveTemplateVideo: its first callback reports the save and copies the video, and its second
 * shows a failure toast. An existing file is copied directly.
 */
package com.obtetro.coloringbynumber.dialog

import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.saveVideoToGallery
import com.calvofen.by.number.paint.ly.pixel.art.R
import kotlinx.coroutines.launch
import java.io.File

private suspend fun TemplateDialog.saveVideoFlow(videoPath: String) {
    if (!File(videoPath).exists()) {
        saveTemplateVideo(videoPath,
            {
                eventReportTaskSaveOrShareSuccess("save")

                // The gallery copy runs in a coroutine launched on the dialog's lifecycleScope,
                // not in the callback itself.
                lifecycleScope.launch {
                    val uri = saveVideoToGallery(requireActivity(), File(videoPath), false)
                    if (uri != null) {
                        showToast(R.string.saved)
                    }
                }
            }, {
                showToast(R.string.save_failed)
            })
        return
    }
    eventReportTaskSaveOrShareSuccess("save")
    val uri = saveVideoToGallery(requireActivity(), File(videoPath), false)
    if (uri != null) {
        showToast(R.string.saved)
    }
}
