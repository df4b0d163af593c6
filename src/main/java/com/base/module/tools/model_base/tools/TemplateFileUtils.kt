package com.base.module.tools.model_base.tools

import com.base.module.tools.model_base.BaseApp
import java.io.File

/** The files of a picture's time-lapse video, per picture code and interface version. */
object TemplateFileUtils {
    private fun dir(itemCode: String?) = File(BaseApp.app.filesDir, itemCode.orEmpty()).apply { mkdirs() }

    /** The video of a block picture, made once per code and version. */
    fun videoFilePath(itemCode: String?, versionStr: Any?): String = File(dir(itemCode), "${itemCode}_v$versionStr.mp4").absolutePath

    /** The music track zip that a picture's video is made with. */
    fun getVideoMusicPath(itemCode: String?, versionStr: Any?): String = File(dir(itemCode), "${itemCode}_music_v$versionStr.zip").absolutePath
}
