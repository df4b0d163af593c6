/*
 * Reads and writes the V25BeanResourceContentsDBM table of colouring contents for the app's lists,
 * calendar, new-user feed and category pages. Most reads share one visibility filter: deleted = 0,
 * status = 1, and a showAndroidVersion that is null, empty, or not greater than versionName, which
 * defaults to "1.2.0" when callers omit it. Dated lists keep rows whose activeDate is on or before
 * the given day and sort newest first, breaking ties by sequence. Rows come in and are replaced in
 * bulk through the insert method, and the other methods only read or delete them.
 */
package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtetro.coloringbynumber.bean.db.BusinessContentSimple
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/**
 * Room DAO for V25BeanResourceContentsDBM. The suspend methods run their queries off the calling
 * thread. The two find methods run on the calling thread.
 */
@Dao
interface V25ResourceContentsDao {

    /**
     * A row that clashes with an existing one on the primary key or another unique constraint is
     * replaced by the new one, so re-inserting a fetched list refreshes rows rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResourceContents(resources: List<V25BeanResourceContentsDBM>)

    // 删除资源内容
    @Delete
    suspend fun deleteResourceContents(resources: List<V25BeanResourceContentsDBM>)

    /**
     * showAndroidVersion is compared as text, character by character. For example, "1.1.5" passes
     * against "1.2.0" because '1' sorts before '2' at the third character. The same applies to
     * every query that uses versionName.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and id in (:ids)")
    suspend fun queryResourceContentByResourceIdsOnline(ids: List<String>, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * categoryId is matched as a substring of the categoryIds text, so "12" also matches a row
     * listing "112". Only square pictures are kept, or rows with both dimensions null. A null
     * activeDate is accepted here, unlike the queries that use only activeDate <= :curDay.
     */
    @Query("\n        SELECT id, contentSnapshot_otherResource, contentSnapshot_thumbnail, defaultText, activeDate\n        FROM V25BeanResourceContentsDBM \n        WHERE categoryIds LIKE '%' || :categoryId || '%' \n        AND deleted = 0 \n        AND status = '1' \n        AND (activeDate IS NULL OR activeDate <= :currentDate)\n        AND (contentSnapshot_resourceWidth = contentSnapshot_resourceHeight OR (contentSnapshot_resourceWidth IS NULL AND contentSnapshot_resourceHeight IS NULL))\n        ORDER BY activeDate DESC, sequence DESC\n    ")
    suspend fun queryBusinessContentSimplesByCategory(categoryId: String, currentDate: String): List<BusinessContentSimple>

    /**
     * Uses the same column projection, date, square-shape and sort rules as the category query
     * above, but selects rows flagged isNew = 1 instead of a category.
     */
    @Query("\n        SELECT id, contentSnapshot_otherResource, contentSnapshot_thumbnail, defaultText, activeDate\n        FROM V25BeanResourceContentsDBM \n        WHERE isNew = 1\n        AND deleted = 0 \n        AND status = '1' \n        AND (activeDate IS NULL OR activeDate <= :currentDate)\n        AND (contentSnapshot_resourceWidth = contentSnapshot_resourceHeight OR (contentSnapshot_resourceWidth IS NULL AND contentSnapshot_resourceHeight IS NULL))\n        ORDER BY activeDate DESC, sequence DESC\n    ")
    suspend fun queryNewBusinessContentSimples(currentDate: String): List<BusinessContentSimple>

    /**
     * Applies no deleted, status, version or date filter and no ORDER BY, so hidden rows can be
     * returned and the order is not defined. Ids with no row are simply absent from the result.
     */
    @Query("\n        SELECT id, contentSnapshot_otherResource, contentSnapshot_thumbnail, defaultText, activeDate\n        FROM V25BeanResourceContentsDBM \n        WHERE id IN (:ids)\n    ")
    suspend fun queryBusinessContentSimplesByIds(ids: List<String>): List<BusinessContentSimple>

    /**
     * Returns null both when no row has this id and when the row's contentSnapshot_code is null.
     */
    @Query("\n        SELECT contentSnapshot_code\n        FROM V25BeanResourceContentsDBM \n        WHERE id = :id\n    ")
    suspend fun queryContentCodeById(id: String): String?

