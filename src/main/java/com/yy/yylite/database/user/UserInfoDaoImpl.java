/*
 * Stores and reads UserInfo rows in a Room-managed table named UserInfo; deletes, updates and
 * single lookups find rows by userId. The constructor builds three statement adapters over one
 * shared RoomDatabase, for insert-or-replace, delete and update. Each write method runs its
 * adapter over a whole batch inside one transaction. Each read method acquires a pooled
 * RoomSQLiteQuery, runs it through the same database, and copies cursor rows into UserInfo or
 * UserInfoBasic objects, closing the cursor and releasing the query in a finally block. Gender is
 * stored as text, converted in both directions by TypeConverters2.
 */
package com.yy.yylite.database.user;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yy.appbase.user.UserInfo;
import com.yy.appbase.user.UserInfoBasic;
import com.yy.yylite.database.TypeConverters2;
import com.garvato.core.user.Gender;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-call state: every method works only through the four fields set once in the
 * constructor, so the same instance serves repeated calls on one database.
 */
public final class UserInfoDaoImpl implements UserInfoDao{
  /**
   * Database each adapter is created against and through which every transaction and query in this
   * class runs.
   */
  private final RoomDatabase __db;

  /**
   * Writes all twenty columns with INSERT OR REPLACE, so a row that collides with an existing key
   * is replaced instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /**
   * Deletes one row per entity, matching only on userId; the other fields of the passed object
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserInfo;

  /**
   * Rewrites all twenty columns of the row whose userId equals the entity's userId, aborting on a
   * constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfo;

  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT list fixes the bind positions below: position n must carry
    // the value of the n-th listed column, so adding a column means changing both the SQL and
    // every index after it.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfo`(`userId`,`yyId`,`nickName`,`signature`,`gender`,`iconIndex`,`iconUrl`,`iconUrl_100_100`,`iconUrl_144_144`,`iconUrl_640_640`,`credits`,`flowerNum`,`birthday`,`area`,`description`,`updateTime`,`reserve1`,`reserve2`,`reserve3`,`reserve4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // userId and yyId are bound as integers with no null check, at positions 1 and 2 to match
        // the first two listed columns.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getYyId());
        // A null nick name is written as SQL NULL instead of being passed to bindString, and the
        // same check repeats for every text column; the read methods get NULL back as null through
        // Cursor.getString.
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        final String _tmp;
        // Gender is stored as the text produced by TypeConverters2; if the converter yields null
        // the column gets NULL, and the read methods reverse this with stringToGender.
        _tmp = TypeConverters2.genderToString(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getIconIndex());
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        if (value.getIconUrl_100_100() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrl_100_100());
        }
        if (value.getIconUrl_144_144() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconUrl_144_144());
        }
        if (value.getIconUrl_640_640() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrl_640_640());
        }
        // Positions 11 to 14 bind credits, flower count, birthday and area as integers, and
        // position 16 binds updateTime the same way.
        stmt.bindLong(11, value.getCredits());
        stmt.bindLong(12, value.getFlowerNum());
        stmt.bindLong(13, value.getBirthday());
        stmt.bindLong(14, value.getArea());
        if (value.getDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDescription());
        }
        stmt.bindLong(16, value.getUpdateTime());
        if (value.getReserve1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getReserve2());
        }
        if (value.getReserve3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getReserve3());
        }
        if (value.getReserve4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReserve4());
        }
      }
    };
    // Only userId is bound, so two different objects that share a userId delete the same row.
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserInfo` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.getUserId());
      }
    };
    // Binds twenty SET values and then a twenty-first WHERE value. Both userId slots come from the
    // same getter, so the row is found by its current userId and that key is rewritten to the same
    // value.
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws. That stops the batch before
        // setTransactionSuccessful, so the earlier updates in the same call roll back.
        return "UPDATE OR ABORT `UserInfo` SET `userId` = ?,`yyId` = ?,`nickName` = ?,`signature` = ?,`gender` = ?,`iconIndex` = ?,`iconUrl` = ?,`iconUrl_100_100` = ?,`iconUrl_144_144` = ?,`iconUrl_640_640` = ?,`credits` = ?,`flowerNum` = ?,`birthday` = ?,`area` = ?,`description` = ?,`updateTime` = ?,`reserve1` = ?,`reserve2` = ?,`reserve3` = ?,`reserve4` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Positions 1 to 20 mirror the insertion binder exactly; a change to one binder has to be
        // copied to the other.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getYyId());
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        final String _tmp;
        _tmp = TypeConverters2.genderToString(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getIconIndex());
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        if (value.getIconUrl_100_100() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrl_100_100());
        }
        if (value.getIconUrl_144_144() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconUrl_144_144());
        }
        if (value.getIconUrl_640_640() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrl_640_640());
        }
        stmt.bindLong(11, value.getCredits());
        stmt.bindLong(12, value.getFlowerNum());
        stmt.bindLong(13, value.getBirthday());
        stmt.bindLong(14, value.getArea());
        if (value.getDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDescription());
        }
        stmt.bindLong(16, value.getUpdateTime());
        if (value.getReserve1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getReserve2());
        }
        if (value.getReserve3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getReserve3());
        }
        if (value.getReserve4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReserve4());
        }
        // Position 21 is the WHERE userId parameter; a userId with no matching row updates nothing
        // and raises no error.
        stmt.bindLong(21, value.getUserId());
      }
    };
  }

  @Override
  public void insertUsers(UserInfo... infos) {
    // Calling beginTransaction before the try and endTransaction in finally makes the batch
    // all-or-nothing: if insert throws, setTransactionSuccessful is skipped and endTransaction
    // rolls every row back.
    this.__db.beginTransaction();
    try {
      // Binds and executes each entity of the varargs array in turn through the adapter's shared
      // statement; an empty array writes nothing but still opens and commits a transaction.
      this.__insertionAdapterOfUserInfo.insert(infos);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteUsers(UserInfo... infos) {
    // Uses the same transaction pattern as insertUsers, so a failure partway through leaves every
    // row in place.
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity; an entity whose userId is absent changes
      // nothing.
      this.__deletionAdapterOfUserInfo.handleMultiple(infos);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateUsers(UserInfo... infos) {
    // Uses the same all-or-nothing transaction as the other two write methods.
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity in array order, so with duplicate userIds
      // the last entity's values are what remain.
      this.__updateAdapterOfUserInfo.handleMultiple(infos);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<UserInfo> queryAllUsers() {
    // Has no ORDER BY, so the query itself fixes no order for the returned list.
    final String _sql = "SELECT * FROM UserInfo";
    // The second argument is the bind parameter count, zero here; the acquired query must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns, and the finally block still runs.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfYyId = _cursor.getColumnIndexOrThrow("yyId");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIconIndex = _cursor.getColumnIndexOrThrow("iconIndex");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfIconUrl100100 = _cursor.getColumnIndexOrThrow("iconUrl_100_100");
      final int _cursorIndexOfIconUrl144144 = _cursor.getColumnIndexOrThrow("iconUrl_144_144");
      final int _cursorIndexOfIconUrl640640 = _cursor.getColumnIndexOrThrow("iconUrl_640_640");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfFlowerNum = _cursor.getColumnIndexOrThrow("flowerNum");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfReserve1 = _cursor.getColumnIndexOrThrow("reserve1");
      final int _cursorIndexOfReserve2 = _cursor.getColumnIndexOrThrow("reserve2");
      final int _cursorIndexOfReserve3 = _cursor.getColumnIndexOrThrow("reserve3");
      final int _cursorIndexOfReserve4 = _cursor.getColumnIndexOrThrow("reserve4");
      // Presizing to getCount avoids growing the list; an empty table gives an empty list, not
      // null.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads one row and the loop ends after
      // the last.
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpYyId;
        _tmpYyId = _cursor.getLong(_cursorIndexOfYyId);
        _item.setYyId(_tmpYyId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final Gender _tmpGender;
        final String _tmp;
        // Reads gender as text and turns it back into a Gender through the converter, the reverse
        // of what both binders write.
        _tmp = _cursor.getString(_cursorIndexOfGender);
        _tmpGender = TypeConverters2.stringToGender(_tmp);
        _item.setGender(_tmpGender);
        final int _tmpIconIndex;
        _tmpIconIndex = _cursor.getInt(_cursorIndexOfIconIndex);
        _item.setIconIndex(_tmpIconIndex);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final String _tmpIconUrl100_100;
        _tmpIconUrl100_100 = _cursor.getString(_cursorIndexOfIconUrl100100);
        _item.setIconUrl_100_100(_tmpIconUrl100_100);
        final String _tmpIconUrl144_144;
        _tmpIconUrl144_144 = _cursor.getString(_cursorIndexOfIconUrl144144);
        _item.setIconUrl_144_144(_tmpIconUrl144_144);
        final String _tmpIconUrl640_640;
        _tmpIconUrl640_640 = _cursor.getString(_cursorIndexOfIconUrl640640);
        _item.setIconUrl_640_640(_tmpIconUrl640_640);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        _item.setCredits(_tmpCredits);
        final int _tmpFlowerNum;
        _tmpFlowerNum = _cursor.getInt(_cursorIndexOfFlowerNum);
        _item.setFlowerNum(_tmpFlowerNum);
        final int _tmpBirthday;
        _tmpBirthday = _cursor.getInt(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final int _tmpArea;
        _tmpArea = _cursor.getInt(_cursorIndexOfArea);
        _item.setArea(_tmpArea);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpReserve1;
        _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        _item.setReserve1(_tmpReserve1);
        final String _tmpReserve2;
        _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        _item.setReserve2(_tmpReserve2);
        final String _tmpReserve3;
        _tmpReserve3 = _cursor.getString(_cursorIndexOfReserve3);
        _item.setReserve3(_tmpReserve3);
        final String _tmpReserve4;
        _tmpReserve4 = _cursor.getString(_cursorIndexOfReserve4);
        _item.setReserve4(_tmpReserve4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query, and both steps run even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo queryByUserId(long userId) {
    // Binds the id as parameter 1 instead of putting it into the SQL text.
    final String _sql = "SELECT * FROM UserInfo WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfYyId = _cursor.getColumnIndexOrThrow("yyId");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIconIndex = _cursor.getColumnIndexOrThrow("iconIndex");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfIconUrl100100 = _cursor.getColumnIndexOrThrow("iconUrl_100_100");
      final int _cursorIndexOfIconUrl144144 = _cursor.getColumnIndexOrThrow("iconUrl_144_144");
      final int _cursorIndexOfIconUrl640640 = _cursor.getColumnIndexOrThrow("iconUrl_640_640");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfFlowerNum = _cursor.getColumnIndexOrThrow("flowerNum");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfReserve1 = _cursor.getColumnIndexOrThrow("reserve1");
      final int _cursorIndexOfReserve2 = _cursor.getColumnIndexOrThrow("reserve2");
      final int _cursorIndexOfReserve3 = _cursor.getColumnIndexOrThrow("reserve3");
      final int _cursorIndexOfReserve4 = _cursor.getColumnIndexOrThrow("reserve4");
      final UserInfo _result;
      // Reads only the first row; when no row has this userId the method returns null, so callers
      // have to check the result before use.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpYyId;
        _tmpYyId = _cursor.getLong(_cursorIndexOfYyId);
        _result.setYyId(_tmpYyId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmpNickName);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _result.setSignature(_tmpSignature);
        final Gender _tmpGender;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGender);
        _tmpGender = TypeConverters2.stringToGender(_tmp);
        _result.setGender(_tmpGender);
        final int _tmpIconIndex;
        _tmpIconIndex = _cursor.getInt(_cursorIndexOfIconIndex);
        _result.setIconIndex(_tmpIconIndex);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _result.setIconUrl(_tmpIconUrl);
        final String _tmpIconUrl100_100;
        _tmpIconUrl100_100 = _cursor.getString(_cursorIndexOfIconUrl100100);
        _result.setIconUrl_100_100(_tmpIconUrl100_100);
        final String _tmpIconUrl144_144;
        _tmpIconUrl144_144 = _cursor.getString(_cursorIndexOfIconUrl144144);
        _result.setIconUrl_144_144(_tmpIconUrl144_144);
        final String _tmpIconUrl640_640;
        _tmpIconUrl640_640 = _cursor.getString(_cursorIndexOfIconUrl640640);
        _result.setIconUrl_640_640(_tmpIconUrl640_640);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        _result.setCredits(_tmpCredits);
        final int _tmpFlowerNum;
        _tmpFlowerNum = _cursor.getInt(_cursorIndexOfFlowerNum);
        _result.setFlowerNum(_tmpFlowerNum);
        final int _tmpBirthday;
        _tmpBirthday = _cursor.getInt(_cursorIndexOfBirthday);
        _result.setBirthday(_tmpBirthday);
        final int _tmpArea;
        _tmpArea = _cursor.getInt(_cursorIndexOfArea);
        _result.setArea(_tmpArea);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpReserve1;
        _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        _result.setReserve1(_tmpReserve1);
        final String _tmpReserve2;
        _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        _result.setReserve2(_tmpReserve2);
        final String _tmpReserve3;
        _tmpReserve3 = _cursor.getString(_cursorIndexOfReserve3);
        _result.setReserve3(_tmpReserve3);
        final String _tmpReserve4;
        _tmpReserve4 = _cursor.getString(_cursorIndexOfReserve4);
        _result.setReserve4(_tmpReserve4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserInfoBasic> queryBasicByIds(List<Long> userIds) {
    // Builds the IN list at run time because its length depends on the input. For the ids 5, null
    // and 7, the SQL ends in IN(?,?,?), argCount is 3, and positions 1, 2 and 3 get 5, NULL and 7.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT userId, nickName, signature, gender, iconIndex, iconUrl,reserve1,reserve2,reserve3,reserve4 FROM UserInfo WHERE userId IN(");
    // A null list throws here, before any query is built; an empty list produces the text IN()
    // with no placeholders.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Zero counts the fixed parameters before the list, of which this query has none.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userIds) {
      // A null id is bound as NULL. Since NULL never compares equal in SQL, that slot matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // IN matches each table row at most once, so duplicate or unmatched ids make the result
    // shorter than the input, and its order is not tied to the input order.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only ten columns are selected, so only their indexes are looked up; asking for an
      // unselected column here would throw.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIconIndex = _cursor.getColumnIndexOrThrow("iconIndex");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfReserve1 = _cursor.getColumnIndexOrThrow("reserve1");
      final int _cursorIndexOfReserve2 = _cursor.getColumnIndexOrThrow("reserve2");
      final int _cursorIndexOfReserve3 = _cursor.getColumnIndexOrThrow("reserve3");
      final int _cursorIndexOfReserve4 = _cursor.getColumnIndexOrThrow("reserve4");
      final List<UserInfoBasic> _result = new ArrayList<UserInfoBasic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfoBasic _item_1;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        final Gender _tmpGender;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGender);
        _tmpGender = TypeConverters2.stringToGender(_tmp);
        final int _tmpIconIndex;
        _tmpIconIndex = _cursor.getInt(_cursorIndexOfIconIndex);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpReserve1;
        _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        final String _tmpReserve2;
        _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        final String _tmpReserve3;
        _tmpReserve3 = _cursor.getString(_cursorIndexOfReserve3);
        final String _tmpReserve4;
        _tmpReserve4 = _cursor.getString(_cursorIndexOfReserve4);
        // UserInfoBasic is built through its constructor, so these arguments have to follow that
        // constructor's parameter order, whatever the SELECT column order is.
        _item_1 = new UserInfoBasic(_tmpUserId,_tmpNickName,_tmpSignature,_tmpGender,_tmpIconIndex,_tmpIconUrl,_tmpReserve1,_tmpReserve2,_tmpReserve3,_tmpReserve4);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query as the other read methods do, even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
