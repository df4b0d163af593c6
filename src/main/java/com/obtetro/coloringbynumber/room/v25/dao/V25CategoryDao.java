package com.obtetro.coloringbynumber.room.v25.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.obtetro.coloringbynumber.bean.db.CategorySimple;
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM;
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationBusinessPackage;
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationResource;
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationSubType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room access to V25BeanCategoryDBM rows. Most queries keep only rows with deleted = 0 and status
 * = 1 whose showAndroidVersion is null, empty, or not above versionName. That version test
 * compares text character by character, so "1.10.0" <= "1.2.0" holds because '1' sorts before '2'
 * at the third character.
 */
@Dao
public interface V25CategoryDao {

    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    Object queryRelationByCategoryType(@NotNull String type, @NotNull String versionName, @NotNull Continuation<? super List<V25CategoryRelationBusinessPackage>> param);

    /**
     * Gives null when no row matches type, id, defaultText and the filters. With several matches,
     * Room returns the first row SQLite yields.
     */
    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and id = :categoryId and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and defaultText = :categoryName and deleted = 0 and status = 1")
    V25CategoryRelationBusinessPackage synQueryRelationByCategoryTypeAndIdAndName(@NotNull String type,
                                                                                  @NotNull String categoryId,
                                                                                  @NotNull String categoryName,
                                                                                  @NotNull String versionName);

