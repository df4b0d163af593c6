package com.obtetro.coloringbynumber.tools

import android.content.Context
import android.os.Environment
import java.io.File

/** Where saved pictures and videos go: the app's own Pictures and Movies folders. */
object FileStorageUtils {
    fun getPicturePath(context: Context?, name: String): String = path(context, Environment.DIRECTORY_PICTURES, name)
    fun getVideoPath(context: Context?, name: String): String = path(context, Environment.DIRECTORY_MOVIES, name)

    private fun path(context: Context?, type: String, name: String): String {
        val dir = context?.getExternalFilesDir(type) ?: File(context?.filesDir, type)
        dir.mkdirs()
        return File(dir, name).absolutePath
    }
}
