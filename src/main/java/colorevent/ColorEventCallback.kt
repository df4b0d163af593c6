package colorevent

/** The progress of a painting's video export. */
interface ColorEventCallback {
    fun updateProgress(progress: Int) = onProgress(progress)
    fun onProgress(progress: Int) {}
    fun onSuccess(mVideoPath: String) {}
    fun cancelDownload() {}
    fun onError() {}
}
