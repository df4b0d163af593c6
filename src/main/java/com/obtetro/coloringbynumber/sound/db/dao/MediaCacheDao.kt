/*
 * Room access to MediaCacheBean rows. An insert that conflicts on a key replaces the stored row,
 * so the latest insert wins.
 */
package com.obtetro.coloringbynumber.sound.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.media.cache.MediaCacheBean

/** Which tracks are cached (downloaded) on this device, and where. */
@Dao
interface MediaCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMediaCache(cacheBean: MediaCacheBean)

    /**
     * An empty list yields an empty list. Ids without a cache row are simply absent, so callers
     * match results by resourceId.
     */
    @Query("SELECT * FROM MediaCacheBean WHERE resourceId IN (:resourceIdList)")
    suspend fun queryMediaCacheListByResourceIds(resourceIdList: List<String>): List<MediaCacheBean>

    /**
     * Returns null when the track has no cache row.
     */
    @Query("SELECT * FROM MediaCacheBean WHERE resourceId = :resourceId LIMIT 1")
    suspend fun queryMediaCacheByResourceId(resourceId: String): MediaCacheBean?
}
