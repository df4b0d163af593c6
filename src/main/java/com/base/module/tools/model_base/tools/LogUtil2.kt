/*
 * Forwards to android.util.Log at info, debug, warn or error level; the several names per level
 * behave the same. A null tag or message becomes an empty string, so a null never reaches Log.
 */
package com.base.module.tools.model_base.tools

import android.util.Log

/** Logging to logcat under the caller's tag. */
object LogUtil2 {
    /**
     * log writes at info level, the same as i.
     */
    @JvmStatic fun log(tag: String?, msg: String?) { Log.i(tag ?: "", msg ?: "") }
    @JvmStatic fun i(tag: String?, msg: String?) { Log.i(tag ?: "", msg ?: "") }
    @JvmStatic fun d(tag: String?, msg: String?) { Log.d(tag ?: "", msg ?: "") }
    @JvmStatic fun debug(tag: String?, msg: String?) { Log.d(tag ?: "", msg ?: "") }
    @JvmStatic fun w(tag: String?, msg: String?) { Log.w(tag ?: "", msg ?: "") }
    @JvmStatic fun warn(tag: String?, msg: String?) { Log.w(tag ?: "", msg ?: "") }
    @JvmStatic fun e(tag: String?, msg: String?) { Log.e(tag ?: "", msg ?: "") }
    @JvmStatic fun error(tag: String?, msg: String?) { Log.e(tag ?: "", msg ?: "") }
    @JvmStatic fun logError(tag: String?, msg: String?) { Log.e(tag ?: "", msg ?: "") }
}

/** The same logger under its other name. */
typealias LogUtil = LogUtil2
