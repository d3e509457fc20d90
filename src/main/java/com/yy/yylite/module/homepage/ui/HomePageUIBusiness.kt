/*
 * Groups the home page side effects. It posts a delayed push-permission statistic, starts the
 * show-time monitor record, and broadcasts resume and pause lifecycle events through
 * NotificationCenter. The nested InviteRedBag class shows the invite red-packet dialog, fills in
 * its amount, and routes its buttons to an invite page jump and to click reports.
 */
package com.yy.yylite.module.homepage.ui

import android.content.Context
import android.net.Uri
import android.widget.TextView
import com.yy.base.logger.KLog
import com.yy.base.monitor.MonitorCenter
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.module.push.NotifyPushHelper
import com.yy.yylite.module.task.reportIntroductionInviteClick
import com.yy.yylite.module.task.reportIntroductionRefuseClick

class HomePageUIBusiness {

    fun onCreate() {
        // The statistic is sent 3000 ms after onCreate rather than during it.
        YYTaskExecutor.execute({
            NotifyPushHelper.statisticsPushPermission(0)
        }, 3000)
    }

    fun recordShowTime() {
        // This only starts the "HOMEPAGE_SHOW_TIME" record; the matching end is not in this class.
        MonitorCenter.INSTANCE.startRecord("HOMEPAGE_SHOW_TIME")
    }


    fun notifyHomePageResume() {
        NotificationCenter.getInstance().sendNotification(Notification2
                .obtain(HomePageLifecycleEvent.HOME_PAGE_RESUME))
    }

    //当用户切出主页时调用
    fun notifyHomePagePause() {
        NotificationCenter.getInstance().sendNotification(Notification2
                .obtain(HomePageLifecycleEvent.HOME_PAGE_PAUSE))
    }

    class InviteRedBag {
        //显示首页邀请得红包的弹框
        fun showInviteRedPacketDialog(context: Context, dialogLinkManager: DialogLinkManager, redPocketNum: Int) {
            try {
                // The dialog is shown before its window is searched for the price view, since
                // mDialog is read right after this call.
                dialogLinkManager.showCustomViewDialog(true, true, R.layout.dialog_invite_red_packet,
                        R.id.yylite_ok_tv_invite_red_packet, R.id.yylite_cancel_tv_invite_red_packet,
                        R.id.yylit_imge_invite_red_packte_close, object : DialogLinkManager.OkCancelDialogListener {
                    override fun onOk() {
                        jumpTaskCenterInvitePage()
                        reportIntroductionInviteClick()
                    }

                    override fun onCancel() {
                        reportIntroductionRefuseClick()
                    }
                })
                val mTvInviteRedpacktePrice = dialogLinkManager.mDialog.window.findViewById(R.id.yylite_cancel_tv_invite_price) as TextView
                // Integer division truncates, so 250 gives 2, 99 gives 0, and zero or a negative
                // value gives the default 2.
                val realNum = if (redPocketNum > 0) redPocketNum / 100 else 2
                mTvInviteRedpacktePrice.setText(context.resources.getString(R.string.lite_invite_red_packet_price, realNum))

            } catch (t:Throwable) {
                // Any failure in showing or filling the dialog is logged instead of thrown to the
                // caller.
                KLog.e { t }
            }
        }

        private fun jumpTaskCenterInvitePage() {
            // If the URI service is null, the jump is skipped without any error.
            RouterServiceManager.getYYUriService()?.handleUri(Uri.parse("yylitemobile://task/invite"))
        }
    }



}
