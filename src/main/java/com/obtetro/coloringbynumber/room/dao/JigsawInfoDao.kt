/*
 * Room access to jigsaw progress per user, resource and piece count. insert replaces any row with
 * the same primary key.
 */
package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.db.JigsawInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface JigsawInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(info: JigsawInfo)

    /**
     * The Flow emits the current list, then again whenever Room sees the JigsawInfo table change.
     */
    @Query("SELECT * FROM JigsawInfo WHERE userId = :userId")
    fun queryJigsawInfoList(userId: String): Flow<List<JigsawInfo>>

    /**
     * Gives null when the user has no row for this resource and piece count.
     */
    @Query("SELECT * FROM JigsawInfo WHERE userId = :userId AND resId = :resId AND num = :num")
    suspend fun queryJigsawInfo(userId: String, resId: String, num: Int): JigsawInfo?

    /** Completed jigsaws of [num] pieces. */
    @Query("SELECT COUNT(*) FROM JigsawInfo WHERE num = :num AND isComplete = 1")
    suspend fun getCompleteCount(num: Int): Int
}
