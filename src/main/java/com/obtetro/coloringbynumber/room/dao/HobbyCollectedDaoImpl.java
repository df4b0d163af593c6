/*
 * Stores and reads HobbyCollectedBean rows in one SQLite table through a Room database handed to
 * the constructor. The constructor builds two reusable statement adapters: an INSERT OR REPLACE
 * used by insert, and an UPDATE OR REPLACE keyed on categoryId, categoryName and userId used by
 * updateAll. The three finders turn each cursor row back into a bean by looking up the same ten
 * columns by name. insert, findByCategoryAndUser and findByReceivedAndUser block the calling
 * thread. updateAll and findAllByUser hand their work to CoroutinesRoom.execute and deliver the
 * result through the Continuation. Booleans are kept as 0/1 integers, and
 * alreadyCollectionPicIdJson is the only column bound or read with a NULL check.
 */
package com.obtetro.coloringbynumber.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obtetro.coloringbynumber.bean.HobbyCollectedBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method goes through the one database field and the two adapters created in the
 * constructor, so instances hold no per-call state between calls.
 */
public final class HobbyCollectedDaoImpl implements HobbyCollectedDao {
  /**
   * Shared by every method for transactions and queries; the adapters built below are also created
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Created once so the insert SQL is prepared from the same adapter on every insert call rather
   * than being rebuilt each time.
   */
  private final EntityInsertionAdapter<HobbyCollectedBean> __insertionAdapterOfHobbyCollectedBean;

  /**
   * Used only by updateAll; its statement both writes all ten columns and finds the row by the
   * three key columns.
   */
  private final EntityDeletionOrUpdateAdapter<HobbyCollectedBean> __updateAdapterOfHobbyCollectedBean;

