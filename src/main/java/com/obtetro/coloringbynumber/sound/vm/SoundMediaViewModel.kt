/*
 * Builds the list of sound items for a category on an IO coroutine and publishes it through
 * LiveData. requestSoundMedia reads resources from the local database, and if the first query is
 * empty it calls SoundServerManager.refreshSoundData once and queries again. It then hands the
 * resources to bindMediaList, which sorts them, pairs each with its media cache row and assigns a
 * grid position and view type. upsertCache writes a cache row back on the same IO path.
 */
package com.obtetro.coloringbynumber.sound.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.cache.MediaCacheBean
import app.media.relation.MediaRelationBean
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.sound.SoundServerManager
import com.obtetro.coloringbynumber.sound.db.SoundDBDataManager
import com.obtetro.coloringbynumber.sound.db.SoundUserDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundMediaViewModel : BaseViewModel() {
    /**
     * Set with postValue from the background coroutine, so observers receive the list on the main
     * thread.
     */
    val mSoundMediaListObserver = MutableLiveData<MutableList<MediaRelationBean>>()

    private suspend fun bindMediaList(
        updateData: MutableList<MediaRelationBean>,
        soundServer: MutableList<V25BeanResourceContentsDBM>
    ) {
        // Sorts the caller's list in place, newest activeDate first and then highest sequence; a
        // null date counts as an empty string and a null sequence as 0, so those items go last.
        soundServer.sortWith(compareByDescending<V25BeanResourceContentsDBM> {
            it.activeDate ?: ""
        }.thenByDescending {
            it.sequence ?: 0
        })
        // Resources with no stored cache row get a new MediaCacheBean built from the id and the
        // snapshot code, and it is not saved here.
        val cacheList = queryMediaCacheList(soundServer.map {
            it.id
        })
        val maxIndex = soundServer.size - 1
        soundServer.onEachIndexed { index, v25BeanResourceContentsDBM ->
            val cache = cacheList[v25BeanResourceContentsDBM.id]
                ?: MediaCacheBean(
                    "0",
                    v25BeanResourceContentsDBM.id,
                    v25BeanResourceContentsDBM.contentSnapshot?.code ?: ""
                )
            //row 0-3
            //column 0-n
            val row = index % 4
            // Items fill columns of four from top to bottom, so index 9 gives row 1 and column 2.
            val column = index / 4
            cache.row = row
            cache.column = column
            // Only the final element is marked last; an empty list gives maxIndex -1 and the loop
            // never runs.
            cache.isLast = index == maxIndex
            // The top cell of an even column gets type 0, the top cell of an odd column gets 1,
            // and every other cell gets 2; index 4 is row 0, column 1, so it gets type 1.
            val type = if (row == 0) {
                if (column % 2 == 0) {
                    0
                } else {
                    1
                }
            } else {
                2
            }

            updateData.add(
                MediaRelationBean(
                    v25BeanResourceContentsDBM,
                    cache,
                    type
                )
            )
        }
    }

    private suspend fun queryMediaCacheList(ids: List<String>): HashMap<String, MediaCacheBean> {
        // Up to 999 ids go in one query; larger lists are split into chunks of 500 that are
        // merged, so 1200 ids run as 500, 500 and 200.
        val maxInList = 999
        val step = 500
        if (ids.size <= maxInList) {
            val queryList = SoundUserDatabase.getInstance().daoMediaCache()
                .queryMediaCacheListByResourceIds(resourceIdList = ids)
            val mutableMapOf = hashMapOf<String, MediaCacheBean>()
            queryList.forEach {
                // If two rows share a resourceId, the later one overwrites the earlier.
                mutableMapOf[it.resourceId] = it
            }
            return mutableMapOf
        } else {
            val mutableMapOf = hashMapOf<String, MediaCacheBean>()
            ids.chunked(step).forEach {
                val queryList = SoundUserDatabase.getInstance().daoMediaCache()
                    .queryMediaCacheListByResourceIds(
                        resourceIdList = it
                    )
                queryList.forEach { cache ->
                    mutableMapOf.put(cache.resourceId, cache)
                }
            }
            return mutableMapOf
        }
    }

    fun requestSoundMedia(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = mutableListOf<MediaRelationBean>()
            val daoBP = SoundDBDataManager.getInstance().v25DaoBusiness()
            val daoResource = SoundDBDataManager.getInstance().v25DaoResource()
            // The value "-1" gathers resources from every "music" business package; any other
            // value queries one package by id.
            if (categoryId == "-1") {
                var bpList = daoBP.queryBusinessPackageByMusicAll("music")
                if (bpList.isEmpty()) {
                    SoundServerManager.refreshSoundData()
                    bpList = daoBP.queryBusinessPackageByMusicAll("music")
                }
                val rList = mutableListOf<V25BeanResourceContentsDBM>()
                bpList.forEach {
                    it.v25BeanResourceContentList
                        ?.filter { relation ->
                            val deleted = relation.deleted
                            val status = relation.status
                            (deleted == null || deleted != 1) && status == "1"
                        }
                        ?.forEach {
                            rList.add(it)
                        }
                }
                bindMediaList(data, rList)
            } else {
                var bpList = daoResource.queryContentByBusinessPackageId(categoryId)
                if (bpList.isEmpty()) {
                    SoundServerManager.refreshSoundData()
                    bpList = daoResource.queryContentByBusinessPackageId(categoryId)
                }
                bindMediaList(data, bpList)
            }
            // Posted even when both queries stayed empty, so observers receive an empty list.
            mSoundMediaListObserver.postValue(data)
        }
    }

    fun upsertCache(cacheBean: MediaCacheBean) {
        viewModelScope.launch(Dispatchers.IO) {
            SoundUserDatabase.getInstance().daoMediaCache()
                .insertMediaCache(cacheBean = cacheBean)
        }
    }


}
