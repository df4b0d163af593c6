/*
 * Keeps music buttons' selected look and spin animation in step with the shared playback state,
 * and turns a button tap into a pause, a resume, a replay of the last media or the start of a
 * default track. observePlayback pushes the current state to the buttons once, and then pushes
 * every later change. updateButtons sets isSelected on each button and passes it to
 * setRotationAnimation. toggleMusic works through App.instance's musicService and musicViewModel,
 * and does nothing while no service is set. The default track is looked up on the IO dispatcher,
 * and the code switches to Main before it calls the service.
 */
package com.obtetro.coloringbynumber.music

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.media.cache.MediaCacheBean
import app.media.relation.MediaRelationBean
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.sound.SoundServerManager
import com.obtetro.coloringbynumber.sound.db.SoundDBDataManager
import com.obtetro.coloringbynumber.sound.db.SoundUserDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 全局音乐按钮状态与点击逻辑统一管理。
 */
object MusicControlHelper {

    fun observePlayback(owner: LifecycleOwner, vararg buttons: ImageView?) {
        // A state that was never set counts as not playing, so the buttons are correct before
        // LiveData delivers its first value.
        val isPlaying = App.instance.musicViewModel.playbackState.value ?: false
        updateButtons(buttons, isPlaying)
        // The observer lives as long as the owner's lifecycle, and null entries in buttons are
        // skipped.
        App.instance.musicViewModel.playbackState.observe(owner) { playing ->
            updateButtons(buttons, playing)
        }
    }

    fun toggleMusic(owner: LifecycleOwner) {
        // The order of checks matters: pause if playing, then resume the existing player, then
        // replay the cached media, and only then load the default.
        val service = App.instance.musicService ?: return
        val viewModel = App.instance.musicViewModel

        // 当前正在播放 -> 执行暂停
        if (viewModel.playbackState.value == true) {
            service.pausePlayback()
            return
        }

        // 如果已经有缓存的媒体，尝试直接恢复
        viewModel.mediaRelationBean.value?.let { cached ->
            service.resumePlayback()
            // The view model's value is the only sign that the resume took effect.
            if (viewModel.playbackState.value == true) return

            // An empty resourceName falls through to the default media query.
            if (cached.resourceName.isNotEmpty()) {
                service.play(cached.resourceName, cached)
                return
            }
        }

        owner.lifecycleScope.launch(Dispatchers.IO) {
            // A null result means no usable default track, so nothing plays.
            val fallbackBean = queryDefaultMedia() ?: return@launch
            withContext(Dispatchers.Main) {
                // The service is read again here because it may have changed during the query.
                App.instance.musicService?.play(fallbackBean.resourceName, fallbackBean)
            }
        }
    }

    private fun updateButtons(views: Array<out ImageView?>, playing: Boolean) {
        views.forEach { view ->
            view?.isSelected = playing
            setRotationAnimation(view, playing)
        }
    }

    private fun setRotationAnimation(view: ImageView?, playing: Boolean) {
        // Only the view with id ivMusic spins; other buttons only get isSelected.
        if (view == null || view.id != R.id.ivMusic) return
        if (!playing) {
            // 暂停时复位并取消动画
            (view.getTag(R.id.music_rotate_animator_tag) as? ObjectAnimator)?.cancel()
            view.rotation = 0f
            return
        }

        // The animator is kept in the view's tag so that repeated play updates reuse one instance
        // instead of stacking animators.
        val animator = view.getTag(R.id.music_rotate_animator_tag) as? ObjectAnimator ?: run {
            val anim = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
                // One full turn every 2.2 seconds, at even speed, repeating forever.
                duration = 2200L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
            view.setTag(R.id.music_rotate_animator_tag, anim)
            anim
        }
        if (!animator.isRunning) {
            animator.start()
        }
    }

    /**
     * Loads the "music" packages and refreshes from the server once if none are found. It keeps
     * contents that are not deleted and have status "1". It then picks the first one with the
     * wanted defaultText and pairs it with its cache row. Example: two matches with the same
     * activeDate and sequences 3 and 5 give the one with 5.
     */
    private suspend fun queryDefaultMedia(): MediaRelationBean? {
        val businessDao = SoundDBDataManager.instance.v25DaoBusiness()
        var packages = businessDao.queryBusinessPackageByTypeDesc("music")
        if (packages.isEmpty()) {
            SoundServerManager.refresh()
            packages = businessDao.queryBusinessPackageByTypeDesc("music")
        }

        val contentDbs = packages.flatMap { pack ->
            pack.v25BeanResourceContentList?.filter { it.deleted != 1 && it.status == "1" } ?: emptyList()
        }.toMutableList()
        if (contentDbs.isEmpty()) return null

        // activeDate is compared as text and a missing date sorts last; a missing sequence counts
        // as 0.
        contentDbs.sortWith(compareByDescending<V25BeanResourceContentsDBM> { it.activeDate ?: "" }
            .thenByDescending { it.sequence ?: 0 })

        val defaultContent = contentDbs.firstOrNull { it.defaultText == "早上好" } ?: return null
        val cacheDao = SoundUserDatabase.instance.daoMediaCache()
        var cacheBean = cacheDao.queryMediaCacheByResourceId(resourceId = defaultContent.id)
        // A fresh cache bean is built only in memory; nothing is saved here.
        if (cacheBean == null) {
            cacheBean = MediaCacheBean(
                resourceId = defaultContent.id,
                code = defaultContent.contentSnapshot?.code.orEmpty()
            )
        }
        return MediaRelationBean(resBean = defaultContent, mediaCacheBean = cacheBean)
    }
}
