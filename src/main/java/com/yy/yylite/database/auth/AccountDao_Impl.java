/*
 * Reads and writes MyAccountInfo rows of Auth_AccountInfo through the shared RoomDatabase. The
 * constructor builds three statement adapters, for insert-or-replace, delete by userId and update
 * by userId, each binding an object's fields to numbered placeholders and turning login type,
 * online state and third-party type into strings through TypeConverters2. The three write methods
 * run a whole batch in one transaction, and getMyAccountInfoList maps each row back into a new
 * MyAccountInfo, converting those strings back, newest loginTime first.
 */
package com.yy.yylite.database.auth;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo;
import com.yy.yylite.database.TypeConverters2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountInfoDao {
  // Shared by the adapters, the transactions and the query; every statement here runs on this
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyAccountInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMyAccountInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMyAccountInfo;

  // The adapters are built once per DAO and each holds the SQL and binding for its statement.
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyAccountInfo = new EntityInsertionAdapter<MyAccountInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: an account whose userId already exists overwrites the whole stored
        // row rather than failing.
        return "INSERT OR REPLACE INTO `Auth_AccountInfo`(`userId`,`name`,`encryptedPassword`,`passport`,`loginType`,`originLoginType`,`loginTime`,`onlineState`,`iconUrl`,`reserve1`,`reserve2`,`thirdPartyToken`,`thirdPartyType`,`nickname`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders 1 to 14 follow the column order in createQuery, so reordering one side
      // without the other swaps values. Null strings are bound as SQL NULL; every column is
      // declared NOT NULL, so SQLite then rejects the row.
      @Override
      public void bind(SupportSQLiteStatement stmt, MyAccountInfo value) {
        // userId and loginTime are primitive longs and need no null check.
        stmt.bindLong(1, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEncryptedPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEncryptedPassword());
        }
        if (value.getPassport() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassport());
        }
        final String _tmp;
        // Login type is stored as the string TypeConverters2 produces; a null result is bound as
        // NULL like any other string.
        _tmp = TypeConverters2.loginTypeToString(value.getLoginType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        // originLoginType uses the same converter as loginType, so both columns share one string
        // form.
        _tmp_1 = TypeConverters2.loginTypeToString(value.getOriginLoginType());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getLoginTime());
        final String _tmp_2;
        _tmp_2 = TypeConverters2.onlineStateToString(value.getOnlineState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconUrl());
        }
        if (value.getReserve1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReserve2());
        }
        if (value.getThirdPartyToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThirdPartyToken());
        }
        final String _tmp_3;
        // thirdPartyType has its own converter, paired with stringToThirdType in the read path.
        _tmp_3 = TypeConverters2.thirdTypeToString(value.getThirdPartyType());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        if (value.getNickname() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNickname());
        }
      }
    };
    this.__deletionAdapterOfMyAccountInfo = new EntityDeletionOrUpdateAdapter<MyAccountInfo>(__db) {
      @Override
      public String createQuery() {
        // Only userId is bound; other fields of the passed objects play no part in which row is
        // deleted.
        return "DELETE FROM `Auth_AccountInfo` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyAccountInfo value) {
        stmt.bindLong(1, value.getUserId());
      }
    };
    this.__updateAdapterOfMyAccountInfo = new EntityDeletionOrUpdateAdapter<MyAccountInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT ends the statement on a constraint failure. An object whose userId matches no
        // row changes nothing and inserts nothing.
        return "UPDATE OR ABORT `Auth_AccountInfo` SET `userId` = ?,`name` = ?,`encryptedPassword` = ?,`passport` = ?,`loginType` = ?,`originLoginType` = ?,`loginTime` = ?,`onlineState` = ?,`iconUrl` = ?,`reserve1` = ?,`reserve2` = ?,`thirdPartyToken` = ?,`thirdPartyType` = ?,`nickname` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyAccountInfo value) {
        // Binding matches the insert adapter for placeholders 1 to 14; the fifteenth is the WHERE
        // key.
        stmt.bindLong(1, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEncryptedPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEncryptedPassword());
        }
        if (value.getPassport() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassport());
        }
        final String _tmp;
        _tmp = TypeConverters2.loginTypeToString(value.getLoginType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TypeConverters2.loginTypeToString(value.getOriginLoginType());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getLoginTime());
        final String _tmp_2;
        _tmp_2 = TypeConverters2.onlineStateToString(value.getOnlineState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconUrl());
        }
        if (value.getReserve1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReserve2());
        }
        if (value.getThirdPartyToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThirdPartyToken());
        }
        final String _tmp_3;
        _tmp_3 = TypeConverters2.thirdTypeToString(value.getThirdPartyType());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        if (value.getNickname() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNickname());
        }
        // Same getter as placeholder 1, so the SET writes the key back unchanged and an update can
        // never move a row to another userId.
        stmt.bindLong(15, value.getUserId());
      }
    };
  }

  // All elements go in one transaction: if any insert throws, endTransaction in finally runs
  // without setTransactionSuccessful and the whole batch rolls back. An empty array commits with
  // no change.
  @Override
  public void insertMyAccountInfo(MyAccountInfo... infoList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyAccountInfo.insert(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMyAccountInfo(MyAccountInfo... infoList) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element.
      __deletionAdapterOfMyAccountInfo.handleMultiple(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMyAccountInfo(MyAccountInfo... infoList) {
    __db.beginTransaction();
    try {
      // The count of changed rows from handleMultiple is dropped, so callers learn nothing about
      // unmatched userIds.
      __updateAdapterOfMyAccountInfo.handleMultiple(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyAccountInfo> getMyAccountInfoList() {
    // ORDER BY loginTime DESC puts the most recent login first: stored times 200, 100, 300 come
    // back as 300, 200, 100. The query takes no arguments, hence 0 bindings below.
    final String _sql = "SELECT * FROM Auth_AccountInfo ORDER BY loginTime DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the order SELECT * returns them in does not matter; a
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEncryptedPassword = _cursor.getColumnIndexOrThrow("encryptedPassword");
      final int _cursorIndexOfPassport = _cursor.getColumnIndexOrThrow("passport");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      final int _cursorIndexOfOriginLoginType = _cursor.getColumnIndexOrThrow("originLoginType");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfOnlineState = _cursor.getColumnIndexOrThrow("onlineState");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfReserve1 = _cursor.getColumnIndexOrThrow("reserve1");
      final int _cursorIndexOfReserve2 = _cursor.getColumnIndexOrThrow("reserve2");
      final int _cursorIndexOfThirdPartyToken = _cursor.getColumnIndexOrThrow("thirdPartyToken");
      final int _cursorIndexOfThirdPartyType = _cursor.getColumnIndexOrThrow("thirdPartyType");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<MyAccountInfo> _result = new ArrayList<MyAccountInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyAccountInfo _item;
        _item = new MyAccountInfo();
        final long _tmpUserId;
        // Each row gets a fresh object filled through its setters, one column at a time.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpEncryptedPassword;
        _tmpEncryptedPassword = _cursor.getString(_cursorIndexOfEncryptedPassword);
        _item.setEncryptedPassword(_tmpEncryptedPassword);
        final String _tmpPassport;
        _tmpPassport = _cursor.getString(_cursorIndexOfPassport);
        _item.setPassport(_tmpPassport);
        final String _tmp;
        // Stored strings pass back through the TypeConverters2 counterparts of the converters used
        // when binding.
        _tmp = _cursor.getString(_cursorIndexOfLoginType);
        _item.setLoginType(TypeConverters2.stringToLoginType(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOriginLoginType);
        _item.setOriginLoginType(TypeConverters2.stringToLoginType(_tmp_1));
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _item.setLoginTime(_tmpLoginTime);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOnlineState);
        _item.setOnlineState(TypeConverters2.stringToOnlineState(_tmp_2));
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final String _tmpReserve1;
        _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        _item.setReserve1(_tmpReserve1);
        final String _tmpReserve2;
        _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        _item.setReserve2(_tmpReserve2);
        final String _tmpThirdPartyToken;
        _tmpThirdPartyToken = _cursor.getString(_cursorIndexOfThirdPartyToken);
        _item.setThirdPartyToken(_tmpThirdPartyToken);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfThirdPartyType);
        _item.setThirdPartyType(TypeConverters2.stringToThirdType(_tmp_3));
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released back to its pool even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
