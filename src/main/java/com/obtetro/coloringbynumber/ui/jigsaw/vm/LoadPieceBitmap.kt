/*
 * Decodes one piece's bitmap from its file path into piece.bitmap while holding a permit of the
 * given semaphore, so callers sharing that semaphore cap how many decodes run at once. Exceptions
 * are logged with the piece id and returned as a failed Result rather than thrown.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import android.graphics.BitmapFactory
import com.base.module.tools.model_base.tools.LogUtil2
import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean
import com.lorririx.link.dw.jigsaw.jigsaw.tools.JigsawFileInfo
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun loadPieceBitmap(
    semaphore: Semaphore,
    resId: String,
    num: Int,
    piece: PieceBean,
    model: JigsawDataViewModel
): Result<Unit> {
    return semaphore.withPermit {
        runCatching {
            piece.bitmap = BitmapFactory.decodeFile(JigsawFileInfo.pieceBitmapPath(resId, num, piece.id))
        }.onFailure { e ->
            LogUtil2.log(model.TAG, "加载位图失败: ${piece.id} ${e.message}")
        }
    }
}
