/*
 * Counts the seconds the app stays in the foreground while the user is in a live channel, and
 * periodically sends a watch report with that total. After init registers for join and leave
 * notifications, joining starts a coroutine on the UI dispatcher that ticks once a second. Each
 * foreground tick adds to the shared countDownSecond, and every interval seconds it starts
 * sendReport. Leaving resets the counter and cancels the ticking job.
 */
package com.yy.live.module.channel.stats

import android.os.Build

import com.yy.appbase.service.IYYLIteProtocolCoreService
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.VersionUtil
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.api.ApiHolder
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.live.bean.proto.nano.LiveWatchReport
import com.yy.live.PluginServiceManager
import com.yy.yylite.baseapi.services.IAppService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

object WatchLiveReportHelper : NotificationListener {

    const val TAG = "WatchLiveReportHelper"

    /**
     * Read once on first use from the live plugin service, or 5 when that service is null, and
     * then kept for the life of the process.
     */
    val interval by lazy {
        PluginServiceManager.livePluginService?.getLiveWatchReportInterval() ?: 5
    }

    /**
     * Foreground seconds since the last join. The ticking coroutine updates it, and join and leave
     * reset it.
     */
    private var countDownSecond = 0

    /**
     * The single ticking job. It is replaced on each join.
     */
    private var mCountDownReportJob: Job? = null

    fun init() {
        KLog.d(TAG) { "[init]" }
        NotificationCenter.instance().registerNotification(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this)
        NotificationCenter.instance().registerNotification(LiveNotificationDef.ON_LEAVE_CHANNEL, this)
    }

    override fun notify(notification: Notification2) {
        when (notification.id) {
            // A notification whose obj is not a ChannelInfo is ignored, so no timer starts.
            LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED -> {
                (notification.obj as? ChannelInfo)?.also(::onJoinChannel)
            }
            LiveNotificationDef.ON_LEAVE_CHANNEL -> {
                onLeaveChannel()
            }
        }
    }

    private fun onJoinChannel(channelInfo: ChannelInfo) {
        KLog.i(TAG) { "[onJoinChannel]" }
        // Resetting and cancelling first means joining again without leaving never leaves two
        // timers counting into the same variable.
        countDownSecond = 0
        mCountDownReportJob?.cancel()
        mCountDownReportJob = GlobalScope.launch(CoroutinesTask.UI) {
            while (true) {
                ensureActive()
                delay(1000)
                ensureActive()
                // A missing app service or null isForeground counts as background. The second is
                // then skipped, but the counter keeps its value and polling continues.
                val isForeground = (PluginServiceManager.routerService.getService("/app/AppService") as IAppService?)?.isForeground?.value ?: false
                if (isForeground) {
                    // With interval 5, reports go out at 5, 10 and 15 foreground seconds, and
                    // background time only pauses the count.
                    countDownSecond++
                    if (countDownSecond % interval == 0) {
                        // A child of the ticking job, so a slow send never delays the next tick,
                        // and cancelling the job also cancels reports in flight.
                        async {
                            sendReport(channelInfo, countDownSecond)
                        }
                    }
                }
            }
        }
    }

    /**
     * Without the protocol service nothing is sent and the log shows failure.
     */
    suspend fun sendReport(info: ChannelInfo, second: Int) {
        val yyProtocolService = PluginServiceManager.routerService.getService("/app/YYLiteProtocolService") as IYYLIteProtocolCoreService?
        val resp = if (yyProtocolService == null) {
            null
        } else {
            val entInfoReq = LiveWatchReport.LiveWatchListenerReq()
            entInfoReq.sid = info.topSid
            entInfoReq.ssid = info.subSid
            entInfoReq.uid = 0
            entInfoReq.tmpId = info.templateId
            entInfoReq.biz = ""
            entInfoReq.interval = interval
            // Cumulative foreground seconds, while interval gives the step between reports.
            entInfoReq.allTime = second
            entInfoReq.extendInfo = HashMap()
            entInfoReq.extendInfo["os"] = "1"
            entInfoReq.extendInfo["osVersion"] = Build.VERSION.RELEASE
            val versionInfo = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
            entInfoReq.extendInfo["yyVersion"] = versionInfo.getVersionNameWithoutSnapshot()
            entInfoReq.extendInfo["model"] = Build.MODEL
            entInfoReq.extendInfo["channel"] = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)
            entInfoReq.extendInfo["imei"] = ApiHolder.instance.properties.getImei()
            entInfoReq.extendInfo["mac"] = ApiHolder.instance.properties.getMac()
            entInfoReq.extendInfo["ip"] = NetworkUtils.getLocalIpAddress()
            yyProtocolService.sendProtocol<LiveWatchReport.LiveWatchListenerResp>(entInfoReq, LiveWatchReport.LiveWatchListenerResp::class.java)
        }
        KLog.d(TAG) { "[sendReport] second:$second isSuccess:${resp != null && resp.code == 0}" }
    }

    /**
     * The notification registrations stay in place, so a later join starts counting again from
     * zero.
     */
    private fun onLeaveChannel() {
        KLog.i(TAG) { "[onLeaveChannel]" }
        countDownSecond = 0
        mCountDownReportJob?.cancel()
    }

}
