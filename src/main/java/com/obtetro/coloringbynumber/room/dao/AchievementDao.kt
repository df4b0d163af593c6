/*
 * Room access to achievement rows. insert replaces any row with the same primary key, and queryAll
 * returns every row of one user id.
 */
package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.BeanAchievement

@Dao
interface AchievementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: BeanAchievement)

    @Query("SELECT * FROM BeanAchievement WHERE userId = :userId")
    suspend fun queryAll(userId: String): List<BeanAchievement>
}
