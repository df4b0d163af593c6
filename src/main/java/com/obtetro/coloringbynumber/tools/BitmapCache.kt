/*
 * Keeps decoded badge bitmaps by drawable id in one shared map that is never cleared. The ResId
 * functions only return ids to pass to loadBitmap.
 */
package com.obtetro.coloringbynumber.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import com.base.module.tools.model_base.BaseApp
import com.calvofen.by.number.paint.ly.pixel.art.R

/** The library cells' badge images, each decoded once. */
object BitmapCache {
    /**
     * A failed decode stores null. getOrPut treats a null value as missing, so that id is decoded
     * again on the next call.
     */
    private val cache = HashMap<Int, Bitmap?>()

    /**
     * Locking the map means one caller at a time, and each decode runs while the lock is held.
     */
    fun loadBitmap(@DrawableRes id: Int): Bitmap? = synchronized(cache) {
        cache.getOrPut(id) { BitmapFactory.decodeResource(BaseApp.app.resources, id) }
    }

    fun newIconResId() = R.drawable.ic_badge_new
    fun specialAnimResId() = R.drawable.ic_badge_anim
    fun specialCodeResId() = R.drawable.ic_badge_code
    fun guessResId() = R.drawable.ic_badge_guess
    fun rewardResId() = R.drawable.ic_badge_reward
    fun finishedResId() = R.drawable.ic_badge_finished
    fun progressResId() = R.drawable.ic_badge_progress
}
