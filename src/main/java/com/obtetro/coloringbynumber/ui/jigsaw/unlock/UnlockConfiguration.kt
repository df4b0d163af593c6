/*
 * Holds the fixed unlock rules for the larger jigsaw sizes and picks the completion-tip string for
 * a piece count. Each rule's requiredPieceCount is the previous rule's target, giving the chain 36
 * to 100 to 144 to 225, while requiredCompletions falls from 3 to 1.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.unlock

import androidx.annotation.StringRes
import com.calvofen.by.number.paint.ly.pixel.art.R

object UnlockConfiguration {

    /**
     * Describes the requirement for unlocking a specific jigsaw target count.
     */
    data class UnlockRule(
        val targetPieceCount: Int,
        val requiredPieceCount: Int,
        val requiredCompletions: Int,
    )

    private val RULES = listOf(
        UnlockRule(
            targetPieceCount = 100,
            requiredPieceCount = 36,
            requiredCompletions = 3,
        ),
        UnlockRule(
            targetPieceCount = 144,
            requiredPieceCount = 100,
            requiredCompletions = 2,
        ),
        UnlockRule(
            targetPieceCount = 225,
            requiredPieceCount = 144,
            requiredCompletions = 1,
        ),
    )

    fun getRules(): List<UnlockRule> = RULES

    /**
     * Returns null for any count other than 100, 144 or 225, for example 36 or 64.
     */
    fun findRule(targetCount: Int): UnlockRule? = RULES.firstOrNull { it.targetPieceCount == targetCount }

    @StringRes
    fun getCompleteTipsRes(pieceCount: Int?): Int {
        // A null or unlisted count, for example 49, falls back to the 36-piece tip.
        return when (pieceCount) {
            64 -> R.string.jigsaw_complete_tips_64
            100 -> R.string.jigsaw_complete_tips_100
            144 -> R.string.jigsaw_complete_tips_144
            225 -> R.string.jigsaw_complete_tips_225
            else -> R.string.jigsaw_complete_tips_36
        }
    }
}