  /**
   * Builds the two adapters but runs no SQL, so the database can still be unopened when this
   * instance is made.
   */
  public HobbyCollectedDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHobbyCollectedBean = new EntityInsertionAdapter<HobbyCollectedBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a primary-key or unique
        // constraint replaces it instead of raising an error, so insert also serves as an upsert.
        return "INSERT OR REPLACE INTO `HobbyCollectedBean` (`categoryId`,`categoryName`,`userId`,`badgeUrl`,`avatarUrl`,`isReceived`,`isShowTips`,`receivedTime`,`templateTotalNum`,`alreadyCollectionPicIdJson`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HobbyCollectedBean value) {
        // Placeholder numbers follow the column list above, 1 to 10. The first five strings are
        // bound with bindString and no null check, unlike position 10.
        statement.bindString(1, value.getCategoryId());
        statement.bindString(2, value.getCategoryName());
        statement.bindString(3, value.getUserId());
        statement.bindString(4, value.getBadgeUrl());
        statement.bindString(5, value.getAvatarUrl());
        // Stored as exactly 1 or 0; the readers below treat any nonzero value as true, and
        // findByReceivedAndUser relies on this exact encoding.
        final int _tmp = value.isReceived() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = value.isShowTips() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        // receivedTime is a long, while templateTotalNum is an int that bindLong widens to a long.
        statement.bindLong(8, value.getReceivedTime());
        statement.bindLong(9, value.getTemplateTotalNum());
        // The only nullable column: a null field is written as SQL NULL, and the readers check
        // isNull before calling getString.
        if (value.getAlreadyCollectionPicIdJson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getAlreadyCollectionPicIdJson());
        }
      }
    };
    this.__updateAdapterOfHobbyCollectedBean = new EntityDeletionOrUpdateAdapter<HobbyCollectedBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Positions 1 to 10 set every column, including the three key columns, and positions 11 to
        // 13 select the row. A bean whose key matches no row changes nothing, because UPDATE then
        // affects zero rows.
        return "UPDATE OR REPLACE `HobbyCollectedBean` SET `categoryId` = ?,`categoryName` = ?,`userId` = ?,`badgeUrl` = ?,`avatarUrl` = ?,`isReceived` = ?,`isShowTips` = ?,`receivedTime` = ?,`templateTotalNum` = ?,`alreadyCollectionPicIdJson` = ? WHERE `categoryId` = ? AND `categoryName` = ? AND `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HobbyCollectedBean value) {
        statement.bindString(1, value.getCategoryId());
        statement.bindString(2, value.getCategoryName());
        statement.bindString(3, value.getUserId());
        statement.bindString(4, value.getBadgeUrl());
        statement.bindString(5, value.getAvatarUrl());
        final int _tmp = value.isReceived() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = value.isShowTips() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, value.getReceivedTime());
        statement.bindLong(9, value.getTemplateTotalNum());
        if (value.getAlreadyCollectionPicIdJson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getAlreadyCollectionPicIdJson());
        }
        // The WHERE values come from the same getters as positions 1 to 3. The row is therefore
        // found by the bean's current key, and a bean whose key fields were changed after loading
        // will not reach its old row.
        statement.bindString(11, value.getCategoryId());
        statement.bindString(12, value.getCategoryName());
        statement.bindString(13, value.getUserId());
      }
    };
  }

  /**
   * Blocks the calling thread; the row is written inside its own transaction.
   */
  @Override
  public void insert(final HobbyCollectedBean bean) {
    // Stops this blocking write from being used inside a suspending Room transaction, where it
    // would run outside that transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHobbyCollectedBean.insert(bean);
      // Marking success before endTransaction is what commits. If the adapter throws, the finally
      // block ends the transaction without the mark, so the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending from Kotlin: the Continuation receives Unit once every bean has been updated, or
   * the exception if one fails.
   */
  @Override
  public Object updateAll(final List<HobbyCollectedBean> beans,
      final Continuation<? super Unit> arg1) {
    // The true flag tells Room this block opens a transaction, so Room runs it on its transaction
    // executor rather than the plain query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the keyed update once per bean within a single transaction, so either all updates
          // are committed or none are. An empty list commits an empty transaction.
          __updateAdapterOfHobbyCollectedBean.handleMultiple(beans);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Filters on categoryName and userId only, not categoryId. If several rows match, the first row
   * SQLite returns wins, and that order is not defined because the query has no ORDER BY.
   */
  @Override
  public HobbyCollectedBean findByCategoryAndUser(final String categoryName, final String userId) {
    final String _sql = "SELECT * FROM HobbyCollectedBean WHERE categoryName = ? AND userId = ?";
    // Takes a pooled statement sized for two arguments; the finally block must release it, or the
    // pooled statement is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, categoryName);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor without first copying it; the null means this query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name instead of relying on the order of SELECT *. A missing column
      // makes getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBadgeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeUrl");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfIsReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "isReceived");
      final int _cursorIndexOfIsShowTips = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTips");
      final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
      final int _cursorIndexOfTemplateTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "templateTotalNum");
      final int _cursorIndexOfAlreadyCollectionPicIdJson = CursorUtil.getColumnIndexOrThrow(_cursor, "alreadyCollectionPicIdJson");
      final HobbyCollectedBean _result;
      // An empty result leaves moveToFirst false, so the method returns null rather than an empty
      // bean.
      if(_cursor.moveToFirst()) {
        _result = new HobbyCollectedBean();
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpBadgeUrl;
        _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
        _result.setBadgeUrl(_tmpBadgeUrl);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final boolean _tmpIsReceived;
        final int _tmp;
        // Any nonzero integer becomes true: a stored 1 gives true, and a stored 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsReceived);
        _tmpIsReceived = _tmp != 0;
        _result.setReceived(_tmpIsReceived);
        final boolean _tmpIsShowTips;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowTips);
        _tmpIsShowTips = _tmp_1 != 0;
        _result.setShowTips(_tmpIsShowTips);
        final long _tmpReceivedTime;
        _tmpReceivedTime = _cursor.getLong(_cursorIndexOfReceivedTime);
        _result.setReceivedTime(_tmpReceivedTime);
        final int _tmpTemplateTotalNum;
        _tmpTemplateTotalNum = _cursor.getInt(_cursorIndexOfTemplateTotalNum);
        _result.setTemplateTotalNum(_tmpTemplateTotalNum);
        final String _tmpAlreadyCollectionPicIdJson;
        // Keeps a SQL NULL as a Java null instead of passing it to getString.
        if (_cursor.isNull(_cursorIndexOfAlreadyCollectionPicIdJson)) {
          _tmpAlreadyCollectionPicIdJson = null;
        } else {
          _tmpAlreadyCollectionPicIdJson = _cursor.getString(_cursorIndexOfAlreadyCollectionPicIdJson);
        }
        _result.setAlreadyCollectionPicIdJson(_tmpAlreadyCollectionPicIdJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even when mapping throws: the cursor is closed first, then the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows newest receivedTime first. Rows with equal receivedTime come back in an order
   * SQLite does not define.
   */
  @Override
  public List<HobbyCollectedBean> findByReceivedAndUser(final boolean received,
      final String userId) {
    final String _sql = "SELECT * FROM HobbyCollectedBean WHERE isReceived = ? AND userId = ? ORDER BY receivedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding 1 or 0 matches only rows stored with that exact value, which holds because the
    // adapters in this class write only 0 or 1.
    final int _tmp = received ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBadgeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeUrl");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfIsReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "isReceived");
      final int _cursorIndexOfIsShowTips = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTips");
      final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
      final int _cursorIndexOfTemplateTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "templateTotalNum");
      final int _cursorIndexOfAlreadyCollectionPicIdJson = CursorUtil.getColumnIndexOrThrow(_cursor, "alreadyCollectionPicIdJson");
      // Sized from getCount so the list need not grow. With no matching rows the method returns an
      // empty list, never null.
      final List<HobbyCollectedBean> _result = new ArrayList<HobbyCollectedBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both moves forward and stops the
      // loop at the end.
      while(_cursor.moveToNext()) {
        final HobbyCollectedBean _item;
        _item = new HobbyCollectedBean();
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpBadgeUrl;
        _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
        _item.setBadgeUrl(_tmpBadgeUrl);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final boolean _tmpIsReceived;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReceived);
        _tmpIsReceived = _tmp_1 != 0;
        _item.setReceived(_tmpIsReceived);
        final boolean _tmpIsShowTips;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShowTips);
        _tmpIsShowTips = _tmp_2 != 0;
        _item.setShowTips(_tmpIsShowTips);
        final long _tmpReceivedTime;
        _tmpReceivedTime = _cursor.getLong(_cursorIndexOfReceivedTime);
        _item.setReceivedTime(_tmpReceivedTime);
        final int _tmpTemplateTotalNum;
        _tmpTemplateTotalNum = _cursor.getInt(_cursorIndexOfTemplateTotalNum);
        _item.setTemplateTotalNum(_tmpTemplateTotalNum);
        final String _tmpAlreadyCollectionPicIdJson;
        if (_cursor.isNull(_cursorIndexOfAlreadyCollectionPicIdJson)) {
          _tmpAlreadyCollectionPicIdJson = null;
        } else {
          _tmpAlreadyCollectionPicIdJson = _cursor.getString(_cursorIndexOfAlreadyCollectionPicIdJson);
        }
        _item.setAlreadyCollectionPicIdJson(_tmpAlreadyCollectionPicIdJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of every row for one user. The list goes to the Continuation in the order
   * SQLite returns it, because the query has no ORDER BY.
   */
  @Override
  public Object findAllByUser(final String userId,
      final Continuation<? super List<HobbyCollectedBean>> arg1) {
    final String _sql = "SELECT * FROM HobbyCollectedBean WHERE userId = ?";
    // Arguments are bound here, on the caller's thread, before the Callable runs. The statement is
    // released inside call's finally, after the asynchronous query has used it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    // Passed to CoroutinesRoom.execute so that Room can stop the running query when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened, so Room uses its query executor for this
    // read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HobbyCollectedBean>>() {
      @Override
      @Nullable
      public List<HobbyCollectedBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBadgeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeUrl");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "isReceived");
          final int _cursorIndexOfIsShowTips = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTips");
          final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
          final int _cursorIndexOfTemplateTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "templateTotalNum");
          final int _cursorIndexOfAlreadyCollectionPicIdJson = CursorUtil.getColumnIndexOrThrow(_cursor, "alreadyCollectionPicIdJson");
          // Mapping matches findByReceivedAndUser, including nonzero meaning true and the NULL
          // check on the JSON column.
          final List<HobbyCollectedBean> _result = new ArrayList<HobbyCollectedBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HobbyCollectedBean _item;
            _item = new HobbyCollectedBean();
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item.setCategoryName(_tmpCategoryName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpBadgeUrl;
            _tmpBadgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
            _item.setBadgeUrl(_tmpBadgeUrl);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _item.setAvatarUrl(_tmpAvatarUrl);
            final boolean _tmpIsReceived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReceived);
            _tmpIsReceived = _tmp != 0;
            _item.setReceived(_tmpIsReceived);
            final boolean _tmpIsShowTips;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowTips);
            _tmpIsShowTips = _tmp_1 != 0;
            _item.setShowTips(_tmpIsShowTips);
            final long _tmpReceivedTime;
            _tmpReceivedTime = _cursor.getLong(_cursorIndexOfReceivedTime);
            _item.setReceivedTime(_tmpReceivedTime);
            final int _tmpTemplateTotalNum;
            _tmpTemplateTotalNum = _cursor.getInt(_cursorIndexOfTemplateTotalNum);
            _item.setTemplateTotalNum(_tmpTemplateTotalNum);
            final String _tmpAlreadyCollectionPicIdJson;
            if (_cursor.isNull(_cursorIndexOfAlreadyCollectionPicIdJson)) {
              _tmpAlreadyCollectionPicIdJson = null;
            } else {
              _tmpAlreadyCollectionPicIdJson = _cursor.getString(_cursorIndexOfAlreadyCollectionPicIdJson);
            }
            _item.setAlreadyCollectionPicIdJson(_tmpAlreadyCollectionPicIdJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released here, inside the Callable, because the outer method returns
          // before the query runs.
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns an empty list because every column maps to a string, boolean, int or long, so no
   * custom type converter is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
