/*
 * Carries one user's info lookup result with its id, a local-data flag and an optional error.
 */
package com.garvato.core.user

import com.yy.appbase.CoreError
import com.yy.appbase.user.UserInfo
import com.yy.base.utils.DontProguardClass

@DontProguardClass
class DetailUserInfoResp {
    var userId: Long = 0
    var info: UserInfo? = null
    var isLocalData = false
    var error: CoreError? = null
}
