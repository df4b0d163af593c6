/*
 * Writes each piece's bitmap to its own file, one coroutine per piece, with a semaphore capping
 * how many saves run at once.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean
import com.lorririx.link.dw.jigsaw.jigsaw.tools.JigsawFileInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

suspend fun JigsawDataViewModel.savePieceListBitmaps(
    parallelism: Int,
    pieceList: List<PieceBean>,
    resId: String,
    num: Int
) = coroutineScope {
    // Parallelism must be positive, e.g. 100 pieces with parallelism 4 start 100 coroutines, but
    // only 4 save at a time.
    val semaphore = Semaphore(parallelism)
    pieceList.map {
        async {
            semaphore.withPermit {
                val path = JigsawFileInfo.pieceBitmapPath(resId, num, it.id)
                saveBitmapToFile(it.bitmap, path)
            }
        }
    }.awaitAll()
}
