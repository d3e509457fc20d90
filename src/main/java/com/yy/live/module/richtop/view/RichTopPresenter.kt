package com.yy.live.module.richtop.view

import android.os.Message
import com.yy.appbase.events.AppEventCodes
import com.yy.appbase.login.LoginManager
import com.yy.appbase.service.ProtocolCallback
import com.yy.appbase.service.ServiceManager
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.Logger
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.NumberUtils
import com.yy.base.utils.network.NetworkUtil
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.EventCenter
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.live.constants.ActConstants
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.event.noble.OnQueryNobleInfoByUidsEvent
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.richtop.model.RichTopInfo
import com.yy.live.module.richtop.model.RichTopProtocol
import com.yy.live.module.usercard.UserCardClickEvent
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.request.RequestParam
import com.yy.yyprotocol.base.protos.EntProtocol
import com.garvato.core.channel.ChannelState

/**
 * Presenter for the weekly rich list. Its constructor subscribes to the week-rank response and to
 * noble-info results. topInfoList always holds the last accepted ranking.
 */
class RichTopPresenter(environment: BaseEnvironment, mServiceManager: ServiceManager)
    : LiteMvpPresenter<RichTopView>(environment, mServiceManager), RichTopPresenterContract {
    private val tag = "RichTopPresenter"
    internal val topInfoList: MutableList<RichTopInfo> = ArrayList()
    /**
     * 是否请求贵族信息
     */
    internal var nobleQueryPending = true
    private val nobleInfoList = ArrayList<Map<String, String>>()

    private val queryWeekRankCallback: ProtocolCallback = object : ProtocolCallback {
        override fun onReceive(entProtocol: EntProtocol?) {
            if (entProtocol?.maxType() == RichTopProtocol.QueryWeekRankRsp.MAX_TYPE &&
                    entProtocol?.minType() == RichTopProtocol.QueryWeekRankRsp.MIN_TYPE) {
                Logger.info(tag) { "[handleYYPReceiver] receiver data" }
                val richTopRes = entProtocol as RichTopProtocol.QueryWeekRankRsp
                val result = richTopRes.result
                val sid = richTopRes.topSid
                val ssid = richTopRes.subSid

                // Only a successful result for the channel the user is in now is shown. A late
                // reply for a previous channel is dropped, so it cannot overwrite the current
                // list.
                if (result.toInt() == 0 && isCurrentChannel(sid, ssid)) {
                    parseRichTopList(richTopRes.rankList)
                    mvpView.setTopInfoList(topInfoList)

                    //查询贵族信息
                    if (nobleQueryPending) {
                        // The flag is cleared before the query is sent, so later ranking refreshes
                        // skip the noble lookup until resetNobleQueryFlag() sets it again.
                        nobleQueryPending = false
                        val qryUids = ArrayList<Uint32>()
                        for (info in topInfoList) {
                            qryUids.add(Uint32(info.uid))
                        }
                        // The trailing 1 is the reason value that notify() checks for. Both must
                        // change together.
                        NobleModel.instance.queryNobleInfoByUidsFromServer(LoginManager.getUid(), qryUids, 1)
                    }
                }
            }
        }

        override fun onError(entProtocol: EntProtocol?, error: EntError?) {

        }

        override fun onTimeout(entProtocol: EntProtocol?, requestParam: RequestParam?) {
        }

    }

    init {
        mServiceManager.yyProtocolService.registerCallback(RichTopProtocol.QueryWeekRankRsp::class.java, queryWeekRankCallback)
        EventCenter.getInstance().registerListener(AppEventCodes.ON_QUERY_NOBLE_INFO_BY_UIDS, this)
    }


    override fun notify(notification: EventIdFactory) {
        super.notify(notification)
        when (notification.id) {
            AppEventCodes.ON_QUERY_NOBLE_INFO_BY_UIDS -> {
                val nobleInfoEvent = notification.body as OnQueryNobleInfoByUidsEvent
                // 与排行榜发起的贵族查询类型一致
                if (nobleInfoEvent.reason == 1) {
                    // Every matching event adds to nobleInfoList, and the view receives the whole
                    // collected list each time.
                    nobleInfoList.addAll(nobleInfoEvent.nobleInfos)
                    mvpView.setNobleInfo(nobleInfoList)
                }
            }
        }
    }

    override fun resetNobleQueryFlag() {
        nobleQueryPending = true
    }

    override fun requestData() {
        Logger.info(tag) { "[requestData]" }
        // Without a network no request is sent, and the view is told after 500 ms on the main
        // thread.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            TaskExecutor.postToMainThread({
                mvpView.onNetworkUnavailable()
            }, 500L)
            return
        }

        //网络可用且在频道内,才发请求
        if (ChannelModel.instance.channelState() != ChannelState.In_Channel) {
            Logger.info(tag) { "[requestData] current not in channel" }
            return
        }

        val protocol = RichTopProtocol.QueryWeekRankReq()
        // Asks the server for 10 entries.
        protocol.rankCount = Uint32(10)
        protocol.sid = Uint32(0)

        mServiceManager.yyProtocolService.sender().send(protocol)

    }

    override fun showUserCard(uid: Long) {
        val userCardClickEvent = UserCardClickEvent(uid)
        val message = Message.obtain()
        message.what = ActConstants.SHOW_USER_CARD
        message.obj = userCardClickEvent
        sendMessage(message)
        // The template is read synchronously after the user-card message is posted. The report is
        // sent only when a ChannelDisplayTemplate comes back.
        val template = sendMessageSync(ActConstants.GET_CHANNEL_DISPLAY_TEMPLATE)
        if (template is ChannelDisplayTemplate) {
            HiidoReporter.report(HiidoEventBuilder.obtain()
                    .eventId("51001")
                    .label("0016")
                    .put("key1", template.templateId()))
        }
    }

    companion object {
        @JvmStatic
        fun isCurrentChannel(sid: Long, ssid: Long): Boolean {
            if (sid == ChannelModel.instance.currentChannelInfo().topSid && ssid == ChannelModel.instance.currentChannelInfo().subSid)
                return true
            else
                return false
        }

        /**
         * The list is cleared first, so a null or empty ranking leaves it empty, and the caller
         * then shows an empty list. Entries keep the order of the response.
         */
        fun RichTopPresenter.parseRichTopList(richTopList: List<Map<Uint32, String>>?) {
            topInfoList.clear()
            if (richTopList == null) {
                return
            }
            if (richTopList.isEmpty())
                return

            for (richTop in richTopList) {
                val richTopInfo = RichTopInfo()
                richTopInfo.uid = NumberUtils.parseLong(richTop[RichTopProtocol.KEY_UID])
                richTopInfo.nick = richTop[RichTopProtocol.KEY_NICK]
                richTopInfo.logo = richTop[RichTopProtocol.KEY_LOGO]
                richTopInfo.description = richTop[RichTopProtocol.KEY_DESCRIPTION]
                richTopInfo.rank = NumberUtils.parseInt(richTop[RichTopProtocol.KEY_RANK])
                richTopInfo.contribution = NumberUtils.parseInt(richTop[RichTopProtocol.KEY_CONTRIBUTION])
                richTopInfo.level = NumberUtils.parseInt(richTop[RichTopProtocol.KEY_LEVEL])
                richTopInfo.gender = NumberUtils.parseInt(richTop[RichTopProtocol.KEY_GENDER])
                // nobleId is kept as the raw string stored under key 8008.
                richTopInfo.nobleId = richTop[Uint32(8008)]
                topInfoList.add(richTopInfo)
                if (RuntimeContext.azc) {
                    Logger.info(tag) { "[parseRichTop] richTopInfo =" + richTopInfo }
                }
            }

        }
    }
}
