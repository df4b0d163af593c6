/*
 * Converts dp and sp to pixels with TypedValue.applyDimension over the system display metrics, not
 * an Activity's; every Int variant truncates the float result.
 */
package com.base.module.tools.model_base.tools

import android.content.res.Resources
import android.util.TypedValue

// dp and sp to pixels, by the system's display metrics.

private fun px(unit: Int, value: Float) = TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)

fun dpToPxF(dp: Float): Float = px(TypedValue.COMPLEX_UNIT_DIP, dp)

/**
 * Truncates: at density 2.75, 1.5 dp is 4.125 px and becomes 4.
 */
fun dpToPx(dp: Float): Int = dpToPxF(dp).toInt()

fun spToPx(sp: Float): Int = px(TypedValue.COMPLEX_UNIT_SP, sp).toInt()

fun dp(dp: Float): Int = dpToPx(dp)

fun dp2px(dp: Float): Int = dpToPx(dp)

fun dp2pxOffset(dp: Float): Int = dpToPx(dp)

@JvmName("dpToPxOf")
fun Float.dpToPx(): Int = dpToPx(this)

@JvmName("dp2pxOf")
fun Float.dp2px(): Int = dpToPx(this)

@JvmName("dpOf")
fun Float.dp(): Int = dpToPx(this)

fun Float.dpToInt(): Int = dpToPx(this)

val Float.dp: Int get() = dpToPx(this)

/**
 * Treats the receiver as dp and keeps the unrounded pixel value.
 */
val Float.px: Float get() = dpToPxF(this)

val Float.pxInt: Int get() = dpToPx(this)
