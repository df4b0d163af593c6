package com.base.module.tools.model_base

import android.app.Application

/** The base module's Application: keeps the one instance for code that has no Context at hand. */
open class BaseApp : Application() {

    companion object {
        @JvmStatic
        lateinit var app: BaseApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }
}
