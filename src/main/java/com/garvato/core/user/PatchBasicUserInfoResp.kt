/*
 * Carries a batch of user info entries with a list of user ids, a context string, a local-data
 * flag and an optional error.
 */
package com.garvato.core.user

import com.yy.appbase.CoreError
import com.yy.appbase.user.UserInfo
import com.yy.base.utils.DontProguardClass

@DontProguardClass
class PatchBasicUserInfoResp {
    var userInfoList: List<UserInfo>? = null
    var isLocalData = false
    var context: String? = null
    var userIdList: List<Long>? = null
    var error: CoreError? = null
}
