/*
 * Room access to saved works. Each row has a userId and a picture's packageResourceId, and most
 * queries filter on both. Inserts replace a row with the same primary key, while update and delete
 * match rows by primary key. Queries sorted by updateTime DESC put the most recently updated work
 * first, and the LIMIT 1 forms return only that row, or null.
 */
package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM

/** The user's works. freeMode selects free-paint versions (true) or numbered pictures (false). */
@Dao
interface TemplateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: BeanTemplateInfoDBM)

    /**
     * Same REPLACE insert as insert, but blocking, so Room refuses it on the main thread unless
     * the database allows main-thread queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTemplate(bean: BeanTemplateInfoDBM)

    /**
     * Matches the stored row by primary key; a bean with no stored row changes nothing.
     */
    @Delete
    suspend fun delete(bean: BeanTemplateInfoDBM)

    /**
     * Writes every column of the row with the bean's primary key; a bean with no stored row
     * changes nothing.
     */
    @Update
    suspend fun update(bean: BeanTemplateInfoDBM)

    /**
     * Each id is bound as its own variable, and an empty list returns no rows.
     */
    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId IN (:ids)")
    fun queryTemplatesByResourceIds(userId: String, ids: List<String>): List<BeanTemplateInfoDBM>

    /**
     * Only numbered (freePaint = 0) works count; gives null when the user has none for this
     * picture.
     */
    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :svgId AND freePaint = 0 ORDER BY updateTime DESC LIMIT 1")
    fun queryTemplateInfo(userId: String, svgId: String): BeanTemplateInfoDBM?

    @Query("SELECT COUNT(*) FROM BeanTemplateInfoDBM WHERE isPainted = 2")
    suspend fun countTemplates(): Int

    /**
     * All three ids and the mode must match; gives null otherwise.
     */
    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND packageId = :packageId AND freePaint = :freeMode")
    suspend fun queryTemplateSuspend(userId: String, resourceId: String, packageId: String, freeMode: Boolean): BeanTemplateInfoDBM?

    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND packageId = :packageId")
    fun queryTemplate(userId: String, resourceId: String, packageId: String): BeanTemplateInfoDBM?

    @Query("SELECT COUNT(*) FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND freePaint = :freeMode")
    suspend fun queryTemplateInfoCount(userId: String, resourceId: String, freeMode: Boolean = true): Int

    /**
     * Every matching work, newest first, in a list the caller may change.
     */
    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND freePaint = :freeMode ORDER BY updateTime DESC")
    suspend fun queryTemplatesByResource(userId: String, resourceId: String, freeMode: Boolean): MutableList<BeanTemplateInfoDBM>

    /**
     * isPainted > 0 leaves out works still at 0.
     */
    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND freePaint = :freeMode AND isPainted > 0 ORDER BY updateTime DESC")
    suspend fun queryAlreadyPaintTemplates(userId: String, freeMode: Boolean): List<BeanTemplateInfoDBM>

    /**
     * The test is strict: passing 0 counts rows whose isPainted is 1 or more, and passing 1 counts
     * rows at 2 or more.
     */
    @Query("SELECT COUNT(*) FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND isPainted > :isPainted AND freePaint = :freeMode")
    suspend fun countTemplatesByResource(userId: String, resourceId: String, isPainted: Int, freeMode: Boolean): Int

    /** Works of the picture that have been painted at all (isPainted true) or not yet. */
    @Query("SELECT COUNT(*) FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND (isPainted > 0) = :isPainted")
    suspend fun queryPaintedCount(userId: String, resourceId: String, isPainted: Boolean): Int

    /**
     * The newest row of queryTemplatesByResource, or null when there is none.
     */
    @Query("SELECT * FROM BeanTemplateInfoDBM WHERE userId = :userId AND packageResourceId = :resourceId AND freePaint = :freeMode ORDER BY updateTime DESC LIMIT 1")
    suspend fun queryTemplateInfoByResource(userId: String, resourceId: String, freeMode: Boolean): BeanTemplateInfoDBM?
}
