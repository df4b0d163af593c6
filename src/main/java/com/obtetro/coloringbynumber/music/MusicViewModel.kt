/*
 * Holds the playback flag and the last media as read-only LiveData that only its setters change.
 * Both setters post their values, so they may be called from any thread. Observers get the new
 * value later on the main thread.
 */
package com.obtetro.coloringbynumber.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.relation.MediaRelationBean
import com.obtetro.coloringbynumber.base.BaseViewModel

class MusicViewModel : BaseViewModel() {

    /**
     * It has no initial value, and readers treat null as not playing.
     */
    private val _playbackState = MutableLiveData<Boolean>()
    val playbackState: LiveData<Boolean>
        get() = _playbackState

    private val _mediaRelationBean = MutableLiveData<MediaRelationBean>()
    val mediaRelationBean: LiveData<MediaRelationBean>
        get() = _mediaRelationBean

    fun setMediaRelationBean(mediaRelationBean: MediaRelationBean) {
        // Because the value is posted, a read right after this call may still return the old bean.
        _mediaRelationBean.postValue(mediaRelationBean)
    }

    fun setPlaybackState(isPlaying: Boolean) {
        _playbackState.postValue(isPlaying)
    }
}
