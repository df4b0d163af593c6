package com.obtetro.coloringbynumber

import android.app.WallpaperManager
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.io.InputStream

/**
 * The host's wallpaper service (registered in robolectric.properties): Robolectric 4.18.1's own shadow of
 * WallpaperManager cannot load on SDK 35 (it names a later SDK's class). The image that setStream is given
 * becomes the device's wallpaper, [wallpaper].
 */
@Implements(WallpaperManager::class)
class WallpaperManagerShadow {

    @Implementation
    protected fun setStream(bitmapData: InputStream, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        wallpaper = bitmapData.readBytes()
        return 1
    }

    companion object {
        var wallpaper: ByteArray? = null

        @Resetter
        @JvmStatic
        fun reset() {
            wallpaper = null
        }
    }
}
