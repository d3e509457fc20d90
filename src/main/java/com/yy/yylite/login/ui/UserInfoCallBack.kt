/*
 * Forwards third-party user-info callbacks to the user service found through RouterServiceManager;
 * if no service is available, the safe calls make both forwards do nothing.
 */
package com.yy.yylite.login.ui

import com.yy.appbase.user.UserInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.ThirdPartyUserInfoListener

class UserInfoCallBack : ThirdPartyUserInfoListener.UiCallBack {
    override fun onUserInfoCollected(infoMap: MutableMap<Int, ByteArray?>) {
        RouterServiceManager.userService?.requestEditUser(infoMap)
    }

    override fun onImageLoaded(bs: ByteArray?, info: UserInfo?) {
        RouterServiceManager.userService?.reqUploadPortrait(bs, info)
    }

    /**
     * The image is requested only when LoginService reports a new user.
     */
    override fun shouldLoadImage(): Boolean {
        return LoginService.isNewUser()
    }
}
