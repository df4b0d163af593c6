package com.obtetro.coloringbynumber.ui.jigsaw.vm

import java.io.FileOutputStream
import java.net.URL

/**
 * Downloads [url] into [targetPath] and returns the number of bytes written.
 */
suspend fun downloadImageFile(url: String, targetPath: String): Long {
    val urlObj = URL(url)
    val conn = urlObj.openConnection()
    // Both streams close through use even when copyTo throws; its byte count is returned.
    conn.connect()
    conn.getInputStream().use { input ->
        FileOutputStream(targetPath).use { output ->
            return input.copyTo(output)
        }
    }
}
