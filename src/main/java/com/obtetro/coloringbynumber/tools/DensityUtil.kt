package com.obtetro.coloringbynumber.tools

import com.base.module.tools.model_base.tools.dpToPxF
import com.base.module.tools.model_base.tools.spToPx

/** The base module's dp and sp conversions, under the names that the views use. */
object DensityUtil {
    fun dp(dp: Float): Int = com.base.module.tools.model_base.tools.dp(dp)
    fun dp2px(dp: Float): Int = com.base.module.tools.model_base.tools.dp2px(dp)
    fun dpToPx(dp: Float): Float = dpToPxF(dp)
    fun sp2px(sp: Float): Float = spToPx(sp).toFloat()
}

fun dp2px(dp: Float): Int = DensityUtil.dp2px(dp)
@JvmName("floatDp2px")
fun Float.dp2px(): Int = DensityUtil.dp2px(this)
