package com.base.module.tools.model_base.tools

import java.io.File
import java.io.InputStream

object FileUtils {

    /** Writes [input] to [path] (creating its folder) through a temporary file; false when it fails. */
    @JvmStatic
    fun saveStream(input: InputStream, path: String): Boolean {
        val target = File(path)
        val temp = File("$path.tmp")
        return try {
            target.parentFile?.mkdirs()
            input.use { source -> temp.outputStream().use { source.copyTo(it) } }
            target.delete()
            temp.renameTo(target)
        } catch (e: Exception) {
            temp.delete()
            false
        }
    }

    @JvmStatic
    fun writeStream(input: InputStream, path: String): Boolean = saveStream(input, path)
}
