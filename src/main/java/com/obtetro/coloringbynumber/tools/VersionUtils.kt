package com.obtetro.coloringbynumber.tools

fun isLegacyVersion(ruleVersion: String?): Boolean {
    if (ruleVersion.isNullOrEmpty()) return true // 默认作为旧规则
    // Compared as plain strings, character by character; "1.2.0" itself and anything sorting
    // before it count as legacy.
    return ruleVersion.compareTo("1.2.0") <= 0
}
