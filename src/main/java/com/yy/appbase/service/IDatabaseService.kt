/*
 * Persists account records and user info: the whole account list, save and delete per account,
 * detail info by one uid, and basic info for a list of uids.
 */
package com.yy.appbase.service

import com.yy.appbase.user.UserInfo
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

interface IDatabaseService : IService {
    fun queryAll(): MutableList<MyAccountInfo>?
    fun saveMyAccountInfo(accountInfo: MyAccountInfo)
    fun deleteMyAccountInfo(accountInfo: MyAccountInfo)
    fun saveDetailUserInfo(userInfo: UserInfo)
    fun queryDetailUserInfo(userId: Long): UserInfo?
    fun queryBasicUserInfo(userIds: List<Long>): List<UserInfo>?
}
