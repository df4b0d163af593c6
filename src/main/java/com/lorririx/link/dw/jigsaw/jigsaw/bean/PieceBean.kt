/*
 * Holds one jigsaw piece's runtime state: its bitmap, its lock, placement and edge flags, and its
 * positions in the source image, on the canvas and where it is now.
 */
package com.lorririx.link.dw.jigsaw.jigsaw.bean

import android.graphics.Bitmap

/**
 * The bitmap field is marked JVM transient, so serializers that honor transient fields leave it
 * out.
 */
data class PieceBean(
    val id: String,
    @Transient
    var bitmap: Bitmap?,

    //单片是否锁定
    var isLock: Boolean = false,

    //单片是否已经放置到画布中
    var isPlaced: Boolean = false,

    //单片是否是边缘块
    var isEdge: Boolean = false,

    /**
     *  单片在原图中的位置
     */
    val spriteSourceSize: SpriteLayout,
    /**
     *  单片在画布中的位置
     */
    val spriteCanvasSize: SpriteLayout,
    /**
     *  单片当前的位置
     */
    val spriteCurrentSize: SpriteLayout,

    /**
     * 单片编号
     */
    var index: Int = 0,


    /**
     * 单片最后一次触摸的时间
     */
    var lastTouchTime: Long = 0L
)
