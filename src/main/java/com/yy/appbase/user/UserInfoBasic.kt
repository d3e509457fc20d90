package com.yy.appbase.user

import com.garvato.core.user.Gender

/**
 * The few UserInfo columns that a batch query of many users reads.
 */
class UserInfoBasic(
    @JvmField var userId: Long,
    @JvmField var nickName: String?,
    @JvmField var signature: String?,
    @JvmField var gender: Gender,
    @JvmField var iconIndex: Int,
    @JvmField var iconUrl: String?,
    @JvmField var reserve1: String?,
    @JvmField var reserve2: String?,
    @JvmField var reserve3: String?,
    @JvmField var reserve4: String?
)
