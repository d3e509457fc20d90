/*
 * Shows and clears one local notification. Tapping it opens LaunchActivity with a NotifyInfo that
 * carries the given skip link. The NotificationUtils helper is created on the first showLocalPush
 * and then reused, so clearLocalPush does nothing until a push has been shown. Every push uses the
 * same notification id and request code. FLAG_UPDATE_CURRENT therefore makes the shared pending
 * intent carry the newest skip link.
 */
package com.yy.yylite.module.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IUtilsService
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.yylite.LaunchActivity
import com.yy.yylite.R
import com.yy.yylite.module.homepage.wifinotification.NotificationUtils
import com.yy.yylite.module.push.NotifyInfo

@Route(path = "/app/UtilService")
class UtilService : IUtilsService {


    override fun init(context: Context?) {
    }


    private var mNotificationUtils: NotificationUtils? = null

    override fun showLocalPush(skipLink: String, title: String, content: String) {
        KLog.e(TAG){"showLocalPush skipLink :$skipLink  title:$title, content:$content"}
        // With no app context the method returns before building anything, so no notification is
        // sent.
        var context: Context? = AppBaseEnv.getAppBaseEnv()?.context ?: return
        val tickerIntent = Intent(context, LaunchActivity::class.java)
        tickerIntent.action = "yylitepushinfo"
        val info = NotifyInfo()
        info.type = IM_LOCAL_PUSH_ID
        info.skiplink = skipLink
        // The NotifyInfo is stored under an extra key that has the same string as the intent
        // action.
        tickerIntent.putExtra("yylitepushinfo", info)
        val pendingIntent = PendingIntent.getActivity(
            RuntimeContext.sApplicationContext,
            REQUEST_CODE,
            tickerIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The channel id and name are fixed when the helper is first created and are not changed
        // by later calls.
        if (mNotificationUtils == null) {
            mNotificationUtils = NotificationUtils(
                context,
                NotificationUtils.CHANNEL_ID_LOCAL_PUSH,
                NotificationUtils.CHANNEL_NAME_LOCAL_PUSH
            )
        }
        // The pending intent is set again on every call, before sending.
        mNotificationUtils?.intent = pendingIntent
        mNotificationUtils?.sendNotification(IM_LOCAL_PUSH_ID, title, content, R.drawable.notification)
    }

    override fun clearLocalPush() {
        mNotificationUtils?.closeNotification(IM_LOCAL_PUSH_ID)

    }


}
