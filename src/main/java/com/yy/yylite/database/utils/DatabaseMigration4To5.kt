/*
 * Rewrites every Auth_AccountInfo row so that name and passport are stored encrypted. migrate
 * reads all rows into memory, encrypts those two fields, empties the table and re-inserts each
 * account with a hand-written statement whose bindings mirror the column list. The steps must run
 * in that order: the delete removes the table's copy of the data, so reading and encrypting have
 * to finish first.
 */
package com.yy.yylite.database.utils

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.base.extension.aesEncrypt
import com.yy.yylite.database.TypeConverters2

object DatabaseMigration4To5 {
    fun migrate(database: SupportSQLiteDatabase) {
        KLog.i(TAG) { "[doUpdate] execute" }
        //1. 获取所有数据
        val ass = readAllAccounts(database)
        KLog.i(TAG) { "[doUpdate] getAllAccounts ass size = ${ass.size}" }
        //2. 加密验证信息
        encryptAccounts(ass)
        KLog.i(TAG) { "[doUpdate] encryptMyAccount" }
        //3. 删除所有数据
        deleteAllData(database)
        KLog.i(TAG) { "[doUpdate] deleteAllData" }
        //4. 插入数据
        insertAccounts(ass, database)
        KLog.i(TAG) { "[doUpdate] insertData ass size = ${ass.size}" }
    }

