/*
 * Loads a jigsaw's pieces on the IO dispatcher. The layout JSON for the chosen count gives each
 * piece's frame and the source size. Cached piece bitmaps are read when a file exists for every
 * piece; otherwise the picture is downloaded if absent, scaled to the source size, cut into frames
 * and written back to the cache. The pieces, or null on any failure, are posted to piecesLiveData.
 * saveProgress writes placed counts one at a time, and on the first completion of a size it counts
 * completions, unlocks the sizes whose rules are met and posts the size to completeLiveData.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import android.graphics.Bitmap
import com.base.module.tools.model_base.tools.LogUtil2
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean
import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceInfo
import com.lorririx.link.dw.jigsaw.jigsaw.tools.JigsawFileInfo
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.db.JigsawInfo
import com.obtetro.coloringbynumber.room.JigsawDatabase
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.JigsawUnlockRepository
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.UnlockConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/** One jigsaw: its pieces cut from the picture (cached per size), the placed count and the completion. */
class JigsawDataViewModel : BaseViewModel() {

    /** The pieces, or null when the picture or the piece layout could not be had. */
    val piecesLiveData = MutableLiveData<List<PieceBean>?>()

    /** The piece count of a jigsaw that was just completed. */
    val completeLiveData = MutableLiveData<Int>()

    /**
     * Width of the layout's source picture, taken from the first frame during loadPieces; it stays
     * 0 until a load reaches that step.
     */
    var sourceWidth = 0
        private set

    /** Progress is saved one drop after another, so a later count never gets overwritten by an earlier one. */
    private val saveDispatcher = Dispatchers.IO.limitedParallelism(1)

    fun loadPieces(resId: String, imageUrl: String, num: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val gson = Gson()
                // The layout's "frames" object maps each piece id to its PieceInfo; entry order
                // becomes piece order and index.
                val frames = JsonParser.parseString(File(JigsawFileInfo.pieceInfoPath(num)).readText())
                    .asJsonObject.getAsJsonObject("frames").entrySet()
                    .map { it.key to gson.fromJson(it.value, PieceInfo::class.java) }
                // first() throws on an empty frames object, and the surrounding runCatching turns
                // that into a null result.
                val sourceSize = frames.first().second.sourceSize
                sourceWidth = sourceSize.w
                // spriteSourceSize is copied three times so the canvas and current sizes are
                // separate objects from the source size and from each other.
                val pieces = frames.mapIndexed { index, (id, info) ->
                    PieceBean(id, null, isEdge = info.isEdge(), spriteSourceSize = info.spriteSourceSize.copy(),
                        spriteCanvasSize = info.spriteSourceSize.copy(), spriteCurrentSize = info.spriteSourceSize.copy(), index = index)
                }
                // The cache is used only when every piece file exists; with even one file missing,
                // all pieces are cut again from the picture.
                if (pieces.all { File(JigsawFileInfo.pieceBitmapPath(resId, num, it.id)).exists() }) {
                    loadPieceBitmaps(4, pieces, resId, num, this@JigsawDataViewModel)
                }
                // Runs when the cache was skipped or any piece is still without a bitmap after
                // reading it.
                if (pieces.any { it.bitmap == null }) {
                    val image = File(JigsawFileInfo.imagePath(resId))
                    if (!image.exists()) {
                        // A failed download deletes the partial file so the next load downloads
                        // again instead of decoding it. getOrThrow then passes the failure to the
                        // outer runCatching.
                        runCatching { downloadImageFile(imageUrl, image.absolutePath) }.onFailure { image.delete() }.getOrThrow()
                    }
                    // Scaling to the layout's source size puts frame coordinates in picture
                    // pixels, whatever the size of the downloaded image.
                    val picture = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(image.absolutePath), sourceSize.w, sourceSize.h, true)
                    pieces.forEachIndexed { i, piece ->
                        val frame = frames[i].second.frame
                        // pieces were built by mapIndexed over frames, so index i names the same
                        // piece in both lists.
                        piece.bitmap = Bitmap.createBitmap(picture, frame.x, frame.y, frame.w, frame.h)
                    }
                    // Writing the freshly cut pieces lets the next load of this picture and size
                    // skip the download and the cutting.
                    savePieceListBitmaps(4, pieces, resId, num)
                }
                pieces
            }.onFailure { LogUtil2.log(TAG, "loadPieces error = $it") }
            // Posts null when any step above threw, and the failure has already been logged.
            piecesLiveData.postValue(result.getOrNull())
        }
    }

    /**
     * A null bitmap writes nothing. PNG is lossless, so the quality argument has no effect, and a
     * path that cannot be opened throws to the caller.
     */
    fun saveBitmapToFile(bitmap: Bitmap?, path: String) {
        bitmap ?: return
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Stores how many pieces of [resId] cut into [num] are placed. The first completion is counted
     * and unlocks the sizes whose rule it fulfils.
     */
    fun saveProgress(resId: String, num: Int, placed: Int) {
        // The single-lane dispatcher keeps each read-then-insert pair from interleaving with
        // another save of the same picture.
        viewModelScope.launch(saveDispatcher) {
            val dao = JigsawDatabase.getInstance().jigsawInfoDao()
            // The previous completed flag is read before the insert, so a completion is counted
            // only once.
            val wasComplete = dao.queryJigsawInfo("0", resId, num)?.isComplete == true
            // For example, with num 100, placed 100 completes the jigsaw; a later save of 60
            // stores 60 but keeps the row complete through wasComplete.
            val complete = placed >= num
            dao.insert(JigsawInfo("0", resId, num, placed, complete || wasComplete, System.currentTimeMillis()))
            if (complete && !wasComplete) {
                finishPicTD(resId, this@JigsawDataViewModel)
                // The count is read after the insert, so it already includes this completion.
                val count = dao.getCompleteCount(num = num)
                // A rule fires when its required piece count equals num and the count has reached
                // its required completions. For example, a rule of (100, 3, target 200) unlocks
                // 200 pieces on the third completed 100-piece jigsaw.
                UnlockConfiguration.getRules().filter { it.requiredPieceCount == num && count >= it.requiredCompletions }
                    .forEach { JigsawUnlockRepository().saveUnlockState(it.targetPieceCount, true) }
                completeLiveData.postValue(num)
            }
        }
    }
}
