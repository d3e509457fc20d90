/*
 * Loads the weekly rich ranking for the channel the user is currently in, and hands it to the view
 * along with noble info for the ranked users. requestData sends a week-rank request only when the
 * network is up and the user is in a channel. The reply arrives later through
 * queryWeekRankCallback, which rebuilds topInfoList with parseRichTopList and, while
 * nobleQueryPending is set, asks NobleModel about the ranked uids. Those noble results come back
 * as a notification in notify and are appended to nobleInfoList before the view gets them.
 */
package com.yy.live.module.richtop.view

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.Logger
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.NumberUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.PluginServiceManager
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.event.noble.OnQueryNobleInfoByUidsEvent
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.richtop.model.RichTopInfo
import com.yy.live.module.richtop.model.RichTopProtocol
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.garvato.core.channel.ChannelState

/**
 * Presenter for the weekly rich list. Its constructor subscribes to the week-rank response and to
 * noble-info results, onDestroy unsubscribes. topInfoList always holds the last accepted ranking.
 */
class RichTopPresenter(environment: BaseEnv)
    : LiteMvpPresenter<IRichTopComponent>(environment), IRichTopPresenter {
    private val tag = "RichTopPresenter"
    internal val topInfoList: MutableList<RichTopInfo> = ArrayList()
    /**
     * 是否请求贵族信息
     */
    internal var nobleQueryPending = true
    /**
     * Noble entries gathered from every accepted noble-info notification; this code only appends
     * to it, so the view always receives the accumulated list.
     */
    private val nobleInfoList = ArrayList<Map<String, String>>()

    /**
     * Receives every week-rank broadcast registered in init and cannot tell which request a reply
     * answers, so it filters by type pair, result code and channel ids.
     */
    private val queryWeekRankCallback: IYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            // The max/min type pair check guards the unchecked cast below; any other protocol
            // reaching this callback is ignored.
            if (entProtocol?.maxType == RichTopProtocol.QueryWeekRankRsp.sMaxType &&
                    entProtocol?.minType == RichTopProtocol.QueryWeekRankRsp.sMinType) {
                Logger.info(tag, RichTopPresenterOnReceiveLog)
                val richTopRes = entProtocol as RichTopProtocol.QueryWeekRankRsp
                val result = richTopRes.result
                val sid = richTopRes.cid
                val ssid = richTopRes.subCid

                // Only a zero result for the channel the user is in now is accepted; a reply for
                // channel 100/200 while the user sits in 100/201 is dropped, leaving topInfoList
                // and the view unchanged.
                if (result.toInt() == 0 && isCurrentChannel(sid, ssid)) {
                    parseRichTopList(richTopRes.rank)
                    mView.setTopInfoList(topInfoList)

                    //查询贵族信息
                    if (nobleQueryPending) {
                        // The flag is cleared before the query is sent, so later ranking refreshes
                        // skip the noble lookup until onHide() sets it again.
                        nobleQueryPending = false
                        // Uids are taken in ranking order from the freshly parsed list; an empty
                        // ranking still sends a query, with no uids.
                        val qryUids = ArrayList<Uint32>()
                        for (info in topInfoList) {
                            qryUids.add(Uint32(info.uid))
                        }
                        // The last argument is the query type; notify accepts only noble results
                        // whose optType is 1, which pairs those results with this call.
                        NobleModel.instance.queryNobleInfoByUidsFromServer(LoginUtil.getUid(), qryUids, 1)
                    }
                }
            }
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContext: EntContextV2?) {
        }

    }

    init {
        PluginServiceManager.yyProtocolService?.registerBroadcast(RichTopProtocol.QueryWeekRankRsp::class.java, queryWeekRankCallback)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.ONQUERY_NOBLE_INFO_BY_UIDS, this)
    }


    /**
     * super.notify runs first so base handling still happens; the body is cast without a check, so
     * this id must always carry an OnQueryNobleInfoByUidsEvent.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            NotificationIdDef.ONQUERY_NOBLE_INFO_BY_UIDS -> {
                val nobleInfoEvent = notification.body as OnQueryNobleInfoByUidsEvent
                // 与排行榜发起的贵族查询类型一致
                if (nobleInfoEvent.optType == 1) {
                    nobleInfoList.addAll(nobleInfoEvent.list)
                    mView.setNobleInfo(nobleInfoList)
                }
            }
        }
    }

    override fun onHide() {
        nobleQueryPending = true
    }

    override fun onDestroy() {
        super.onDestroy()
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(RichTopProtocol.QueryWeekRankRsp::class.java, queryWeekRankCallback)
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.ONQUERY_NOBLE_INFO_BY_UIDS, this)
    }

    /**
     * Nothing is returned. When offline or outside a channel no request is sent, and otherwise the
     * data arrives later in queryWeekRankCallback.
     */
    override fun requestData() {
        Logger.info(tag, RichTopPresenterRequestDataLog)
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // The offline state is reported to the view on the main thread after a 500 ms delay,
            // not right away.
            YYTaskExecutor.postToMainThread({
                mView.onNetWorkError()
            }, 500L)
            return
        }

        //网络可用且在频道内,才发请求
        if (ChannelModel.instance.currentChannelState != ChannelState.In_Channel) {
            Logger.info(tag, RichTopPresenterRequestDataNotInChannelLog)
            return
        }

        val protocol = RichTopProtocol.QueryWeekRankReq()
        protocol.limit = Uint32(LIMIT)
        protocol.offset = Uint32(OFFSET)

        // If the protocol service or its core is null, nothing is sent and no error reaches the
        // view.
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(protocol)

    }

    /**
     * Opens the user card for the clicked uid, then logs the click with the room's template id.
     */
    override fun onItemClicked(uid: Long) {
        val liveProxy = PluginServiceManager.liveProxyService
        liveProxy?.showUserInfoCard(uid, null)
        // The template is read after the user card is asked for. The report is sent only when the
        // room's live proxy is there to give the template.
        if (liveProxy != null) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("51001")
                    .label("0016")
                    .put("key1", liveProxy.getHiddoTemplateId()))
        }
    }

    companion object {
        @JvmStatic
        fun isCurrentChannel(sid: Long, ssid: Long): Boolean {
            if (sid == ChannelModel.instance.currentChannelInfo.topSid && ssid == ChannelModel.instance.currentChannelInfo.subSid)
                return true
            else
                return false
        }

        /**
         * Written as an extension so it can fill the presenter's topInfoList and use its tag. The
         * list is cleared first, so a null or empty ranking leaves it empty instead of keeping the
         * previous ranking.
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
                // Each entry is a string map keyed by RichTopProtocol constants; numeric fields
                // are parsed with NumberUtils, and text fields fall back to an empty string when
                // the key is absent.
                richTopInfo.uid = NumberUtils.parseLong(richTop[RichTopProtocol.USER_ID])
                richTopInfo.name = richTop[RichTopProtocol.USER_NICK_NAME] ?: ""
                richTopInfo.portraitUrl = richTop[RichTopProtocol.ENT_CH_ACT_LOGO_URL] ?: ""
                richTopInfo.contribution = richTop[RichTopProtocol.ENT_SORT_CONSUME_TOTAL] ?: ""
                richTopInfo.identity = NumberUtils.parseInt(richTop[RichTopProtocol.ENT_SORT_IDENTITY])
                richTopInfo.level = NumberUtils.parseInt(richTop[RichTopProtocol.ENT_SORT_ID_LEVEL])
                richTopInfo.nobleV2Type = NumberUtils.parseInt(richTop[RichTopProtocol.ENT_SORT_ID_NOBLEV2TYPE])
                richTopInfo.nobleV2Level = NumberUtils.parseInt(richTop[RichTopProtocol.ENT_SORT_ID_NOBLEV2LEVEL])
                topInfoList.add(richTopInfo)
                // Per-entry logging happens only in debug builds.
                if (RuntimeContext.isDebug) {
                    Logger.info(tag, RichTopPresenterParseRichTopLog(richTopInfo))
                }
            }

        }
    }
}
