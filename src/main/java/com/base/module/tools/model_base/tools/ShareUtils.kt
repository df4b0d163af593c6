/*
 * Each public call resolves a content URI for the file through the FileProvider whose authority is
 * the package name. It then opens a chooser over ACTION_SEND with read permission granted and
 * reports whether that chooser was started.
 */
package com.base.module.tools.model_base.tools

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** The system share sheet for a file of the app, offered through its FileProvider. */
object ShareUtils {

    @JvmStatic
    fun shareImage(activity: Activity, path: String, title: String, appId: String) = share(activity, path, title, "image/*")

    @JvmStatic
    fun shareVideo(activity: Activity, path: String, title: String, appId: String) = share(activity, path, title, "video/*")

    /**
     * The type comes from the extension: a path ending in .mp4 is shared as video, and any other
     * as an image.
     */
    @JvmStatic
    fun shareFile(activity: Activity, path: String, title: String, appId: String) =
        share(activity, path, title, if (path.endsWith(".mp4")) "video/*" else "image/*")

    private fun share(activity: Activity, path: String, title: String, type: String): Boolean {
        val file = File(path)
        // A missing file returns false without starting anything.
        if (!file.exists()) return false
        return runCatching {
            // getUriForFile throws for a file outside the provider's paths; runCatching turns
            // that, or a startActivity failure, into false.
            val uri = FileProvider.getUriForFile(activity, activity.packageName, file)
            val intent = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, title))
        }.isSuccess
    }
}
