package app.time

import java.time.Instant as JtInstant
import kotlin.time.ExperimentalTime
import kotlin.time.Instant as KtInstant

/**
 * Java Time Bridge for Kotlin Time API
 *
 * These extension functions provide convenient conversions between
 * kotlin.time.Instant (experimental) and java.time.Instant.
 */

/**
 * Convert Kotlin Instant to Java Instant
 */
@SinceKotlin("2.1")
@ExperimentalTime
public fun KtInstant.toJavaInstant(): JtInstant =
    JtInstant.ofEpochSecond(epochSeconds, nanosecondsOfSecond.toLong())

/**
 * Convert Java Instant to Kotlin Instant
 */
@SinceKotlin("2.1")
@ExperimentalTime
public fun JtInstant.toKotlinInstant(): KtInstant =
    KtInstant.fromEpochSeconds(epochSecond, nano)
