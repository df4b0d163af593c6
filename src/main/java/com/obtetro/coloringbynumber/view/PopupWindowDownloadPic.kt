/*
 * Shows a full-screen popup at the bottom of the screen that offers a picture download and a video
 * download, each as a square progress bar sized from the screen width. Callers open it with show
 * and then push progress through setPicProcess and setVideoProcess. Taps on a bar reach
 * DownloadListener only when that bar is idle at 0 or finished at 100. The stored progress values
 * also decide whether dismiss reports an interrupted video download. A main-looper Handler hides
 * the saved hint two seconds after showSaved.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.tools.DensityUtil
import screen.ScreenUtils as ScreenMetrics

open class PopupWindowDownloadPic(val context: Context, var listener: DownloadListener? = null) :
    PopupWindow(), View.OnClickListener {
    companion object {
        private const val MESSAGE_HIDE_SAVED = 3
    }

    private lateinit var downloadBackground: ConstraintLayout
    private lateinit var downloadPic: AppCompatTextView
    private lateinit var downloadVideo: AppCompatTextView
    private lateinit var downloadPicProgressBar: ProgressBar
    private lateinit var downloadVideoProgressBar: ProgressBar
    private lateinit var downloadDone: TextView
    private lateinit var downloadTitleTv: TextView

    private var isPicLoading = false
    private var isVideoLoading = false
    private var picProcess = 0
    private var videoProcess = 0
    private var savedText: AppCompatTextView? = null

    // Hides the "saved" hint once the delayed message arrives
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == MESSAGE_HIDE_SAVED) {
            savedText?.visibility = View.GONE
        }
        // Returning true only for the hide message marks it as handled, so any other message falls
        // through to the Handler's own handleMessage.
        msg.what == MESSAGE_HIDE_SAVED
    })

    init {
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        // With clipping disabled, the full-size window can extend past the screen bounds instead
        // of being confined to them.
        isClippingEnabled = false

        val view = LayoutInflater.from(context).inflate(R.layout.popupwindow_download, null)
        // Set popupWindow content
        contentView = view
        initView(view)
    }

    private fun initView(view: View) {
        downloadBackground = view.findViewById(R.id.download_background)
        downloadPic = view.findViewById(R.id.download_pic)
        downloadVideo = view.findViewById(R.id.download_video)
        downloadPicProgressBar = view.findViewById(R.id.download_pic_progress_bar)
        downloadVideoProgressBar = view.findViewById(R.id.download_video_progress_bar)
        downloadTitleTv = view.findViewById(R.id.download_tv)
        savedText = view.findViewById(R.id.tvSaved)
        downloadDone = view.findViewById(R.id.downloadDoneTv)

        // Each bar is a square whose side is half the screen width left after 76 dp of margins;
        // for a 1080 px screen where dp2px(76) returns 228, each side is (1080 - 228) / 2 = 426
        // px.
        val progressBarWidth = (ScreenMetrics.getScreenWidth() - DensityUtil.dp2px(22f + 32f + 22f)) / 2

        val layoutParams = downloadPicProgressBar.layoutParams
        layoutParams.width = progressBarWidth
        layoutParams.height = progressBarWidth
        downloadPicProgressBar.layoutParams = layoutParams

        val layoutParams1 = downloadVideoProgressBar.layoutParams
        layoutParams1.width = progressBarWidth
        layoutParams1.height = progressBarWidth
        downloadVideoProgressBar.layoutParams = layoutParams1

        // The background branch in onClick is empty, so registering this listener only makes the
        // backdrop clickable and swallows its taps.
        downloadBackground.setOnClickListener(this)
        downloadPicProgressBar.setOnClickListener(this)
        downloadVideoProgressBar.setOnClickListener(this)
        downloadDone.setOnClickListener(this)

        // Clearing the pending hide message stops it from touching the saved hint after the popup
        // has closed.
        setOnDismissListener {
            handler.removeMessages(MESSAGE_HIDE_SAVED)
        }
    }

    /**
     * Marks each file as already downloaded by filling its bar to 100, or clears it to 0,
     * overwriting any progress stored while the popup was hidden.
     */
    private fun setFileProgress(isPicProgress: Boolean, isVideoProgress: Boolean) {
        if (isPicProgress) {
            isPicLoading = true
            try {
                // setProgress with an animate flag exists only from API 24, so on older platforms
                // the call throws and the plain progress setter is used instead.
                downloadPicProgressBar.setProgress(100, false)
            } catch (_: Throwable) {
                downloadPicProgressBar.progress = 100
            }
            picProcess = 100
        } else {
            resetPicProgress()
        }

        if (isVideoProgress) {
            isVideoLoading = true
            try {
                downloadVideoProgressBar.setProgress(100, false)
            } catch (_: Throwable) {
                downloadVideoProgressBar.progress = 100
            }
            videoProcess = 100
        } else {
            resetVideoProgress()
        }
    }


    private fun jumpDownload() {
        // Taps while a download is in progress (1 to 99) are ignored, so no second request starts;
        // a finished bar at 100 still calls the listener.
        if (picProcess == 0 || picProcess == 100) {
            listener?.onPicClick()
        }
    }

    private fun jumpVideoDownLoad() {
        if (videoProcess == 0 || videoProcess == 100) {
            listener?.onVideoClick()
        }
    }

    fun resetPicProgress() {
        isPicLoading = false
        downloadPicProgressBar.progress = 0
        picProcess = 0
    }

    fun resetVideoProgress() {
        isVideoLoading = false
        downloadVideoProgressBar.progress = 0
        videoProcess = 0
    }

    override fun dismiss() {
        super.dismiss()
        // Only a video download left between 1 and 99 is reported as abandoned; picture progress
        // is not checked.
        if (videoProcess in 1..99) {
            listener?.onDismissDownload()
        }
    }

    fun setPicProcess(process: Int, animation: Boolean = true) {
        // The value is stored even while hidden so the tap and dismiss checks see it, but the bar
        // is only redrawn while the popup is showing.
        picProcess = process
        if (isShowing) {
            try {
                downloadPicProgressBar.setProgress(process, animation)
            } catch (_: Throwable) {
                downloadPicProgressBar.progress = process
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.download_background -> {
            }
            R.id.download_pic_progress_bar -> jumpDownload()
            R.id.download_video_progress_bar -> jumpVideoDownLoad()
            R.id.downloadDoneTv -> dismiss()
        }
    }

    public fun setVideoProcess(process: Int, animation: Boolean = true) {
        // Besides gating video taps, this stored value decides whether dismiss calls
        // onDismissDownload.
        videoProcess = process
        if (isShowing) {
            try {
                downloadVideoProgressBar.setProgress(process, animation)
            } catch (_: Throwable) {
                downloadVideoProgressBar.progress = process
            }
        }
    }

    fun setDownloadTitle(mTitle: String) {
        downloadTitleTv.text = mTitle
    }

    private var anchorMode = 0

    fun show(view: View, isPicLoading: Boolean, isVideoLoading: Boolean, mAnchorMode: Int = 1) {
        anchorMode = mAnchorMode
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // Applied after showing, this replaces whatever setPicProcess or setVideoProcess stored
        // while the popup was hidden.
        setFileProgress(isPicLoading, isVideoLoading)
    }

    fun showSaved(): Boolean {
        savedText?.visibility = View.VISIBLE
        // Removing the pending hide first restarts the 2000 ms timer, so the hint stays up two
        // seconds after the latest call.
        if (handler.hasMessages(MESSAGE_HIDE_SAVED)) {
            handler.removeMessages(MESSAGE_HIDE_SAVED)
        }
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_SAVED, 2000)
        // The hint is made visible whether or not the popup is currently showing.
        return isShowing
    }

    interface DownloadListener {
        fun onPicClick()

        fun onVideoClick()

        fun onDismissDownload()

        fun onSaveComplete()

        fun onPicDownloadDone()

    }
}
