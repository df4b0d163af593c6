/*
 * Shows or hides views and shares a saved file. The extension functions at the end are aliases of
 * the two visibility setters; all but setVisibleOrInvisible hide with GONE.
 */
package com.obtetro.coloringbynumber.tools

import android.app.Activity
import android.content.Context
import android.view.View
import com.base.module.tools.model_base.tools.ShareUtils
import com.calvofen.by.number.paint.ly.pixel.art.R

object ViewUtils {
    /** VISIBLE, or GONE. */
    fun setVisible(view: View?, visible: Boolean) {
        // A null view is ignored.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setViewVisible(view: View?, visible: Boolean) = setVisible(view, visible)

    /** VISIBLE, or INVISIBLE (keeps its space). */
    fun setInvisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun share(context: Context?, path: String, isVideo: Boolean) {
        // Only an Activity context can share; any other context, or null, returns without sharing.
        val activity = context as? Activity ?: return
        val title = activity.getString(R.string.app_name)
        if (isVideo) ShareUtils.shareVideo(activity, path, title, activity.packageName)
        else ShareUtils.shareImage(activity, path, title, activity.packageName)
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)
fun View.show(visible: Boolean) = ViewUtils.setVisible(this, visible)
fun View.setVisibleOrGone(visible: Boolean) = ViewUtils.setVisible(this, visible)
fun View.setVisibleGone(visible: Boolean) = ViewUtils.setVisible(this, visible)
/**
 * Unlike the five aliases above, this one keeps the view's space when hidden.
 */
fun View.setVisibleOrInvisible(visible: Boolean) = ViewUtils.setInvisible(this, visible)
