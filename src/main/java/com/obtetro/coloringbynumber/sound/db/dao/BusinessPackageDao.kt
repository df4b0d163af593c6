/*
 * Room access to music packages and their tracks. queryBusinessPackageByTypeDesc first loads the
 * live packages of one type, then runs queryContents once for each package and stores the result
 * on it, so reading 5 packages costs 6 queries. Insert replaces any conflicting row whole.
 */
package com.obtetro.coloringbynumber.sound.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/** The music categories; each package read comes with its tracks in v25BeanResourceContentList. */
@Dao
interface BusinessPackageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBusinessPackages(list: List<V25BeanBusinessPackageDBM>)

    /**
     * deleted IS NULL is tested separately because NULL != 1 yields NULL, which would drop
     * packages with no deleted value.
     */
    @Query("SELECT * FROM V25BeanBusinessPackageDBM WHERE type = :type AND (deleted IS NULL OR deleted != 1) ORDER BY sequence DESC")
    suspend fun queryPackagesByType(type: String): List<V25BeanBusinessPackageDBM>

    /**
     * No deleted, status or date filter here: every track of the package comes back, highest
     * sequence first.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE businessPackageId = :packageId ORDER BY sequence DESC")
    suspend fun queryContents(packageId: String): List<V25BeanResourceContentsDBM>

    /**
     * Runs one query per package, in order, and gives each package a new mutable track list.
     */
    suspend fun queryBusinessPackageByTypeDesc(type: String): MutableList<V25BeanBusinessPackageDBM> =
        queryPackagesByType(type).onEach { it.v25BeanResourceContentList = queryContents(it.id).toMutableList() }.toMutableList()

    suspend fun queryBusinessPackageByMusicAll(type: String): MutableList<V25BeanBusinessPackageDBM> = queryBusinessPackageByTypeDesc(type)
}
