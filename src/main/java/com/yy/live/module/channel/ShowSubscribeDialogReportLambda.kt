/*
 * Handles the leave-guide dialog answer. A confirm subscribes to the anchor when the user is
 * logged in, or shows the login popup when not. The window then quits unless login was just
 * requested. Finally, one statistic event per choice is reported, or two on a confirm.
 */
package com.yy.live.module.channel

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.PluginServiceManager
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class ShowSubscribeDialogReportLambda(private val outer: ShowSubscribeDialogLambda, private val anchorId: Long)
    : Function1<Boolean, Unit> {

    override fun invoke(confirmed: Boolean) {
        // Login state is read once here, so the subscribe and quit decisions agree with each
        // other.
        val logined = LoginUtil.isLogined()
        if (confirmed) {
            if (logined) {
                PluginServiceManager.subscribeService?.subscribe(anchorId)
            } else {
                //保持展示时长
                outer.presenter.mTopBarController?.keepStayTimeWhenShowLogin()
                PluginServiceManager.loginService?.showLoginPopupDialog()
            }
        }
        // Quitting is skipped only for a confirm while logged out, which keeps the window open
        // under the login popup. For example, logined=false with confirmed=true stays, and any
        // cancel quits.
        if (logined || !confirmed) {
            outer.presenter.quitChannelWindow(outer.presenter.mPopWindowAnimation)
        }
        //上报
        if (confirmed) {
            // key1 re-reads the login state here instead of using logined, so it reflects the
            // state after the steps above.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51028").label("0002")
                    .put("key1", if (LoginUtil.isLogined()) "1" else "0")
                    .put("key2", anchorId.toString()))
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51028").label("0005")
                    .put("key1", if (LoginUtil.isLogined()) "1" else "0"))
        } else {
            //报3 不订阅
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51028").label("0003")
                    .put("key1", if (LoginUtil.isLogined()) "1" else "0"))
        }
    }

}
