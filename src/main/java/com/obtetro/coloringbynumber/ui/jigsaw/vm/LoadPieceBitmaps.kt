/*
 * Loads every piece's bitmap concurrently with one async per piece, and a shared Semaphore of
 * parallelism permits limits how many decode at once. It returns after all of them finish, with
 * the results in pieceList order.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

suspend fun loadPieceBitmaps(
    parallelism: Int,
    pieceList: List<PieceBean>,
    resId: String,
    num: Int,
    model: JigsawDataViewModel
): List<Result<Unit>> = coroutineScope {
    val semaphore = Semaphore(parallelism)
    pieceList.map { piece ->
        async {
            loadPieceBitmap(semaphore, resId, num, piece, model)
        }
    }.awaitAll()
}
