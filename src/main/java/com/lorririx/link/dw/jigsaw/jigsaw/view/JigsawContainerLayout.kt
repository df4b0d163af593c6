package com.lorririx.link.dw.jigsaw.jigsaw.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean
import kotlin.math.min

/**
 * The board: a square in the middle of the layout where each piece has its place, and the pieces
 * laid out at their current rectangles. A piece released near its place snaps there and is locked.
 */
class JigsawContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** A piece was released: whether it snapped into its place. */
    var onPieceDropped: ((piece: PieceBean, snapped: Boolean) -> Unit)? = null

    private val boardRect = Rect()
    private val boardPaint = Paint().apply { color = Color.parseColor("#FFE8E3F0") }

    init {
        setWillNotDraw(false)
    }

    /** Places of [pieces] on the board, from their rectangles in a picture [sourceWidth] wide. */
    fun setupBoard(pieces: List<PieceBean>, sourceWidth: Int) {
        val side = min(width, height)
        boardRect.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
        val scale = side.toFloat() / sourceWidth
        pieces.forEach {
            val source = it.spriteSourceSize
            it.spriteCanvasSize.apply {
                x = boardRect.left + (source.x * scale).toInt()
                y = boardRect.top + (source.y * scale).toInt()
                w = (source.w * scale).toInt()
                h = (source.h * scale).toInt()
            }
            it.spriteCurrentSize.w = it.spriteCanvasSize.w
            it.spriteCurrentSize.h = it.spriteCanvasSize.h
        }
        invalidate()
    }

    fun addPuzzlePiece(pieceView: PieceView) {
        val current = pieceView.pieceBean.spriteCurrentSize
        addView(pieceView, LayoutParams(current.w, current.h))
        pieceView.onDragEnd = { view, canSnap, _ ->
            if (canSnap) placePiece(view)
            onPieceDropped?.invoke(view.pieceBean, canSnap)
        }
    }

    fun placePiece(pieceView: PieceView) {
        val place = pieceView.pieceBean.spriteCanvasSize
        pieceView.moveTo(place.x, place.y)
        pieceView.pieceBean.isLock = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        for (i in 0 until childCount) {
            val child = getChildAt(i) as? PieceView ?: continue
            val current = child.pieceBean.spriteCurrentSize
            // A piece shown smaller (while it comes out of the tray) keeps its visible top-left.
            val offsetX = (current.w - (current.w * child.scaleX).toInt()) / 2
            val offsetY = (current.h - (current.h * child.scaleY).toInt()) / 2
            child.layout(current.x - offsetX, current.y - offsetY, current.x - offsetX + current.w, current.y - offsetY + current.h)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(boardRect, boardPaint)
    }
}
