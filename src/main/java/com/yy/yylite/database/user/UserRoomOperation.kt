/*
 * Reads and writes user profiles through the DAO of the application-wide database, and yields null
 * when the database or DAO is unavailable. Saving merges the incoming profile with the stored row
 * before replacing it.
 */
package com.yy.yylite.database.user

import android.text.TextUtils

import com.yy.appbase.user.UserInfo
import com.yy.appbase.user.UserInfoBasic
import com.yy.base.env.RuntimeContext
import com.yy.yylite.database.CoreDatabase

class UserRoomOperation {

    /**
     * Builds a full entity from the partial column projection, turning null strings into empty
     * ones; fields outside the projection keep the constructor defaults.
     */
    private fun UserInfoBasic.toUserInfo(): UserInfo {
        return UserInfo(userId, nickName = nickName ?: "", signature = signature ?: "", gender = gender, iconIndex = iconIndex, iconUrl = iconUrl ?: "",
                reserve1 = reserve1 ?: "", reserve2 = reserve2 ?: "", reserve3 = reserve3 ?: "", reserve4 = reserve4 ?: "")
    }

    fun loadUsersByIds(userIds: List<Long>): List<UserInfo>? {
        return CoreDatabase.getDatabase(RuntimeContext.sApplicationContext)?.getUserDao()?.queryBasicByIds(userIds)
            ?.map { it.toUserInfo() }
    }

    fun getUserInfo(userId: Long): UserInfo? {
        return CoreDatabase.getDatabase(RuntimeContext.sApplicationContext)?.getUserDao()?.queryByUserId(userId)
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        // Null profiles and ids of zero or below are dropped without any write.
        userInfo?.takeIf { it.userId > 0 }?.let { user ->
            val oldUser = CoreDatabase.getDatabase(RuntimeContext.sApplicationContext)?.getUserDao()?.queryByUserId(user.userId)
            oldUser?.let {
                // The stored flower count always wins, and empty icon URLs fall back to stored
                // ones; for example, an incoming iconUrl "" with a stored "a.png" saves "a.png".
                // The caller's object is changed in place.
                user.flowerNum = it.flowerNum
                if (TextUtils.isEmpty(user.iconUrl)) {
                    user.iconUrl = it.iconUrl
                }
                if (TextUtils.isEmpty(user.iconUrl_100_100)) {
                    user.iconUrl_100_100 = it.iconUrl_100_100
                }
                if (TextUtils.isEmpty(user.iconUrl_144_144)) {
                    user.iconUrl_144_144 = it.iconUrl_144_144
                }
                if (TextUtils.isEmpty(user.iconUrl_640_640)) {
                    user.iconUrl_640_640 = it.iconUrl_640_640
                }
            }
            CoreDatabase.getDatabase(RuntimeContext.sApplicationContext)?.getUserDao()?.insertUsers(user)
        }
    }
}
