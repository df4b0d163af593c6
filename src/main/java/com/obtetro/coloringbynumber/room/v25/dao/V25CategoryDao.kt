/*
 * A Room DAO over the V25BeanCategoryDBM table of categories. Most reads return only visible rows:
 * deleted = 0, status = 1, and showAndroidVersion empty, null or not above versionName (default
 * "1.2.0"). That version check compares text character by character, so "1.1.9" passes and "1.3.0"
 * does not. Queries returning relation types also load the linked rows, and @Transaction makes
 * that load one consistent read. Suspend methods run off the calling thread; Room by default
 * refuses the blocking ones on the main thread, so call them from a worker.
 */
package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.obtetro.coloringbynumber.bean.db.CategorySimple
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationBusinessPackage
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationResource
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationSubType

/**
 * Time defaults such as curTime are read again on each call, so every query compares against the
 * moment it runs.
 */
@Dao
interface V25CategoryDao {

    /**
     * Higher sequence values come first; this ordering is shared by most list queries here.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    suspend fun queryRelationByCategoryType(type: String, versionName: String = "1.2.0"): List<V25CategoryRelationBusinessPackage>

    /**
     * Type, id and defaultText must all match; with no match the result is null, and with several
     * matches Room returns the first row.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and id = :categoryId and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and defaultText = :categoryName and deleted = 0 and status = 1")
    fun synQueryRelationByCategoryTypeAndIdAndName(type: String, categoryId: String, categoryName: String, versionName: String = "1.2.0"): V25CategoryRelationBusinessPackage?

    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and id = :categoryId and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName)")
    fun synQueryRelationByCategoryTypeById(type: String, categoryId: String, versionName: String = "1.2.0"): V25CategoryRelationSubType?

    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    fun synQueryAllCalenderDataBySubType(type: String, collectType: String, curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): List<V25CategoryRelationSubType>

    /**
     * Only categories that have started (startDateTimeStamp before now) are returned, newest start
     * first.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and startDateTimeStamp < :curTime ORDER BY startDateTimeStamp DESC")
    fun synQueryAllCalenderData(type: String, curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): List<V25CategoryRelationResource>

    /**
     * Only categories whose window holds the current time: started before now and ending after
     * now.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and startDateTimeStamp < :curTime and endDateTimeStamp > :curTime")
    fun queryWeeklyTopicList(type: String, curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): List<V25CategoryRelationBusinessPackage>

    /**
     * Same filter as the relation query at the top but without a subType condition, returning
     * every started COLLECTION category by default.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    fun queryCategoryListByTypeCollectNotSuspendRelation(type: String = "COLLECTION", curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): MutableList<V25CategoryRelationSubType>

    /**
     * Unlike the calendar queries, there is no start-time condition, so categories that have not
     * started are included.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType ORDER BY sequence DESC")
    suspend fun queryCategoryRelationByTypeAndCollectionType(type: String, collectType: String, versionName: String = "1.2.0"): List<V25CategoryRelationSubType>

    /**
     * Reads five columns into CategorySimple and skips the version check that the other
     * visible-row queries apply.
     */
    @Query("SELECT id, coverPicture, defaultText, type, typeName FROM V25BeanCategoryDBM WHERE type = :type AND deleted = 0 AND status = '1' ORDER BY sequence DESC")
    suspend fun queryCategorySimpleListByType(type: String): List<CategorySimple>

    /**
     * Topics that have already ended (endDateTimeStamp before now), the most recently ended first.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and endDateTimeStamp < :curTime ORDER BY endDateTimeStamp DESC")
    fun queryWeeklyTopicHistoryList(type: String, curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): List<V25CategoryRelationBusinessPackage>

    /**
     * Returns plain rows without relations; the suspend twin below runs the same SQL.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    fun queryCategoryListByTypeCollectNotSuspend(type: String = "COLLECTION", collectType: String, curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * Non-blocking version of the query above with identical filters and ordering.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    suspend fun queryCategoryListByTypeCollect(type: String = "COLLECTION", collectType: String, curTime: Long = System.currentTimeMillis(), versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * There is no deleted or status check, so hidden or deleted categories with a matching name
     * are also returned; with several matches Room takes the first row.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where defaultText = :categoryName and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    fun queryCategoryByCategoryName(categoryName: String, versionName: String = "1.2.0"): V25BeanCategoryDBM?

    @Query("SELECT * FROM V25BeanCategoryDBM where id = :id and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    fun querySynCategoryBeanById(id: String, versionName: String = "1.2.0"): V25BeanCategoryDBM?

    @Query("SELECT * FROM V25BeanCategoryDBM where defaultText = :topicName and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    fun querySynCategoryBeanByName(topicName: String, versionName: String = "1.2.0"): V25BeanCategoryDBM?

    @Query("SELECT * FROM V25BeanCategoryDBM WHERE id in (:idList) and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    fun queryCategoryByIdList(idList: List<String>, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * Backs queryCategoryList; an unknown type gives an empty list.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    suspend fun queryCategoryListBySingleTypeSort(type: String, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /** The categories of one type, first by sequence, as a list the caller may add to. */
    suspend fun queryCategoryList(type: String): MutableList<V25BeanCategoryDBM> = queryCategoryListBySingleTypeSort(type).toMutableList()

    /**
     * Same filters as the ordered variant below, but with no ORDER BY the row order is not fixed.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType")
    suspend fun queryCategoryByTypeAndCollectionType(type: String, collectType: String, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * LIMIT 2 keeps the two categories with the highest sequence, together with their resources.
     */
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC LIMIT 2")
    fun queryLastCalendarInfo(type: String, versionName: String = "1.2.0"): List<V25CategoryRelationResource>

    /**
     * Visible rows of one type in no set order.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    suspend fun queryCategoryListByTypeNotLiveData(type: String, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * Runs the same SQL as queryCategoryRelationByTypeAndCollectionType but returns plain rows
     * without the linked relation data.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType ORDER BY sequence DESC")
    suspend fun queryCategoryByTypeAndCollectType(type: String, collectType: String, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * Matches either type and drops the deleted and status checks, so it returns every
     * version-eligible row of both types.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where (type = :type or type = :type2) and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    suspend fun queryOriginCategoryListByType(type: String, type2: String, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * The two-type query with the visible-row filter, run blocking.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where (type = :type or type = :type2) and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    fun queryCategoryListByType(type: String, type2: String, versionName: String = "1.2.0"): List<V25BeanCategoryDBM>

    /**
     * A null type matches every type, while the default "SELECT" limits to that type; the default
     * subType "" matches only an empty subType, never a null one.
     */
    @Query("SELECT * FROM V25BeanCategoryDBM where (:type is null or type = :type) and subType = :subType and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    suspend fun queryCategoryListByTypeAndSubType(type: String? = "SELECT", subType: String = "", versionName: String = "1.2.0"): MutableList<V25BeanCategoryDBM>

    /**
     * REPLACE deletes any row with the same primary key before inserting, so inserting an existing
     * category overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(beanCategoryDBM: V25BeanCategoryDBM)

    /**
     * Each element is replaced the same way as insertCategory; an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(beanCategoryDBMList: List<V25BeanCategoryDBM>)

    /**
     * Rows are matched by primary key; elements with no stored row are skipped.
     */
    @Delete
    suspend fun deleteCategories(beanCategoryDBMList: List<V25BeanCategoryDBM>)
}
