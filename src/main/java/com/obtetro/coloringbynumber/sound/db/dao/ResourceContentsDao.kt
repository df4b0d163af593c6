/*
 * Room access to music track rows. An insert replaces conflicting rows whole, and a delete removes
 * rows by the primary key of the given beans. The query keeps rows whose deleted or activeDate is
 * NULL, because a plain comparison with NULL would drop them. curDay's default is evaluated again
 * on each call.
 */
package com.obtetro.coloringbynumber.sound.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/** The music tracks. */
@Dao
interface ResourceContentsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResourceContents(list: List<V25BeanResourceContentsDBM>)

    @Delete
    suspend fun deleteResourceContents(list: List<V25BeanResourceContentsDBM>)

    /** The online tracks of one music category, newest first. */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE businessPackageId = :packageId AND (deleted IS NULL OR deleted != 1) AND status = '1' AND (activeDate IS NULL OR activeDate <= :curDay) ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryContentByBusinessPackageId(packageId: String, curDay: String = getCurrentDate()): MutableList<V25BeanResourceContentsDBM>
}
