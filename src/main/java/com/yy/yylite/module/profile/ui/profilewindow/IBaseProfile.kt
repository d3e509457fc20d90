/*
 * Default methods that pass account binding, channel joining and cached user lookup to router
 * services; each does nothing, or returns null, when its service is absent.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import com.yy.appbase.user.UserInfo
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.router.RouterServiceManager

interface IBaseProfile {
    fun bingYYAccount() {
        RouterServiceManager.navigationService?.gotoBindYYAccount()
    }

    fun gotoChannel(joinChannelData: JoinChannelData) {
        RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(joinChannelData)
    }

    fun getCacheUserInfoByUid(uid: Long): UserInfo? {
        return RouterServiceManager.userService?.getCacheUserInfoByUid(uid)
    }
}
