package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean

/**
 * The hobby collections' progress (HobbyCollectedDaoImpl shows the implementation of its queries). The
 * callers' names work on the local user "0"; updateHobbyCollected stores a new row as well as a changed one.
 */
@Dao
interface HobbyCollectedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: HobbyCollectedBean)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(beans: List<HobbyCollectedBean>)

    @Query("SELECT * FROM HobbyCollectedBean WHERE categoryName = :categoryName AND userId = :userId")
    fun findByCategoryAndUser(categoryName: String, userId: String): HobbyCollectedBean?

    @Query("SELECT * FROM HobbyCollectedBean WHERE isReceived = :received AND userId = :userId ORDER BY receivedTime DESC")
    fun findByReceivedAndUser(received: Boolean, userId: String): List<HobbyCollectedBean>

    @Query("SELECT * FROM HobbyCollectedBean WHERE userId = :userId")
    suspend fun findAllByUser(userId: String): List<HobbyCollectedBean>

    fun queryHobbyCollectedByName(categoryName: String): HobbyCollectedBean? = findByCategoryAndUser(categoryName, "0")

    fun queryHobbyCollectedList(): List<HobbyCollectedBean>? = findByReceivedAndUser(true, "0")

    fun updateHobbyCollected(bean: HobbyCollectedBean) = insert(bean)
}
