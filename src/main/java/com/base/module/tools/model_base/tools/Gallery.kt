/*
 * Inserts a MediaStore row for the file under Pictures or Movies, then streams the file's bytes
 * into it; the isImage flag picks the MIME type, the folder and the collection together.
 */
package com.base.module.tools.model_base.tools

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

// Copies of the app's pictures and videos into the shared gallery (MediaStore); null when nothing was saved.

fun saveImageToGallery(activity: Activity, file: File): Uri? = copyFileToMedia(activity, file, true)

/**
 * Passes isImage straight on, so true stores the file as a JPEG picture.
 */
fun saveVideoToGallery(activity: Activity, file: File, isImage: Boolean): Uri? = copyFileToMedia(activity, file, isImage)

fun copyFileToMedia(context: Context, file: File, isImage: Boolean): Uri? {
    if (!file.exists()) return null
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(MediaStore.MediaColumns.MIME_TYPE, if (isImage) "image/jpeg" else "video/mp4")
        put(MediaStore.MediaColumns.RELATIVE_PATH, if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)
    }
    val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    val resolver = context.contentResolver
    // A failed insert returns null before anything is written.
    val uri = runCatching { resolver.insert(collection, values) }.getOrNull() ?: return null
    return runCatching {
        resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        uri
    }.getOrElse {
        // When the copy fails, the half-written row is deleted, so no empty entry stays in the
        // gallery and the caller gets null.
        resolver.delete(uri, null, null)
        null
    }
}
