package com.obtetro.coloringbynumber.pop

import android.content.Context
import android.view.View
import com.obtetro.coloringbynumber.view.PopupWindowDownloadPic

/**
 * The save and share popup of the finished-picture dialogs: [PopupWindowDownloadPic] under the names
 * those dialogs call. Its progress is the video's; a tap on the picture or the video runs the save
 * trigger that the dialog set, else tells the [DownloadListener].
 */
class DownloadPopup(context: Context) : PopupWindowDownloadPic(context) {

    interface DownloadListener {
        fun onCancel()
        fun onPictureSaved()
        fun onVideoSaved()
        fun onDismiss()
        fun onRewardClick()
    }

    var saveTrigger: Runnable? = null
    var saveVideoInfo: Runnable? = null
    private var downloadListener: DownloadListener? = null

    init {
        listener = object : PopupWindowDownloadPic.DownloadListener {
            override fun onPicClick() {
                saveTrigger?.run() ?: downloadListener?.onPictureSaved()
            }

            override fun onVideoClick() {
                saveVideoInfo?.run() ?: downloadListener?.onVideoSaved()
            }

            override fun onDismissDownload() {
                downloadListener?.onCancel()
            }

            override fun onSaveComplete() {}

            override fun onPicDownloadDone() {}
        }
    }

    fun setDownloadListener(listener: DownloadListener) {
        downloadListener = listener
    }

    fun setSaveCallback(listener: DownloadListener) = setDownloadListener(listener)

    fun setTitle(title: String) = setDownloadTitle(title)

    fun setDownloadUrl(title: String) = setDownloadTitle(title)

    /** Shows the popup over the activity with the picture and the video marked as saved or not. */
    fun showDownloadResult(hasPicture: Boolean, hasVideo: Boolean) {
        val anchor = (context as? android.app.Activity)?.window?.decorView ?: return
        if (!isShowing) show(anchor, hasPicture, hasVideo)
    }

    fun setTitleText(title: String) = setDownloadTitle(title)

    fun setProgress(progress: Int) = setVideoProcess(progress)

    fun updateProgress(progress: Int) = setVideoProcess(progress)

    fun showError() = resetVideoProgress()

    fun hide() = dismiss()

    fun showDownloadPopPop(anchor: View) = show(anchor, false, false)

    fun setFileExistShowSaveButton() {
        setPicProcess(100, false)
        setVideoProcess(100, false)
    }

    fun setVideoExistShowSaveButton() = setVideoProcess(100, false)

    fun setPictureExistShowSaveButton() = setPicProcess(100, false)
}