    // V25BeanResourceContentsDBM 相关查询
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE id = :id")
    suspend fun queryResourceById(id: String): V25BeanResourceContentsDBM?

    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_code in (:codes)")
    suspend fun queryResourceContentsList(codes: List<String>, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Unlike the online variant, this keeps deleted rows and rows of any status and checks only
     * the version.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE id in (:ids) and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    suspend fun queryResourceContentByResourceIds(ids: List<String>, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Returns the single newest calendar row up to curDay, or null when none qualifies. In SQL, a
     * row with a null activeDate fails activeDate <= :curDay and is never chosen.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isCalendar = :isCalendar and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC LIMIT 1")
    suspend fun queryResourceContentByCalendar(isCalendar: Int = 1, curDay: String, versionName: String = "1.2.0"): V25BeanResourceContentsDBM?

    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isCalendar = :isCalendar and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceByCalendar(isCalendar: Int = 1, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * This overload caps the result at limit rows, 50 by default. The overload without a limit
     * returns every match.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC LIMIT :limit")
    suspend fun queryBusinessPackageByIsNewActTime(isNew: Int = 1, limit: Int = 50, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Pages through new content dated on or before newUserData, skipping codes in exIdList. The
     * page holds num rows starting after offset rows in the sorted order.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :newUserData and contentSnapshot_code not in (:exIdList) ORDER BY activeDate DESC, sequence DESC LIMIT :num OFFSET :offset")
    suspend fun queryBusinessPackageNewUserBeforeInfoList(isNew: Int = 1, newUserData: String, exIdList: List<String>, versionName: String = "1.2.0", num: Int, offset: Int): List<V25BeanResourceContentsDBM>

    /**
     * Covers the window after newUserData up to and including curDay. Together with the
     * before-list, each dated row falls into exactly one of the two lists for the same
     * newUserData.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay and activeDate > :newUserData and contentSnapshot_code not in (:exIdList) ORDER BY activeDate DESC, sequence DESC LIMIT :num OFFSET :offset")
    suspend fun queryBusinessPackageNewUserAfterInfoList(isNew: Int = 1, curDay: String, newUserData: String, exIdList: List<String>, versionName: String = "1.2.0", num: Int, offset: Int): List<V25BeanResourceContentsDBM>

    /**
     * Runs the same filter and sort as queryResourceByNew's sibling queries on isNew and curDay,
     * and returns every match without paging.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceByNew(isNew: Int = 1, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * This SQL is identical to queryResourceByNew, so the two return the same rows for the same
     * arguments.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryBusinessPackageAllCategoryListAll(isNew: Int = 1, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Performs the same substring category match as the projection query, but returns whole rows
     * and drops rows with a null activeDate.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and categoryIds like '%'||:categoryId||'%' and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryContentDBMByCategoryIdAll(categoryId: String, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Here categoryIds must equal one of the given strings exactly, not contain it. Only
     * activeDate orders the rows before the single newest one is taken.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate <= :curDay and categoryIds in (:categoryId) ORDER BY activeDate DESC limit 1")
    suspend fun queryResourceContentsByCollectCategoryIds(categoryId: List<String>, curDay: String, versionName: String = "1.2.0"): V25BeanResourceContentsDBM?

    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and categoryIds like '%'||:categoryId||'%' and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceByCategoryId(categoryId: String, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * The list is matched against the subType column, not categoryIds.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate <= :curDay and subType in (:categoryId) ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceByCategoryIds(categoryId: List<String>, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Has no activeDate filter, so rows dated after today are included. The result is a
     * MutableList the caller may edit.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE status = 1 and deleted = 0 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and categoryIds like '%'||:categoryIds||'%' ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceContentsByCategoryIds(categoryIds: String, versionName: String = "1.2.0"): MutableList<V25BeanResourceContentsDBM>

    /**
     * Looks rows up by contentSnapshot_code with the full visibility filter. It does not filter or
     * sort by date, so rows come back in whatever order SQLite produces.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_code in (:codeList)")
    suspend fun queryBusinessContentNewUserInfoList(codeList: List<String>, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * The match is on contentSnapshot_code, not id. If several visible rows share a code, Room
     * returns the first one SQLite yields.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM where contentSnapshot_code = :code and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) AND deleted = 0 AND status = 1")
    suspend fun queryV25ResourceContentById(code: String, versionName: String = "1.2.0"): V25BeanResourceContentsDBM?

    @Query("SELECT * FROM V25BeanResourceContentsDBM where id = :id and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    fun synQueryV25ResourceContentsBeanById(id: String, versionName: String = "1.2.0"): V25BeanResourceContentsDBM?

    @Query("SELECT * FROM V25BeanResourceContentsDBM where contentSnapshot_code = :code and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    fun synQueryV25ResourceContentsBeanByCode(code: String, versionName: String = "1.2.0"): V25BeanResourceContentsDBM?

    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_resourceHeight != 0 and contentSnapshot_resourceWidth != 0 and (contentSnapshot_resourceWidth <> contentSnapshot_resourceHeight) and isGuess != 1 and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceByScale(curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Keeps non-square pictures whose width and height are both non-zero. isGuess != 1 also drops
     * rows where isGuess is null, because that comparison is null in SQL. This SQL matches
     * queryResourceByScale.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_resourceHeight != 0 and contentSnapshot_resourceWidth != 0 and (contentSnapshot_resourceWidth <> contentSnapshot_resourceHeight) and isGuess != 1 and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceContentsListByScaleAll(curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Selects guess-flagged rows up to curDay, newest first.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and isGuess = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate<= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceByIsGuess(curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * This SQL is identical to queryResourceByIsGuess.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and isGuess = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate<= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceContentsListByIsGuessAll(curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * Has no activeDate filter, so free-colour rows with future dates are returned too. colorInfo
     * defaults to 1.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) AND deleted = 0 AND status = 1 AND freecolor = :colorInfo ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryResourceContentByFreeColor(colorInfo: Int = 1, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>

    /**
     * This overload has no LIMIT and runs the same SQL as queryResourceByNew, so it returns every
     * visible new row up to curDay.
     */
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    suspend fun queryBusinessPackageByIsNewActTime(isNew: Int = 1, curDay: String, versionName: String = "1.2.0"): List<V25BeanResourceContentsDBM>
}
