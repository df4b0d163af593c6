package com.base.module.tools.model_base.tools

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps a weak reference to the main activity for code that needs one. */
object ActivityHelper {
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun attach(activity: Activity) {
        current = WeakReference(activity)
    }

    @JvmStatic
    fun activity(): Activity? = current?.get()
}
