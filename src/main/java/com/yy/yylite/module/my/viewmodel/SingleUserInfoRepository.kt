/*
 * Asks the user service for one user's detail info and hands the result to onGetUserInfo.
 * Construction registers this object for USER notifications, then either sends the request or, for
 * uid 0, answers null at once. notify passes on only detail-info events whose userId equals uid,
 * and returnUserInfo unregisters before calling the callback, so later events do not reach this
 * instance. If the user service is null, no callback runs until a matching event arrives from
 * elsewhere.
 */
package com.yy.yylite.module.my.viewmodel

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.router.RouterServiceManager
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

/**
 * 该类用于从后台请求某一个用户的信息
 */
class SingleUserInfoRepository(private val uid: Long, private val onGetUserInfo: (UserInfo?) -> Unit) :
    NotificationListener {
    /**
     * Declared above init, so it is already set when init logs and when returnUserInfo runs for
     * uid 0.
     */
    private val TAG = "SingleUserInfoRepository"

    init {
        NotificationCenter.getInstance().
            unregisterNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance()
            .registerNotification(NotificationIdDef.USER, this)
        if (uid != 0L) {
            KLog.i(TAG) { "requestDetailUserInfo uid=$uid , hashCode=${hashCode()}" }
            RouterServiceManager.getUserService()?.requestDetailUserInfo(uid, true)
        } else {
            //当uid为0时，返回空的用户
            returnUserInfo(null)
        }
    }

    private fun returnUserInfo(userInfo: UserInfo?) {
        KLog.i(TAG) { "[returnUserInfo] unregister Notification hashCode=${hashCode()}" }
       NotificationCenter.getInstance().
            unregisterNotification(NotificationIdDef.USER, this)
        onGetUserInfo(userInfo)
    }

    override fun notify(notification: Notification2) {
        if(notification.args is RequestDetailUserInfoEventArgs) {
            val info = (notification.args as RequestDetailUserInfoEventArgs).info
            KLog.i(TAG) { "[notify] RequestDetailUserInfoEventArgs uid=$uid ,info=$info" }
            // Events for other users are ignored and the listener stays registered.
            if(info.userId == uid) {
                returnUserInfo(info)
            }
        }
    }

}
