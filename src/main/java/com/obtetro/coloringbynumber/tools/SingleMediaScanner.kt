package com.obtetro.coloringbynumber.tools

import android.content.Context
import android.media.MediaScannerConnection

/** Hands saved files to the media scanner so that the gallery lists them. */
class SingleMediaScanner(context: Context, private val paths: List<String?>, private val mimeTypes: List<String?>) {
    private val context = context.applicationContext

    fun scan() {
        val files = paths.withIndex().filter { it.value != null }
        if (files.isEmpty()) return
        MediaScannerConnection.scanFile(context, files.map { it.value!! }.toTypedArray(), files.map { mimeTypes.getOrNull(it.index) }.toTypedArray(), null)
    }
}
