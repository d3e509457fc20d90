/*
 * Declares the Room access to stored account records: one query returns all rows, newest loginTime
 * first, and insert, update and delete each accept any number of records.
 */
package com.yy.yylite.database.auth

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

/**
 * Insert uses REPLACE, so a record whose key already exists overwrites the stored row instead of
 * failing.
 */
@Dao
interface AccountInfoDao {

    /**
     * 获取所有登录的账号信息
     * 按照登录时间降序排列
     */
    @Query("SELECT * FROM Auth_AccountInfo ORDER BY loginTime DESC ")
    fun getMyAccountInfoList(): List<MyAccountInfo>

    /**
     * 保存登录的账号信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMyAccountInfo(vararg accountInfos: MyAccountInfo)

    /**
     * 更新登录的账号信息
     */
    @Update
    fun updateMyAccountInfo(vararg accountInfos: MyAccountInfo)

    /**
     * 删除登录的账号信息
     */
    @Delete
    fun deleteMyAccountInfo(vararg accountInfos: MyAccountInfo)
}