    /**
     * Gives null when the id is absent, deleted, inactive or hidden by the version filter.
     */
    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and id = :categoryId and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName)")
    V25CategoryRelationSubType synQueryRelationByCategoryTypeById(@NotNull String type,
                                                                  @NotNull String categoryId,
                                                                  @NotNull String versionName);

    /**
     * The start test is strict: with curTime 1000, a row starting at 1000 is left out. Returns an
     * empty list rather than null when nothing matches.
     */
    @NotNull
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    List<V25CategoryRelationSubType> synQueryAllCalenderDataBySubType(@NotNull String type, @NotNull String collectType, long curTime, @NotNull String versionName);

    /**
     * Sorted by start time, newest first, unlike the subType variant above, which sorts by
     * sequence.
     */
    @NotNull
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and startDateTimeStamp < :curTime ORDER BY startDateTimeStamp DESC")
    List<V25CategoryRelationResource> synQueryAllCalenderData(@NotNull String type, long curTime, @NotNull String versionName);

    /**
     * The window is open at both ends. A row with start 1000 and end 2000 is listed only for
     * curTime 1001 to 1999. There is no ORDER BY, so row order is not defined.
     */
    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and startDateTimeStamp < :curTime and endDateTimeStamp > :curTime")
    List<V25CategoryRelationBusinessPackage> queryWeeklyTopicList(@NotNull String type, long curTime, @NotNull String versionName);

    /**
     * Filters on type and start time only and does not check subType.
     */
    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    List<V25CategoryRelationSubType> queryCategoryListByTypeCollectNotSuspendRelation(@NotNull String type, long curTime, @NotNull String versionName);

    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType ORDER BY sequence DESC")
    Object queryCategoryRelationByTypeAndCollectionType(@NotNull String type, @NotNull String collectType, @NotNull String versionName, @NotNull Continuation<? super List<V25CategoryRelationSubType>> param);

    @Nullable
    @Query("SELECT id, coverPicture, defaultText, type, typeName FROM V25BeanCategoryDBM WHERE type = :type AND deleted = 0 AND status = '1' ORDER BY sequence DESC")
    Object queryCategorySimpleListByType(@NotNull String type, @NotNull Continuation<? super List<CategorySimple>> param);

    /**
     * The end test is strict. A row ending at 2000, queried with curTime 2000, appears neither
     * here nor in queryWeeklyTopicList.
     */
    @Nullable
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and endDateTimeStamp < :curTime ORDER BY endDateTimeStamp DESC")
    List<V25CategoryRelationBusinessPackage> queryWeeklyTopicHistoryList(@NotNull String type, long curTime, @NotNull String versionName);

    /**
     * Blocking form of queryCategoryListByTypeCollect, with the same filter and order.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    List<V25BeanCategoryDBM> queryCategoryListByTypeCollectNotSuspend(@NotNull String type, @NotNull String collectType, long curTime, @NotNull String versionName);

    /**
     * Suspending form of queryCategoryListByTypeCollectNotSuspend.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType and startDateTimeStamp < :curTime ORDER BY sequence DESC")
    Object queryCategoryListByTypeCollect(@NotNull String type, @NotNull String collectType, long curTime, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    /**
     * Has no deleted/status filter and no LIMIT. When several rows share the name, the returned
     * row depends on SQLite's scan order.
     */
    @Nullable
    @i7.o_2
    @Query("SELECT * FROM V25BeanCategoryDBM where defaultText = :categoryName and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    V25BeanCategoryDBM queryCategoryByCategoryName(@NotNull String categoryName, @NotNull String versionName);

    /**
     * Has no deleted/status filter, so deleted or inactive rows are still returned. Gives null
     * only when the id is absent or the version filter hides it.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where id = :id and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    V25BeanCategoryDBM querySynCategoryBeanById(@NotNull String id, @NotNull String versionName);

    /**
     * defaultText must match exactly. Has no deleted/status filter, and with several matches the
     * row that comes back is not defined.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where defaultText = :topicName and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    V25BeanCategoryDBM querySynCategoryBeanByName(@NotNull String topicName, @NotNull String versionName);

    /**
     * Each id becomes its own bound variable, so the list length counts against SQLite's
     * host-parameter limit. An empty list yields no rows, and duplicate ids still return each row
     * once. Has no deleted/status filter.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE id in (:idList) and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    List<V25BeanCategoryDBM> queryCategoryByIdList(@NotNull List<String> idList, @NotNull String versionName);

    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    Object queryCategoryListBySingleTypeSort(@NotNull String type, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    /**
     * Has no ORDER BY, so order is not defined. queryCategoryByTypeAndCollectType applies the same
     * filter sorted by sequence.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType")
    Object queryCategoryByTypeAndCollectionType(@NotNull String type, @NotNull String collectType, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    /**
     * Returns at most two rows, highest sequence first. There is no time filter, so rows whose
     * start is still ahead are included.
     */
    @NotNull
    @Transaction
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC LIMIT 2")
    List<V25CategoryRelationResource> queryLastCalendarInfo(@NotNull String type, @NotNull String versionName);

    /**
     * Has no ORDER BY, so order is not defined.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    Object queryCategoryListByTypeNotLiveData(@NotNull String type, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM WHERE type = :type and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and subType = :collectType ORDER BY sequence DESC")
    Object queryCategoryByTypeAndCollectType(@NotNull String type, @NotNull String collectType, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    /**
     * Has no deleted/status filter, so deleted and inactive rows of either type come back. Passing
     * the same value for type and type2 behaves like a single-type query.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where (type = :type or type = :type2) and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    Object queryOriginCategoryListByType(@NotNull String type, @NotNull String type2, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    /**
     * Blocking form with the deleted/status filters applied.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where (type = :type or type = :type2) and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    List<V25BeanCategoryDBM> queryCategoryListByType(@NotNull String type, @NotNull String type2, @NotNull String versionName);

    /**
     * subType is compared with =, so an empty subType matches only rows holding '' and never rows
     * where subType is null.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanCategoryDBM where type = :type and subType = :subType and deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ORDER BY sequence DESC")
    Object queryCategoryListByTypeAndSubType(@NotNull String type, @NotNull String subType, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanCategoryDBM>> param);

    /**
     * REPLACE removes any row with the same key and inserts the bean whole, so every stored column
     * takes the bean's value. This is a blocking call: Room rejects it on the main thread unless
     * the database allows main-thread queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategory(@NotNull V25BeanCategoryDBM beanCategoryDBM);

    /**
     * Suspending. The same REPLACE rule applies to each bean in the list.
     */
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertCategories(@NotNull List<V25BeanCategoryDBM> beanCategoryDBMList, @NotNull Continuation<? super Unit> continuation);

    /**
     * Rows are matched by primary key only. Beans with no stored row are skipped.
     */
    @Nullable
    @Delete
    Object deleteCategories(@NotNull List<V25BeanCategoryDBM> beanCategoryDBMList, @NotNull Continuation<? super Unit> continuation);

    // Default-argument bridges: every bit set in mask makes the matching parameter take its default value.

    static Object queryRelationByCategoryType$default(V25CategoryDao dao, String type, String versionName, Continuation continuation, int mask, Object marker) {
        // The marker is non-null only for a super call, which these bridges refuse. Mask bit 1 is
        // the first argument after dao, bit 2 the second, bit 4 the third and bit 8 the fourth.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryRelationByCategoryType");
        }
        // Only versionName (bit 2) has a default. With mask 2 the query runs as version "1.2.0",
        // so a row limited to "1.3.0" is hidden.
        return dao.queryRelationByCategoryType(type, (mask & 2) != 0 ? "1.2.0" : versionName, continuation);
    }

    static List queryWeeklyTopicHistoryList$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryWeeklyTopicHistoryList");
        }
        // The default curTime is read when this call runs, not when the bridge is loaded. Mask 6
        // queries with the current time and "1.2.0".
        return dao.queryWeeklyTopicHistoryList(type, (mask & 2) != 0 ? System.currentTimeMillis() : curTime, (mask & 4) != 0 ? "1.2.0" : versionName);
    }

    static Object queryCategoryListByTypeNotLiveData$default(V25CategoryDao dao, String type, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListByTypeNotLiveData");
        }
        return dao.queryCategoryListByTypeNotLiveData(type, (mask & 2) != 0 ? "1.2.0" : versionName, continuation);
    }

    static Object queryCategoryRelationByTypeAndCollectionType$default(V25CategoryDao dao, String type, String collectType, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryRelationByTypeAndCollectionType");
        }
        return dao.queryCategoryRelationByTypeAndCollectionType(type, collectType, (mask & 4) != 0 ? "1.2.0" : versionName, continuation);
    }

    static List queryCategoryListByType$default(V25CategoryDao dao, String type, String type2, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListByType");
        }
        return dao.queryCategoryListByType(type, type2, (mask & 4) != 0 ? "1.2.0" : versionName);
    }

    static Object queryCategoryListByTypeAndSubType$default(V25CategoryDao dao, String type, String subType, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListByTypeAndSubType");
        }
        // Bit 1 sets type to "SELECT", bit 2 sets subType to "", which matches only rows holding
        // an empty subType, and bit 4 sets the version. Mask 7 applies all three.
        return dao.queryCategoryListByTypeAndSubType((mask & 1) != 0 ? "SELECT" : type, (mask & 2) != 0 ? "" : subType, (mask & 4) != 0 ? "1.2.0" : versionName, continuation);
    }

    static V25CategoryRelationSubType synQueryRelationByCategoryTypeById$default(V25CategoryDao dao, String type, String categoryId, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synQueryRelationByCategoryTypeById");
        }
        return dao.synQueryRelationByCategoryTypeById(type, categoryId, (mask & 4) != 0 ? "1.2.0" : versionName);
    }

    static List queryCategoryListByTypeCollectNotSuspend$default(V25CategoryDao dao, String type, String collectType, long curTime, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListByTypeCollectNotSuspend");
        }
        // collectType (bit 2) has no default. Mask 13 uses "COLLECTION", the current time and
        // "1.2.0" while keeping the given collectType.
        return dao.queryCategoryListByTypeCollectNotSuspend((mask & 1) != 0 ? "COLLECTION" : type, collectType, (mask & 4) != 0 ? System.currentTimeMillis() : curTime,
                (mask & 8) != 0 ? "1.2.0" : versionName);
    }

    static Object queryCategoryListBySingleTypeSort$default(V25CategoryDao dao, String type, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListBySingleTypeSort");
        }
        return dao.queryCategoryListBySingleTypeSort(type, (mask & 2) != 0 ? "1.2.0" : versionName, continuation);
    }

    static Object queryOriginCategoryListByType$default(V25CategoryDao dao, String type, String type2, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryOriginCategoryListByType");
        }
        return dao.queryOriginCategoryListByType(type, type2, (mask & 4) != 0 ? "1.2.0" : versionName, continuation);
    }

    static V25CategoryRelationBusinessPackage synQueryRelationByCategoryTypeAndIdAndName$default(V25CategoryDao dao, String type, String categoryId, String categoryName, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synQueryRelationByCategoryTypeAndIdAndName");
        }
        // Only versionName (bit 8) has a default. Bits 1, 2 and 4 change nothing.
        return dao.synQueryRelationByCategoryTypeAndIdAndName(type, categoryId, categoryName, (mask & 8) != 0 ? "1.2.0" : versionName);
    }

    static List queryCategoryByIdList$default(V25CategoryDao dao, List idList, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryByIdList");
        }
        return dao.queryCategoryByIdList(idList, (mask & 2) != 0 ? "1.2.0" : versionName);
    }

    static List queryWeeklyTopicList$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryWeeklyTopicList");
        }
        return dao.queryWeeklyTopicList(type, (mask & 2) != 0 ? System.currentTimeMillis() : curTime, (mask & 4) != 0 ? "1.2.0" : versionName);
    }

    static V25BeanCategoryDBM querySynCategoryBeanByName$default(V25CategoryDao dao, String topicName, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySynCategoryBeanByName");
        }
        return dao.querySynCategoryBeanByName(topicName, (mask & 2) != 0 ? "1.2.0" : versionName);
    }

    static List synQueryAllCalenderDataBySubType$default(V25CategoryDao dao, String type, String collectType, long curTime, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synQueryAllCalenderDataBySubType");
        }
        // collectType keeps the caller's value. Mask 12 uses the current time and "1.2.0".
        return dao.synQueryAllCalenderDataBySubType(type, collectType, (mask & 4) != 0 ? System.currentTimeMillis() : curTime, (mask & 8) != 0 ? "1.2.0" : versionName);
    }

    static V25BeanCategoryDBM queryCategoryByCategoryName$default(V25CategoryDao dao, String categoryName, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryByCategoryName");
        }
        return dao.queryCategoryByCategoryName(categoryName, (mask & 2) != 0 ? "1.2.0" : versionName);
    }

    static Object queryCategoryListByTypeCollect$default(V25CategoryDao dao, String type, String collectType, long curTime, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListByTypeCollect");
        }
        // Same defaults as queryCategoryListByTypeCollectNotSuspend$default, here with a
        // continuation for the suspending query.
        return dao.queryCategoryListByTypeCollect((mask & 1) != 0 ? "COLLECTION" : type, collectType, (mask & 4) != 0 ? System.currentTimeMillis() : curTime,
                (mask & 8) != 0 ? "1.2.0" : versionName, continuation);
    }

    static List synQueryAllCalenderData$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synQueryAllCalenderData");
        }
        return dao.synQueryAllCalenderData(type, (mask & 2) != 0 ? System.currentTimeMillis() : curTime, (mask & 4) != 0 ? "1.2.0" : versionName);
    }

    static Object queryCategoryByTypeAndCollectType$default(V25CategoryDao dao, String type, String collectType, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryByTypeAndCollectType");
        }
        return dao.queryCategoryByTypeAndCollectType(type, collectType, (mask & 4) != 0 ? "1.2.0" : versionName, continuation);
    }

    static List queryCategoryListByTypeCollectNotSuspendRelation$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryListByTypeCollectNotSuspendRelation");
        }
        // Bit 1 sets type to "COLLECTION", bit 2 sets curTime to now and bit 4 sets the version.
        // Mask 7 applies all three.
        return dao.queryCategoryListByTypeCollectNotSuspendRelation((mask & 1) != 0 ? "COLLECTION" : type, (mask & 2) != 0 ? System.currentTimeMillis() : curTime,
                (mask & 4) != 0 ? "1.2.0" : versionName);
    }

    static Object queryCategoryByTypeAndCollectionType$default(V25CategoryDao dao, String type, String collectType, String versionName, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryByTypeAndCollectionType");
        }
        return dao.queryCategoryByTypeAndCollectionType(type, collectType, (mask & 4) != 0 ? "1.2.0" : versionName, continuation);
    }

    static V25BeanCategoryDBM querySynCategoryBeanById$default(V25CategoryDao dao, String id, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySynCategoryBeanById");
        }
        return dao.querySynCategoryBeanById(id, (mask & 2) != 0 ? "1.2.0" : versionName);
    }

    static List queryLastCalendarInfo$default(V25CategoryDao dao, String type, String versionName, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLastCalendarInfo");
        }
        return dao.queryLastCalendarInfo(type, (mask & 2) != 0 ? "1.2.0" : versionName);
    }

    /**
     * Forwards every call unchanged to the interface's static bridge. Default values live only in
     * those bridges, so they are changed there.
     */
    final class DefaultImpls {
        public static V25BeanCategoryDBM queryCategoryByCategoryName$default(V25CategoryDao dao, String categoryName, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryCategoryByCategoryName$default(dao, categoryName, versionName, mask, marker);
        }

        public static List queryCategoryByIdList$default(V25CategoryDao dao, List idList, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryCategoryByIdList$default(dao, idList, versionName, mask, marker);
        }

        public static Object queryCategoryByTypeAndCollectType$default(V25CategoryDao dao, String type, String collectType, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryCategoryByTypeAndCollectType$default(dao, type, collectType, versionName, continuation, mask, marker);
        }

        public static Object queryCategoryByTypeAndCollectionType$default(V25CategoryDao dao, String type, String collectType, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryCategoryByTypeAndCollectionType$default(dao, type, collectType, versionName, continuation, mask, marker);
        }

        public static Object queryCategoryListBySingleTypeSort$default(V25CategoryDao dao, String type, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryCategoryListBySingleTypeSort$default(dao, type, versionName, continuation, mask, marker);
        }

        public static List queryCategoryListByType$default(V25CategoryDao dao, String type, String type2, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryCategoryListByType$default(dao, type, type2, versionName, mask, marker);
        }

        public static Object queryCategoryListByTypeAndSubType$default(V25CategoryDao dao, String type, String subType, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryCategoryListByTypeAndSubType$default(dao, type, subType, versionName, continuation, mask, marker);
        }

        public static Object queryCategoryListByTypeCollect$default(V25CategoryDao dao, String type, String collectType, long curTime, String versionName, Continuation continuation, int mask,
                Object marker) {
            return V25CategoryDao.queryCategoryListByTypeCollect$default(dao, type, collectType, curTime, versionName, continuation, mask, marker);
        }

        public static List queryCategoryListByTypeCollectNotSuspend$default(V25CategoryDao dao, String type, String collectType, long curTime, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryCategoryListByTypeCollectNotSuspend$default(dao, type, collectType, curTime, versionName, mask, marker);
        }

        public static List queryCategoryListByTypeCollectNotSuspendRelation$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryCategoryListByTypeCollectNotSuspendRelation$default(dao, type, curTime, versionName, mask, marker);
        }

        public static Object queryCategoryListByTypeNotLiveData$default(V25CategoryDao dao, String type, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryCategoryListByTypeNotLiveData$default(dao, type, versionName, continuation, mask, marker);
        }

        public static Object queryCategoryRelationByTypeAndCollectionType$default(V25CategoryDao dao, String type, String collectType, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryCategoryRelationByTypeAndCollectionType$default(dao, type, collectType, versionName, continuation, mask, marker);
        }

        public static List queryLastCalendarInfo$default(V25CategoryDao dao, String type, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryLastCalendarInfo$default(dao, type, versionName, mask, marker);
        }

        public static Object queryOriginCategoryListByType$default(V25CategoryDao dao, String type, String type2, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryOriginCategoryListByType$default(dao, type, type2, versionName, continuation, mask, marker);
        }

        public static Object queryRelationByCategoryType$default(V25CategoryDao dao, String type, String versionName, Continuation continuation, int mask, Object marker) {
            return V25CategoryDao.queryRelationByCategoryType$default(dao, type, versionName, continuation, mask, marker);
        }

        public static V25BeanCategoryDBM querySynCategoryBeanById$default(V25CategoryDao dao, String id, String versionName, int mask, Object marker) {
            return V25CategoryDao.querySynCategoryBeanById$default(dao, id, versionName, mask, marker);
        }

        public static V25BeanCategoryDBM querySynCategoryBeanByName$default(V25CategoryDao dao, String topicName, String versionName, int mask, Object marker) {
            return V25CategoryDao.querySynCategoryBeanByName$default(dao, topicName, versionName, mask, marker);
        }

        public static List queryWeeklyTopicHistoryList$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryWeeklyTopicHistoryList$default(dao, type, curTime, versionName, mask, marker);
        }

        public static List queryWeeklyTopicList$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
            return V25CategoryDao.queryWeeklyTopicList$default(dao, type, curTime, versionName, mask, marker);
        }

        public static List synQueryAllCalenderData$default(V25CategoryDao dao, String type, long curTime, String versionName, int mask, Object marker) {
            return V25CategoryDao.synQueryAllCalenderData$default(dao, type, curTime, versionName, mask, marker);
        }

        public static List synQueryAllCalenderDataBySubType$default(V25CategoryDao dao, String type, String collectType, long curTime, String versionName, int mask, Object marker) {
            return V25CategoryDao.synQueryAllCalenderDataBySubType$default(dao, type, collectType, curTime, versionName, mask, marker);
        }

        public static V25CategoryRelationBusinessPackage synQueryRelationByCategoryTypeAndIdAndName$default(V25CategoryDao dao, String type, String categoryId, String categoryName, String versionName, int mask,
                Object marker) {
            return V25CategoryDao.synQueryRelationByCategoryTypeAndIdAndName$default(dao, type, categoryId, categoryName, versionName, mask, marker);
        }

        public static V25CategoryRelationSubType synQueryRelationByCategoryTypeById$default(V25CategoryDao dao, String type, String categoryId, String versionName, int mask, Object marker) {
            return V25CategoryDao.synQueryRelationByCategoryTypeById$default(dao, type, categoryId, versionName, mask, marker);
        }
    }
}
