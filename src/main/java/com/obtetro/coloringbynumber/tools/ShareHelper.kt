/*
 * Turns the file into a content URI from the FileProvider registered under the app's package name,
 * then opens the share chooser with it.
 */
package com.obtetro.coloringbynumber.tools

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares a file (type "image" or "video") with a text through the system share sheet. */
class ShareHelper {
    fun share(context: Context, title: String, text: String, path: String?, type: String?) {
        // A null path or a missing file returns silently.
        val file = path?.let(::File)?.takeIf { it.exists() } ?: return
        val uri = FileProvider.getUriForFile(context, context.packageName, file)
        // Any other type, null included, is shared as an image.
        val intent = Intent(Intent.ACTION_SEND).setType(if (type == "video") "video/*" else "image/*")
            .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
