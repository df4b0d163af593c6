/*
 * Carries two LiveData that publish the sound a user selects and the sound to unlock, and
 * downloads a sound's audio into local storage. cacheMusicFile first checks the bean's existing
 * cache record against the current URL and the file on disk. A still-valid record is saved again
 * and no download happens; otherwise the file is fetched into the app's "music" folder under the
 * MD5 of its URL, and its path and hash are stored through the media-cache DAO. On any failed
 * download or write, the target file is deleted.
 */
package com.obtetro.coloringbynumber.sound.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.relation.MediaRelationBean
import com.base.module.tools.model_base.tools.FileUtils
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.net.ApiClientHolder
import com.obtetro.coloringbynumber.sound.db.SoundUserDatabase
import com.obtetro.coloringbynumber.tools.Md5Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundSelectViewModel : BaseViewModel() {

    /**
     * 选中音频通知
     */
    val mSelectSoundMediaObserver = MutableLiveData<MediaRelationBean>()

    /**
     * 通知解锁音频
     */
    val mUnlockSoundMediaObserver = MutableLiveData<MediaRelationBean>()

    /**
     * 缓存音频文件
     */
    fun cacheMusicFile(mediaRelationBean: MediaRelationBean) {
        // The work runs on the IO dispatcher, inside viewModelScope, so it is cancelled along with
        // the ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            val url = mediaRelationBean.resBean.contentSnapshot?.resource
            // With a null or empty resource URL, nothing is downloaded and no record is written.
            if(url.isNullOrEmpty()) return@launch
            val md5Url = Md5Utils.md5(url)
            // apply changes the bean's own cache object in place, so the caller's instance sees
            // the result. Example: a path that exists with a matching MD5 is kept; a missing file
            // or a hash that differs clears both md5 and cachePath.
            val cacheBean = mediaRelationBean.mediaCacheBean.apply {
                if(this.cachePath.isNotEmpty()){
                    if(File(this.cachePath).exists()){
                        if(md5Url != md5){
                            md5 = ""
                            cachePath = ""
                        }
                    }else{
                        md5 = ""
                        cachePath = ""
                    }
                }
            }
            // The path is still non-empty only when the earlier checks passed, so the existing
            // record is saved again and the download is skipped.
            if(cacheBean.cachePath.isNotEmpty()){
                SoundUserDatabase.database.daoMediaCache().insertMediaCache(cacheBean)
                return@launch
            }
            val musicDir = File(App.instance.filesDir, "music")
            if(!musicDir.exists()) musicDir.mkdirs()
            // The match ignores case, so "X.OGG" gives ".ogg"; every other URL is saved as ".mp3".
            val suffix = if(url.endsWith(".ogg",true)) ".ogg" else ".mp3"
            // The name comes from the URL hash, so one URL always maps to the same file, and a new
            // download overwrites it.
            val filePath = File(musicDir, "$md5Url$suffix").absolutePath
            // Network exceptions become null and fall through to the cleanup below.
            val response = runCatching {
                ApiClientHolder.v25Api.fetchRawFile(url)
            }.getOrNull()
            val body = response?.body()
            if (response != null && response.isSuccessful && body != null) {
                val result = FileUtils.writeStream(body.byteStream(), filePath)
                if(result){
                    cacheBean.md5 = md5Url
                    cacheBean.cachePath =filePath
                    SoundUserDatabase.database.daoMediaCache().insertMediaCache(cacheBean)
                    return@launch
                }
            }
            // Reached after an exception, a non-success response, a null body or a failed write;
            // it removes any partly written file so that nothing on disk lacks a database record.
            val file = File(filePath)
            if(file.exists()){
                file.delete()
            }
        }
    }

}
