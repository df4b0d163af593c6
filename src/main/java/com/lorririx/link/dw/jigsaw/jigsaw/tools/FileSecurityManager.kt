package com.lorririx.link.dw.jigsaw.jigsaw.tools

import android.content.Context
import java.io.File

/**
 * Puts the piece layouts that ship with the app (assets/jigsaw, plain JSON) where [JigsawFileInfo]
 * reads them, reporting the percentage done, then whether all of them are there.
 */
object FileSecurityManager {
    fun decrypt(context: Context, onProgress: (Int) -> Unit, onResult: (Boolean) -> Unit) {
        val result = runCatching {
            JigsawFileInfo.PIECE_COUNTS.forEachIndexed { index, num ->
                val target = File(JigsawFileInfo.pieceInfoPath(num))
                target.parentFile?.mkdirs()
                context.assets.open("jigsaw/${target.name}").use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
                onProgress((index + 1) * 100 / JigsawFileInfo.PIECE_COUNTS.size)
            }
        }
        onResult(result.isSuccess)
    }
}
