package com.obtetro.coloringbynumber.activity

import android.view.WindowManager
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.EventBus

/** Keys of the colouring screen's broadcasts and the page that sent them. */
object Constants {
    const val ROCKET_MASK_VIEW_STATUS = "rocket_mask_view_status"
    const val PAGE_FLAG_JUN = 1
}

/** What a colouring broadcast carries: the sending page and a value (e.g. the dim level). */
class ColoringData {
    var mPageFlag = 0
    var mFloatValue = 0f
}

/** Posts [data] under [key] on the app's event bus. */
object EventBusUtils {
    fun post(key: String, data: Any) = EventBus.getDefault().post(key to data)
}

/** Sizes the dialog's window to [zoom] of the screen width. */
fun MaterialDialog.windowWidthZoom(zoom: Float = 0.8f) {
    window?.setLayout((context.resources.displayMetrics.widthPixels * zoom).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
}
