package com.obtetro.coloringbynumber.tools

import java.security.MessageDigest

object Md5Utils {
    /** Lower-case hex MD5 of the text ("" for null). */
    fun md5(text: String?): String =
        MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray()).joinToString("") { "%02x".format(it) }
}
