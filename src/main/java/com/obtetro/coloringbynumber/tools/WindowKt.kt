/*
 * Makes sure the window has a view with the id android.R.id.content, and installs an empty
 * FrameLayout as the content view when none is found.
 */
package com.obtetro.coloringbynumber.tools

import android.view.View
import android.view.Window
import android.widget.FrameLayout

fun Window.ensureContentView() {
    // 尝试查找 android.R.id.content
    val contentView = findViewById<View?>(android.R.id.content)
    if (contentView == null) {
        // 如果没有 content 容器，手动设置一个空容器
        val fallbackFrame = FrameLayout(context)
        fallbackFrame.id = android.R.id.content
        setContentView(fallbackFrame)
    }
}
