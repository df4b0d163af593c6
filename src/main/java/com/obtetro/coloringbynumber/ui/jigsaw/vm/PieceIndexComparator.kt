package com.obtetro.coloringbynumber.ui.jigsaw.vm

import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean

/**
 * Sorts pieces by ascending index but ranks locked or placed pieces as Int.MAX_VALUE, so a free
 * piece at index 7 comes before a placed piece at index 1.
 */
class PieceIndexComparator : Comparator<PieceBean> {
    override fun compare(o1: PieceBean, o2: PieceBean): Int {
        val index1 = if (o1.isLock || o1.isPlaced) Int.MAX_VALUE else o1.index
        val index2 = if (o2.isLock || o2.isPlaced) Int.MAX_VALUE else o2.index
        return index1.compareTo(index2)
    }
}
