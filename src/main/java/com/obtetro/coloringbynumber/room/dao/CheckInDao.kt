/*
 * Room access to check-in rows. insert replaces rows sharing a primary key, and queryAll lists
 * every row ordered by index.
 */
package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean

@Dao
interface CheckInDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(beans: List<CheckInBean>)

    /**
     * index is backquoted because INDEX is an SQL keyword.
     */
    @Query("SELECT * FROM CheckInBean ORDER BY `index`")
    suspend fun queryAll(): List<CheckInBean>
}
