/*
 * Snapshot of the unlock flags and progress values for the three gated sizes, with lookups by
 * piece count.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.unlock

data class JigsawUnlockState(
    val unlock100: Boolean = false,
    val unlock144: Boolean = false,
    val unlock225: Boolean = false,
    val progress100: Int = 0,
    val progress144: Int = 0,
    val progress225: Int = 0,
) {
    // Counts without an unlock rule are always unlocked
    fun isUnlockedFor(targetCount: Int): Boolean = when (targetCount) {
        100 -> unlock100
        144 -> unlock144
        225 -> unlock225
        else -> true
    }

    /**
     * Any count other than 100, 144 or 225 reports zero progress.
     */
    fun getProgressFor(targetCount: Int): Int = when (targetCount) {
        100 -> progress100
        144 -> progress144
        225 -> progress225
        else -> 0
    }
}
