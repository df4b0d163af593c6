package com.obtetro.coloringbynumber.room.v25.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.obtetro.coloringbynumber.bean.db.BusinessContentSimple;
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room DAO for V25BeanResourceContentsDBM. Methods that take a Continuation are suspend queries
 * and complete through it. The two find methods run on the calling thread.
 */
@Dao
public interface V25ResourceContentsDao {

    /**
     * REPLACE deletes a conflicting row and inserts the new one. The stored row is overwritten
     * whole, never merged with its old column values.
     */
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertResourceContents(@NotNull List<V25BeanResourceContentsDBM> resources, @NotNull Continuation<? super kotlin.Unit> $completion);

    // 删除资源内容
    @Nullable
    @Delete
    Object deleteResourceContents(@NotNull List<V25BeanResourceContentsDBM> resources, @NotNull Continuation<? super kotlin.Unit> $completion);

    /**
     * showAndroidVersion is compared with versionName as text, one character at a time. So
     * '1.10.0' <= '1.2.0' holds, while '1.2.0' <= '1.10.0' does not. A NULL or empty
     * showAndroidVersion shows the row to every version. Most queries below repeat this version
     * clause.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and id in (:ids)")
    Object queryOnlineResourcesByIds(@NotNull List<String> ids, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * categoryIds is matched as a substring. A categoryId of '1' also matches a row whose
     * categoryIds is '12,31', and an empty categoryId matches every non-null categoryIds. Rows
     * with a NULL activeDate are kept here, unlike the queries that use a plain activeDate <=
     * :curDay. A row counts as square when width equals height or both are NULL; a single NULL
     * side drops it.
     */
    @Nullable
    @Query("\n        SELECT id, contentSnapshot_otherResource, contentSnapshot_thumbnail, defaultText, activeDate\n        FROM V25BeanResourceContentsDBM \n        WHERE categoryIds LIKE '%' || :categoryId || '%' \n        AND deleted = 0 \n        AND status = '1' \n        AND (activeDate IS NULL OR activeDate <= :currentDate)\n        AND (contentSnapshot_resourceWidth = contentSnapshot_resourceHeight OR (contentSnapshot_resourceWidth IS NULL AND contentSnapshot_resourceHeight IS NULL))\n        ORDER BY activeDate DESC, sequence DESC\n    ")
    Object queryBusinessContentSimplesByCategory(@NotNull String categoryId, @NotNull String currentDate, @NotNull Continuation<? super List<BusinessContentSimple>> $completion);

    /**
     * Same filters and order as queryBusinessContentSimplesByCategory, but keyed on isNew = 1
     * instead of a category.
     */
    @Nullable
    @Query("\n        SELECT id, contentSnapshot_otherResource, contentSnapshot_thumbnail, defaultText, activeDate\n        FROM V25BeanResourceContentsDBM \n        WHERE isNew = 1\n        AND deleted = 0 \n        AND status = '1' \n        AND (activeDate IS NULL OR activeDate <= :currentDate)\n        AND (contentSnapshot_resourceWidth = contentSnapshot_resourceHeight OR (contentSnapshot_resourceWidth IS NULL AND contentSnapshot_resourceHeight IS NULL))\n        ORDER BY activeDate DESC, sequence DESC\n    ")
    Object queryNewBusinessContentSimples(@NotNull String currentDate, @NotNull Continuation<? super List<BusinessContentSimple>> $completion);

    /**
     * No deleted, status, version or date filter. Every row with a listed id comes back, in no
     * defined order.
     */
    @Nullable
    @Query("\n        SELECT id, contentSnapshot_otherResource, contentSnapshot_thumbnail, defaultText, activeDate\n        FROM V25BeanResourceContentsDBM \n        WHERE id IN (:ids)\n    ")
    Object queryBusinessContentSimplesByIds(@NotNull List<String> ids, @NotNull Continuation<? super List<BusinessContentSimple>> $completion);

    /**
     * Completes with null both when the id is absent and when the row's contentSnapshot_code is
     * NULL.
     */
    @Nullable
    @Query("\n        SELECT contentSnapshot_code\n        FROM V25BeanResourceContentsDBM \n        WHERE id = :id\n    ")
    Object queryContentCodeById(@NotNull String id, @NotNull Continuation<? super String> $completion);

    // V25BeanResourceContentsDBM 相关查询
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE id = :id")
    Object queryResourceById(@NotNull String id, @NotNull Continuation<? super V25BeanResourceContentsDBM> $completion);

