package com.obtetro.coloringbynumber.tools

fun isLegacyVersion(ruleVersion: String?): Boolean {
    if (ruleVersion.isNullOrEmpty()) return true // 默认作为旧规则
    // Compared part by part as numbers, so "1.10.0" is after "1.2.0"; "1.2.0" itself and anything
    // before it count as legacy.
    val parts = ruleVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
    val legacy = listOf(1, 2, 0)
    for (i in 0 until maxOf(parts.size, legacy.size)) {
        val part = parts.getOrElse(i) { 0 }
        val limit = legacy.getOrElse(i) { 0 }
        if (part != limit) return part < limit
    }
    return true
}
