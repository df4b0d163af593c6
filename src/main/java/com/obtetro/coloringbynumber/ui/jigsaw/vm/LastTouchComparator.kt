/*
 * Orders pieces by the wrapped comparator; only on a tie does it put the more recently touched
 * piece first, because lastTouchTime is compared in reverse.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import com.lorririx.link.dw.jigsaw.jigsaw.bean.PieceBean

class LastTouchComparator(private val comparator: Comparator<PieceBean>) : Comparator<PieceBean> {
    override fun compare(o1: PieceBean, o2: PieceBean): Int {
        val compare = comparator.compare(o1, o2)
        if (compare != 0) return compare
        return o2.lastTouchTime.compareTo(o1.lastTouchTime)
    }
}
