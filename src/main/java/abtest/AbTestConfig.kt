package abtest

/**
 * The A/B test groups that the app compares stored test answers with. A user that the A/B service puts in
 * no group keeps the default (control) group.
 */
object AbTestConfig {
    const val variantA = "A"
    const val variantB = "B"
    const val variantC = "C"
    const val variantD = "D"
    const val variantH = "H"

    /** The animation speed test's answer for the fast animation. */
    const val animFastValue = variantB

    val instance get() = this
    val defaults get() = this

    fun groupA() = variantA
    fun groupB() = variantB
    fun defaultGroup() = variantA
    fun activeGroup() = variantB
    fun getTargetGroup() = variantB
    fun tipPropGroup() = variantB
    fun getAbTestLoadingStyle() = variantA
    fun getAbTestStyleB() = variantB
    fun getAbTestStyleC() = variantC
    fun getAbTestStyleD() = variantD
    fun defaultText() = defaultGroup()
    fun defaultSurpriseColor() = defaultGroup()
    fun currentValue() = defaultGroup()
    fun colorSource() = defaultGroup()
}
