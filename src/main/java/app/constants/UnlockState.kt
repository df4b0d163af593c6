/*
 * Holds unlock values in a singleton object whose vars any caller can reassign. Several state
 * constants share 0 or 1, so comparisons cannot tell them apart.
 */
package app.constants

object UnlockState {
    const val stateFree = 0
    const val stateReward = 1
    const val stateProReward = 1

    const val stateDefault = 0
    const val stateLocked = 0
    const val stateUnlocked = 1

    var stateValue = stateFree
    var stateCode = stateReward
    var stateLevel = 2

    var freeLabel = "free"
    var rewardLabel = "reward"
    var proLabel = "pro"
    var realFreeLabel = "realFree"

    fun rewardCode() = rewardLabel
}
