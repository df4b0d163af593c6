package listener

/** A file download's progress: started, done, failed. */
interface DownloadListener {
    fun onStart()
    fun onSuccess()
    fun onFailure()
}
