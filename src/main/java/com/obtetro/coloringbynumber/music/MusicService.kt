/*
 * A bound service that owns at most one MediaPlayer, loops the given source and reports play and
 * pause through MusicViewModel. play replaces any existing player, prepares it asynchronously, and
 * starts it and records the media only once it is prepared. Pause, resume and toggle act only on
 * the current player and do nothing when there is none. releasePlayer runs on replace, completion
 * and destroy.
 */
package com.obtetro.coloringbynumber.music

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import app.media.relation.MediaRelationBean
import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.App

class MusicService : Service() {

    private val binder = LocalBinder()

    private val viewModel: MusicViewModel by lazy {
        App.instance.musicViewModel
    }

    private var mediaPlayer: MediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    fun play(url: String, media: MediaRelationBean) {
        // An empty url is ignored and keeps the current player; otherwise the old player is
        // released first.
        if (url.isEmpty()) return
        releasePlayer()
        mediaPlayer = MediaPlayer().apply {
            isLooping = true
            setDataSource(url)
            setOnPreparedListener {
                LogUtil2.log("MusicService", "onPrepared")
                start()
                viewModel.setPlaybackState(true)
                // The media is stored only after preparation, so a prepare that never finishes
                // leaves the previous bean in place.
                viewModel.setMediaRelationBean(media)
            }
            setOnCompletionListener {
                viewModel.setPlaybackState(false)
                releasePlayer()
            }

            prepareAsync()
        }
    }

    fun pausePlayback() {
        // Acts only while playing, so no false state is posted for an idle player.
        mediaPlayer?.takeIf { it.isPlaying }?.apply {
            pause()
            viewModel.setPlaybackState(false)
        }
    }

    fun resumePlayback() {
        mediaPlayer?.takeUnless { it.isPlaying }?.apply {
            start()
            viewModel.setPlaybackState(true)
        }
    }

    fun togglePlayback() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                viewModel.setPlaybackState(false)
            } else {
                it.start()
                viewModel.setPlaybackState(true)
            }
        }
    }

    /**
     * It also runs when there is no player, and it posts false in every case.
     */
    fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        viewModel.setPlaybackState(false)
    }

    inner class LocalBinder : Binder() {
        /**
         * Hands the service instance to clients bound in the same process.
         */
        fun getService(): MusicService = this@MusicService
    }
}
