/*
 * Stores translated texts keyed by default text and language, and looks one up.
 */
package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM

@Dao
interface LanguageDao {

    /**
     * REPLACE overwrites a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<V25BeanLanguageDBM>)

    @Delete
    suspend fun delete(list: List<V25BeanLanguageDBM>)

    /**
     * Gives null when no row matches both columns; with several matches, which text comes back is
     * not defined.
     */
    @Query("SELECT text FROM V25BeanLanguageDBM WHERE defaultText = :defaultText AND language = :language")
    fun queryText(defaultText: String, language: String): String?
}
