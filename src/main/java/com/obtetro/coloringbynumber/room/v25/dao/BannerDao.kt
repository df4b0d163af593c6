/*
 * Stores banner rows and lists the ones live at a given time. insert replaces rows sharing a
 * primary key.
 */
package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.v25.V25BannerInfoBean

@Dao
interface BannerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<V25BannerInfoBean>)

    /**
     * Rows are matched by primary key; beans with no stored row are skipped.
     */
    @Delete
    suspend fun delete(list: List<V25BannerInfoBean>)

    /** The online banners whose time window holds [now], first by sequence. */
    @Query("SELECT * FROM V25BannerInfoBean WHERE (deleted IS NULL OR deleted = 0) AND (status IS NULL OR status = 1) AND (startTime IS NULL OR startTime <= :now) AND (endTime IS NULL OR endTime > :now) ORDER BY sequence DESC")
    suspend fun queryBannerList(now: Long): List<V25BannerInfoBean>
}
