package com.obtetro.coloringbynumber.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

object DeviceUtils {
    fun getDeviceModel(): String = Build.MODEL ?: ""

    /** Opens a link in the app that handles it; false when none does. */
    fun openUri(context: Context, uri: Uri?): Boolean = uri != null && runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.isSuccess

    fun openUri(context: Context, uri: String?): Boolean = openLink(context, uri)

    fun openLink(context: Context, link: String?): Boolean = !link.isNullOrBlank() && openUri(context, Uri.parse(link))
}
