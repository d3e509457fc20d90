package com.yy.appbase.user

import com.yy.yylite.baseapi.encryptWhenRelease
import com.garvato.core.user.Gender

data class UserInfoBasic (
    val userId: Long,
    val nickName: String,
    val signature: String,
    val gender: Gender,
    val iconIndex: Int,
    val iconUrl: String,
    val reserve1: String,
    val reserve2: String,
    val reserve3: String,
    val reserve4: String
) {
    override fun toString(): String{
        // nickName goes through encryptWhenRelease and reserve1..reserve4 are left out here, but
        // equals and hashCode still use all ten fields.
        return "UserInfoBasic(userId=$userId, nickName='${encryptWhenRelease(nickName)}', signature='$signature', gender=$gender, iconIndex=$iconIndex, iconUrl='$iconUrl')"
    }
}
