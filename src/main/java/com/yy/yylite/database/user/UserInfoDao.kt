/*
 * Declares the Room queries over the UserInfo table. They fetch one row by id, all rows, or a list
 * of ids reduced to the basic profile columns, and they insert, update and delete whole entities
 * in batches.
 */
package com.yy.yylite.database.user

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.yy.appbase.user.UserInfo
import com.yy.appbase.user.UserInfoBasic

@Dao
interface UserInfoDao {

    @Query("SELECT * FROM UserInfo WHERE userId = :userId")
    fun queryByUserId(userId: Long): UserInfo

    @Query("SELECT * FROM UserInfo")
    fun queryAllUsers(): List<UserInfo>

    @Query("SELECT userId, nickName, signature, gender, iconIndex, iconUrl,reserve1,reserve2,reserve3,reserve4 FROM UserInfo WHERE userId IN(:userIds)")
    fun queryBasicByIds(userIds: List<Long>): List<UserInfoBasic>

    /**
     * A row that conflicts on a unique key is replaced by the new one, so this also acts as an
     * upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsers(vararg users: UserInfo)

    @Update
    fun updateUsers(vararg users: UserInfo)

    @Delete
    fun deleteUsers(vararg users: UserInfo)

}
