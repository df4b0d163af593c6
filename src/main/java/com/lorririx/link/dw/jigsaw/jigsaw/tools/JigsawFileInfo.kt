package com.lorririx.link.dw.jigsaw.jigsaw.tools

import com.obtetro.coloringbynumber.App
import java.io.File

/**
 * Where the jigsaw keeps its files: the piece layouts of each size, the downloaded pictures and the
 * cut pieces.
 */
object JigsawFileInfo {
    val PIECE_COUNTS = listOf(36, 64, 100, 144, 225)

    fun rootDir(): File = File(App.getContext().filesDir, "jigsaw")

    fun pieceInfoPath(num: Int): String = File(rootDir(), "pieces_$num.json").absolutePath

    fun imagePath(resId: String): String = File(rootDir(), "image_$resId").apply { parentFile?.mkdirs() }.absolutePath

    fun pieceBitmapPath(resId: String, num: Int, pieceId: String): String =
        File(rootDir(), "pieces/$resId/$num/$pieceId.png").apply { parentFile?.mkdirs() }.absolutePath
}