    private fun readAllAccounts(database: SupportSQLiteDatabase): List<MyAccountInfo> {
        //从数据库读取所有的数据
        val cursor = database.query("SELECT * FROM Auth_AccountInfo ORDER BY loginTime DESC ")
        try {
            // Column indices are resolved once before the loop; getColumnIndexOrThrow throws if a
            // column is missing, and the finally block still closes the cursor.
            val userIdIndex = cursor.getColumnIndexOrThrow("userId")
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            val encryptedPasswordIndex = cursor.getColumnIndexOrThrow("encryptedPassword")
            val passportIndex = cursor.getColumnIndexOrThrow("passport")
            val loginTypeIndex = cursor.getColumnIndexOrThrow("loginType")
            val originLoginTypeIndex = cursor.getColumnIndexOrThrow("originLoginType")
            val loginTimeIndex = cursor.getColumnIndexOrThrow("loginTime")
            val onlineStateIndex = cursor.getColumnIndexOrThrow("onlineState")
            val iconUrlIndex = cursor.getColumnIndexOrThrow("iconUrl")
            val reserve1Index = cursor.getColumnIndexOrThrow("reserve1")
            val reserve2Index = cursor.getColumnIndexOrThrow("reserve2")
            val thirdPartyTokenIndex = cursor.getColumnIndexOrThrow("thirdPartyToken")
            val thirdPartyTypeIndex = cursor.getColumnIndexOrThrow("thirdPartyType")
            val nicknameIndex = cursor.getColumnIndexOrThrow("nickname")
            // The row count only sizes the list up front; an empty table gives an empty list, and
            // then the later steps do nothing except the delete.
            val result = ArrayList<MyAccountInfo>(cursor.count)
            while (cursor.moveToNext()) {
                val item = MyAccountInfo()
                item.userId = cursor.getLong(userIdIndex)
                item.name = cursor.getString(nameIndex)
                item.encryptedPassword = cursor.getString(encryptedPasswordIndex)
                item.passport = cursor.getString(passportIndex)
                // Text columns for login type, online state and third-party type are turned back
                // into typed values with TypeConverters2, the same helper that bindAccount uses in
                // reverse.
                item.loginType = TypeConverters2.stringToLoginType(cursor.getString(loginTypeIndex))
                item.originLoginType = TypeConverters2.stringToLoginType(cursor.getString(originLoginTypeIndex))
                item.loginTime = cursor.getLong(loginTimeIndex)
                item.onlineState = TypeConverters2.stringToOnlineState(cursor.getString(onlineStateIndex))
                item.iconUrl = cursor.getString(iconUrlIndex)
                item.reserve1 = cursor.getString(reserve1Index)
                item.reserve2 = cursor.getString(reserve2Index)
                item.thirdPartyToken = cursor.getString(thirdPartyTokenIndex)
                item.thirdPartyType = TypeConverters2.stringToThirdType(cursor.getString(thirdPartyTypeIndex))
                item.nickname = cursor.getString(nicknameIndex)
                result.add(item)
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * 加密登录信息，主要是name和passport
     */
    private fun encryptAccounts(accounts: List<MyAccountInfo>?) {
        // A null list is skipped; each account is changed in place, so these same objects are what
        // insertAccounts later writes.
        accounts?.forEach { account ->
            account.name = account.name.aesEncrypt()
            account.passport = account.passport.aesEncrypt()
        }
    }

    /**
     * 清空数据
     */
    private fun deleteAllData(database: SupportSQLiteDatabase) {
        // Removes every row with no condition; from here until insertAccounts ends, the accounts
        // exist only in memory.
        database.execSQL("DELETE FROM Auth_AccountInfo")
    }

    /**
     * 重新插入数据
     */
    private fun insertAccounts(accounts: List<MyAccountInfo>?, database: SupportSQLiteDatabase) {

        accounts?.forEach { account ->
            val statement = database.compileStatement("INSERT OR REPLACE INTO `Auth_AccountInfo`(`userId`,`name`,`encryptedPassword`,`passport`,`loginType`,`originLoginType`,`loginTime`,`onlineState`,`iconUrl`,`reserve1`,`reserve2`,`thirdPartyToken`,`thirdPartyType`,`nickname`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            try {
                bindAccount(statement, account)
                statement.execute()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Binds the fourteen placeholders in the same order as the INSERT column list, so index 1 is
     * userId and index 14 is nickname; nullable values go through bindNull because bindString
     * takes only non-null text.
     */
    private fun bindAccount(stmt: SupportSQLiteStatement, entity: MyAccountInfo) {
        stmt.bindLong(1, entity.userId)
        // The !! after the null check is needed because a mutable property cannot be smart-cast.
        if (entity.name == null) {
            stmt.bindNull(2)
        } else {
            stmt.bindString(2, entity.name!!)
        }
        if (entity.encryptedPassword == null) {
            stmt.bindNull(3)
        } else {
            stmt.bindString(3, entity.encryptedPassword!!)
        }
        if (entity.passport == null) {
            stmt.bindNull(4)
        } else {
            stmt.bindString(4, entity.passport!!)
        }
        // The converted value is checked for null rather than the source field, since the
        // converter's result is what gets stored.
        val _tmpLoginType = TypeConverters2.loginTypeToString(entity.loginType)
        if (_tmpLoginType == null) {
            stmt.bindNull(5)
        } else {
            stmt.bindString(5, _tmpLoginType)
        }
        val _tmpOriginLoginType = TypeConverters2.loginTypeToString(entity.originLoginType)
        if (_tmpOriginLoginType == null) {
            stmt.bindNull(6)
        } else {
            stmt.bindString(6, _tmpOriginLoginType)
        }
        // loginTime, like userId, is bound as a plain long and is never null.
        stmt.bindLong(7, entity.loginTime)
        val _tmpOnlineState = TypeConverters2.onlineStateToString(entity.onlineState)
        if (_tmpOnlineState == null) {
            stmt.bindNull(8)
        } else {
            stmt.bindString(8, _tmpOnlineState)
        }
        if (entity.iconUrl == null) {
            stmt.bindNull(9)
        } else {
            stmt.bindString(9, entity.iconUrl!!)
        }
        if (entity.reserve1 == null) {
            stmt.bindNull(10)
        } else {
            stmt.bindString(10, entity.reserve1!!)
        }
        if (entity.reserve2 == null) {
            stmt.bindNull(11)
        } else {
            stmt.bindString(11, entity.reserve2!!)
        }
        if (entity.thirdPartyToken == null) {
            stmt.bindNull(12)
        } else {
            stmt.bindString(12, entity.thirdPartyToken!!)
        }
        val _tmpThirdPartyType = TypeConverters2.thirdTypeToString(entity.thirdPartyType)
        if (_tmpThirdPartyType == null) {
            stmt.bindNull(13)
        } else {
            stmt.bindString(13, _tmpThirdPartyType)
        }
        if (entity.nickname == null) {
            stmt.bindNull(14)
        } else {
            stmt.bindString(14, entity.nickname!!)
        }
    }

    /**
     * Tag used by every log line in migrate.
     */
    private const val TAG = "DataBase4To5UpdateUtil"
}
