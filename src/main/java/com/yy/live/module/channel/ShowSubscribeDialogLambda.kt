/*
 * Six-argument callback. When show is true, it opens the view's leave-guide dialog with the given
 * title, content and button labels, and reports a display event. The user's answer goes to
 * ShowSubscribeDialogReportLambda, which receives this lambda and the anchor id.
 */
package com.yy.live.module.channel

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class ShowSubscribeDialogLambda(val presenter: LiveChannelWindowPresenter) :
        Function6<Boolean, Long, String, String, String, String, Unit> {
    override fun invoke(show: Boolean, anchorId: Long, title: String, content: String, okLabel: String, cancelLabel: String) {
        if (show) {
            presenter.mView.showLeaveGuideDialog(title, content, okLabel, cancelLabel,
                    ShowSubscribeDialogReportLambda(this, anchorId))

            //上报
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51028").label("0001")
                    .put("key1", if (LoginUtil.isLogined()) "1" else "0"))
        }
    }

}