    /**
     * An empty codes list returns an empty list without error.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_code in (:codes)")
    Object queryResourcesByCodes(@NotNull List<String> codes, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Unlike queryOnlineResourcesByIds, deleted and status are not checked. Removed or inactive
     * rows come back if they pass the version clause. An empty ids list returns an empty list.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE id in (:ids) and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) ")
    Object queryResourcesByIds(@NotNull List<String> ids, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Returns only the newest matching row, with ties on activeDate broken by the higher sequence.
     * Completes with null when nothing matches. Rows with a NULL activeDate never match, because
     * the comparison yields NULL.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isCalendar = :isCalendar and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC LIMIT 1")
    Object queryCalendarResource(int isCalendar, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super V25BeanResourceContentsDBM> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isCalendar = :isCalendar and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryCalendarResources(int isCalendar, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Newest first, at most limit rows; ties on activeDate fall back to the higher sequence.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC LIMIT :limit")
    Object queryNewResourcesWithLimit(int isNew, int limit, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Returns up to num rows after skipping offset rows; in SQLite a negative num returns all
     * remaining rows. activeDate and newUserData are compared as text, so both need the same
     * zero-padded format for text order to follow date order. Rows with a NULL activeDate never
     * match.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :newUserData and contentSnapshot_code not in (:exIdList) ORDER BY activeDate DESC, sequence DESC LIMIT :num OFFSET :offset")
    Object queryNewUserBeforeInfoPage(int isNew, @NotNull String newUserData, @NotNull List<String> exIdList, @NotNull String versionName, int num, int offset, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Rows here satisfy newUserData < activeDate <= curDay, while queryNewUserBeforeInfoPage takes
     * activeDate <= newUserData. The two never share a row, and a row dated exactly newUserData
     * lands only in the before list. An empty exIdList excludes nothing. A non-empty one also
     * drops rows whose contentSnapshot_code is NULL. With num=20 and offset=40 it returns the 41st
     * to 60th rows.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay and activeDate > :newUserData and contentSnapshot_code not in (:exIdList) ORDER BY activeDate DESC, sequence DESC LIMIT :num OFFSET :offset")
    Object queryNewUserAfterPage(int isNew, @NotNull String curDay, @NotNull String newUserData, @NotNull List<String> exIdList, @NotNull String versionName, int num, int offset, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Same SQL as queryResourcesByNewFlag and queryNewResourcesByActiveTime. Change all three
     * together to keep their results alike.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryNewResourcesList(int isNew, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryResourcesByNewFlag(int isNew, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and categoryIds like '%'||:categoryId||'%' and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryResourcesByCategoryIdAndDate(@NotNull String categoryId, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate <= :curDay and categoryIds in (:categoryId) ORDER BY activeDate DESC limit 1")
    Object queryFirstResourceByCategoryIds(@NotNull List<String> categoryIds, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super V25BeanResourceContentsDBM> $completion);

    /**
     * Same SQL as queryResourcesByCategoryIdAndDate. The substring match also hits category ids
     * that merely contain categoryId.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and categoryIds like '%'||:categoryId||'%' and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryResourcesByCategory(@NotNull String categoryId, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate <= :curDay and subType in (:categoryId) ORDER BY activeDate DESC, sequence DESC")
    Object queryResourcesBySubTypes(@NotNull List<String> categoryIds, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * No activeDate filter, so rows dated after today are included. Rows with a NULL activeDate
     * sort last under DESC.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE status = 1 and deleted = 0 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and categoryIds like '%'||:categoryIds||'%' ORDER BY activeDate DESC, sequence DESC")
    Object queryResourcesByCategoryLike(@NotNull String categoryIds, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Same filters as queryResourcesByCodes.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_code in (:codeList)")
    Object queryResourcesByCodeList(@NotNull List<String> codeList, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Completes with null when no live row has this code. If several do, the first row the query
     * yields is returned.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where contentSnapshot_code = :code and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) AND deleted = 0 AND status = 1")
    Object queryResourceByCode(@NotNull String code, @NotNull String versionName, @NotNull Continuation<? super V25BeanResourceContentsDBM> $completion);

    /**
     * Blocking call with no Continuation. Room rejects it on the main thread unless the database
     * allows main-thread queries. Returns null when no row matches; deleted and status are not
     * checked.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where id = :id and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    V25BeanResourceContentsDBM findResourceContentById(@NotNull String id, @NotNull String versionName);

    /**
     * Same as findResourceContentById but keyed on contentSnapshot_code. If several rows share a
     * code, limit 1 returns one of them in no defined order.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where contentSnapshot_code = :code and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) limit 1")
    V25BeanResourceContentsDBM findResourceContentByCode(@NotNull String code, @NotNull String versionName);

    /**
     * NULL never passes != or <>. So rows with a NULL isGuess, width or height are dropped along
     * with the guess rows, and only rows whose isGuess is set to something other than 1 remain.
     * queryNonSquareResources runs the same SQL.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_resourceHeight != 0 and contentSnapshot_resourceWidth != 0 and (contentSnapshot_resourceWidth <> contentSnapshot_resourceHeight) and isGuess != 1 and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryScaledResources(@NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and contentSnapshot_resourceHeight != 0 and contentSnapshot_resourceWidth != 0 and (contentSnapshot_resourceWidth <> contentSnapshot_resourceHeight) and isGuess != 1 and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryNonSquareResources(@NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * Same SQL as queryGuessResourcesByVersion.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and isGuess = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate<= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryGuessResourcesByDate(@NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM where deleted = 0 and status = 1 and isGuess = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and activeDate<= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryGuessResourcesByVersion(@NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    /**
     * freecolor must equal colorInfo exactly, so rows with a NULL freecolor never match. There is
     * no activeDate filter.
     */
    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) AND deleted = 0 AND status = 1 AND freecolor = :colorInfo ORDER BY activeDate DESC, sequence DESC")
    Object queryResourcesByFreeColor(int colorInfo, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    @Nullable
    @Query("SELECT * FROM V25BeanResourceContentsDBM WHERE deleted = 0 and status = 1 and ((showAndroidVersion is null or showAndroidVersion = '') or showAndroidVersion <= :versionName) and isNew = :isNew and activeDate <= :curDay ORDER BY activeDate DESC, sequence DESC")
    Object queryNewResourcesByActiveTime(int isNew, @NotNull String curDay, @NotNull String versionName, @NotNull Continuation<? super List<V25BeanResourceContentsDBM>> $completion);

    // 默认参数的桥接方法：mask 中置位的参数使用默认值
    public static final class ResourceContentsDaoDefaults {
        /**
         * Fills in left-out arguments. If bit 1 << i of mask is set, the i-th argument (counted
         * from zero after dao) takes its default and the passed value is ignored. Here mask 2
         * turns versionName into "1.2.0". A non-null marker always throws before any query runs.
         */
        public static Object queryResourceContentByResourceIdsOnline$default(V25ResourceContentsDao dao, List idList, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentByResourceIdsOnline");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryOnlineResourcesByIds(idList, versionName, continuation);
        }

        /**
         * versionName is the third argument, hence bit 4. categoryIds and curDay have no default.
         */
        public static Object queryResourcesByCategoryIds$default(V25ResourceContentsDao dao, List categoryIds, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceByCategoryIds");
            }
            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesBySubTypes(categoryIds, curDay, versionName, continuation);
        }

        public static Object queryV25ResourceContentById$default(V25ResourceContentsDao dao, String id, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryV25ResourceContentById");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourceByCode(id, versionName, continuation);
        }

        public static V25BeanResourceContentsDBM synQueryV25ResourceContentsBeanById$default(V25ResourceContentsDao dao, String id, String versionName, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synQueryV25ResourceContentsBeanById");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.findResourceContentById(id, versionName);
        }

        public static V25BeanResourceContentsDBM synQueryV25ResourceContentsBeanByCode$default(V25ResourceContentsDao dao, String code, String versionName, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synQueryV25ResourceContentsBeanByCode");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.findResourceContentByCode(code, versionName);
        }

        public static Object queryResourceByScale$default(V25ResourceContentsDao dao, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceByScale");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryScaledResources(curDay, versionName, continuation);
        }

        public static Object queryResourceContentsListByScaleAll$default(V25ResourceContentsDao dao, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentsListByScaleAll");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryNonSquareResources(curDay, versionName, continuation);
        }

        public static Object queryResourceByIsGuess$default(V25ResourceContentsDao dao, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceByIsGuess");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryGuessResourcesByDate(curDay, versionName, continuation);
        }

        public static Object queryResourceContentsListByIsGuessAll$default(V25ResourceContentsDao dao, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentsListByIsGuessAll");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryGuessResourcesByVersion(curDay, versionName, continuation);
        }

        /**
         * colorInfo defaults to 1 and versionName to "1.2.0"; either bit may be set on its own.
         */
        public static Object queryResourceContentByFreeColor$default(V25ResourceContentsDao dao, int colorInfo, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentByFreeColor");
            }
            if ((mask & 1) != 0) {
                colorInfo = 1;
            }

            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByFreeColor(colorInfo, versionName, continuation);
        }

        /**
         * Bit 1 defaults isNew to 1 and bit 4 sets versionName; curDay, the second argument, has
         * no default.
         */
        public static Object queryResourceByNew$default(V25ResourceContentsDao dao, int isNew, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceByNew");
            }
            if ((mask & 1) != 0) {
                isNew = 1;
            }

            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryNewResourcesList(isNew, curDay, versionName, continuation);
        }

        public static Object queryBusinessPackageAllCategoryListAll$default(V25ResourceContentsDao dao, int isNew, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessPackageAllCategoryListAll");
            }
            if ((mask & 1) != 0) {
                isNew = 1;
            }

            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByNewFlag(isNew, curDay, versionName, continuation);
        }

        public static Object queryContentDBMByCategoryIdAll$default(V25ResourceContentsDao dao, String categoryId, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryContentDBMByCategoryIdAll");
            }
            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByCategoryIdAndDate(categoryId, curDay, versionName, continuation);
        }

        public static Object queryResourceContentsByCategoryIds$default(V25ResourceContentsDao dao, String categoryIds, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentsByCategoryIds");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByCategoryLike(categoryIds, versionName, continuation);
        }

        public static Object queryBusinessContentNewUserInfoList$default(V25ResourceContentsDao dao, List codeList, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessContentNewUserInfoList");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByCodeList(codeList, versionName, continuation);
        }

        public static Object queryResourceByCategoryId$default(V25ResourceContentsDao dao, String categoryId, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceByCategoryId");
            }
            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByCategory(categoryId, curDay, versionName, continuation);
        }

        public static Object queryResourceContentsByCollectCategoryIds$default(V25ResourceContentsDao dao, List categoryIds, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentsByCollectCategoryIds");
            }
            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryFirstResourceByCategoryIds(categoryIds, curDay, versionName, continuation);
        }

        public static Object queryResourceContentByResourceIds$default(V25ResourceContentsDao dao, List idList, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentByResourceIds");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByIds(idList, versionName, continuation);
        }

        public static Object queryResourceContentsList$default(V25ResourceContentsDao dao, List contentList, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentsList");
            }
            if ((mask & 2) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryResourcesByCodes(contentList, versionName, continuation);
        }

        /**
         * Bit 1 defaults isCalendar to 1 and bit 4 sets versionName; curDay has no default.
         */
        public static Object queryResourceContentByCalendar$default(V25ResourceContentsDao dao, int isCalendar, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceContentByCalendar");
            }
            if ((mask & 1) != 0) {
                isCalendar = 1;
            }

            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryCalendarResource(isCalendar, curDay, versionName, continuation);
        }

        public static Object queryResourceByCalendar$default(V25ResourceContentsDao dao, int isCalendar, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryResourceByCalendar");
            }
            if ((mask & 1) != 0) {
                isCalendar = 1;
            }

            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryCalendarResources(isCalendar, curDay, versionName, continuation);
        }

        public static Object queryBusinessPackageByIsNewActTime$default(V25ResourceContentsDao dao, int isNew, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessPackageByIsNewActTime");
            }
            if ((mask & 1) != 0) {
                isNew = 1;
            }

            if ((mask & 4) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryNewResourcesByActiveTime(isNew, curDay, versionName, continuation);
        }

        /**
         * Bits 1, 2 and 8 default isNew to 1, limit to 50 and versionName to "1.2.0". curDay has
         * no default, so bit 4 is ignored.
         */
        public static Object queryBusinessPackageByIsNewActTimeLimited$default(V25ResourceContentsDao dao, int isNew, int limit, String curDay, String versionName, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessPackageByIsNewActTime");
            }
            if ((mask & 1) != 0) {
                isNew = 1;
            }

            if ((mask & 2) != 0) {
                limit = 50;
            }

            if ((mask & 8) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryNewResourcesWithLimit(isNew, limit, curDay, versionName, continuation);
        }


        /**
         * versionName is the fourth argument, hence bit 8. newUserData, exIdList, num and offset
         * have no default, so bits 2, 4, 16 and 32 are ignored.
         */
        public static Object queryBusinessPackageNewUserBeforeInfoList$default(V25ResourceContentsDao dao, int isNew, String newUserData, List exIdList, String versionName, int num, int offset, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessPackageNewUserBeforeInfoList");
            }
            if ((mask & 1) != 0) {
                isNew = 1;
            }

            if ((mask & 8) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryNewUserBeforeInfoPage(isNew, newUserData, exIdList, versionName, num, offset, continuation);
        }

        /**
         * versionName is the fifth argument, hence bit 16. Only isNew and versionName have
         * defaults.
         */
        public static Object queryBusinessPackageNewUserAfterInfoList$default(V25ResourceContentsDao dao, int isNew, String curDay, String newUserData, List exIdList, String versionName, int num, int offset, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessPackageNewUserAfterInfoList");
            }
            if ((mask & 1) != 0) {
                isNew = 1;
            }

            if ((mask & 16) != 0) {
                versionName = "1.2.0";
            }

            return dao.queryNewUserAfterPage(isNew, curDay, newUserData, exIdList, versionName, num, offset, continuation);
        }
    }
}
