/*
 * Implements IDatabaseService as a thin facade over two storage helpers. Account calls go to
 * MyAccountInfoRepository and user-profile calls go to UserRoomOperation, each created once when
 * the service is constructed. The @Route path lets callers look the service up by string through
 * ARouter.
 */
package com.yy.yylite.database

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IDatabaseService
import com.yy.appbase.user.UserInfo
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.yylite.database.auth.MyAccountInfoRepository
import com.yy.yylite.database.user.UserRoomOperation

@Route(path = "/database/DatabaseService")
class DatabaseService : IDatabaseService {

    private val accountManager = MyAccountInfoRepository()
    private val userInfoManager = UserRoomOperation()

    /**
     * Does nothing, because both helpers are already created in the field initializers.
     */
    override fun init(context: Context) {
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    override fun saveMyAccountInfo(accountInfo: MyAccountInfo) {
        accountManager.saveMyAccountInfo(accountInfo)
    }

    override fun deleteMyAccountInfo(accountInfo: MyAccountInfo) {
        accountManager.deleteMyAccountInfo(accountInfo)
    }

    /**
     * Copies the repository's list into a new mutable list, and passes a null result on as null.
     */
    override fun queryAll(): MutableList<MyAccountInfo>? {
        return accountManager.getMyAccountInfoList()?.toMutableList()
    }

    override fun queryBasicUserInfo(userIds: List<Long>): List<UserInfo>? {
        return userInfoManager.loadUsersByIds(userIds)
    }


    override fun queryDetailUserInfo(userId: Long): UserInfo? {
        return userInfoManager.getUserInfo(userId)
    }

    override fun saveDetailUserInfo(userInfo: UserInfo) {
        userInfoManager.saveUserInfo(userInfo)
    }


}
