/*
 * Fetches pages of the current channel's online audience over the YY protocol service and hands
 * the parsed entries to the view. Construction registers a broadcast listener for the
 * online-user-list response. Requests go out through requestNobleList, and requestFirst asks for
 * page 1 of 40. Replies arrive later through that listener into handleEntProtocol, which filters
 * by message type and current channel before parsing. onDestroy unregisters the same listener, so
 * the two calls pair up, and clicking an entry opens a user card and reports a statistics event.
 */
package com.yy.live.module.noble.view

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.live.PluginServiceManager
import com.yy.live.core.LiveContentPresenter
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.noble.model.audience.AudienceInfo
import com.yy.live.module.noble.model.audience.AudienceProtocol
import com.yy.live.module.usercard.ShowUserCardInfo
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import java.util.ArrayList

class NobleComponentPresenter(environment: BaseEnv) : LiveContentPresenter<INobleComponent>(environment), INobleComponentPresenter {

    private val mTAG = "NobleComponentPresenter"
    /**
     * Kept as a field so that onDestroy can pass the same instance it registered in init.
     */
    private val mIYYProtocolCallBack: IYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            handleEntProtocol(entProtocol)
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, yyProtocolContext: EntContextV2?) {

        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            KLog.w(mTAG) { "IYYProtocolCallBack onError, entProtocol: $entProtocol, error: $error" }
        }
    }

    init {
        // Responses come back as a broadcast rather than to the send call, so this listener is
        // what feeds handleEntProtocol until onDestroy.
        PluginServiceManager.yyProtocolService?.registerBroadcast(AudienceProtocol.GetOnlineUserListRspV2::class.java, mIYYProtocolCallBack)
    }

    override fun onDestroy() {
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(AudienceProtocol.GetOnlineUserListRspV2::class.java, mIYYProtocolCallBack)
    }

    /**
     * Nothing is returned here, because results come back through the broadcast listener. pageNum
     * is 1-based and turns into an item offset, so page 3 with pageSize 40 sends offset (3-1)*40 =
     * 80 and size 40. With no network the view gets onNetWorkError and no request is sent.
     */
    override fun requestNobleList(pageNum: Int, pageSize: Int) {
        KLog.i(mTAG) { "requestAudienceList pageNo = $pageNum" }
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            mView.onNetWorkError()
            return
        }
        // Channel ids are read at send time, but the reply is later matched against whatever
        // channel is current when it arrives.
        val topCid: Long = ChannelModel.instance.currentChannelInfo.topSid
        val subSid: Long = ChannelModel.instance.currentChannelInfo.subSid
        // A topSid of 0 returns silently, with no view callback and no request.
        if (topCid == 0L) {
            return
        }
        val v = AudienceProtocol.GetOnlineUserListReqV2()
        v.topCid = Uint32(topCid)
        v.subCid = Uint32(subSid)
        v.offset = Uint32((pageNum - 1) * pageSize)
        v.size = Uint32(pageSize)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(v)
    }



    /**
     * A null uid is shown as uid 0 rather than skipping the card.
     */
    override fun onItemClicked(uid: Long?) {
        showUserInfoCard(ShowUserCardInfo(uid ?: 0))
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0017").put("key1", "1"))
    }

    private fun showUserInfoCard(info: ShowUserCardInfo) {
        PluginServiceManager.liveProxyService?.showUserInfoCard(info.uid, info.headIconUrl)
    }

    override fun requestFirst() {
        KLog.i(mTAG) { "requestFirst " }
        requestNobleList(1, 40)
    }

    /**
     * All three checks must pass, and the is-check smart-casts entProtocol for the field reads
     * below. Replies of other types are ignored.
     */
    private fun handleEntProtocol(entProtocol: IEntProtocol?) {
        if (entProtocol?.maxType == AudienceProtocol.MsgMaxType.MSG_MAX_MOBILE_USERINFO &&
                entProtocol?.minType == AudienceProtocol.GetOnlineUserListRspV2.sMinType &&
                entProtocol is AudienceProtocol.GetOnlineUserListRspV2) {
            KLog.i(mTAG) { "rsp.topcid.subSid=${entProtocol.topCid.toLong()}.${entProtocol.subCid.toLong()}, currentChannel.topCid.SubSid=${ChannelModel.instance.currentChannelInfo.topSid}.${ChannelModel.instance.currentChannelInfo.subSid}" }
            // Drops replies whose top and sub channel ids differ from the current channel, for
            // example a page that lands after the user switched channels.
            if (entProtocol.topCid.toLong() == ChannelModel.instance.currentChannelInfo.topSid && entProtocol.subCid.toLong() == ChannelModel.instance.currentChannelInfo.subSid) {
                KLog.i(mTAG) { "onReceiver Data ${entProtocol.userList?.size ?: 0}" }
                // A null userList gives the view an empty list. The second argument is true only
                // when endFlag equals the ISEND constant, which tells the view there are no
                // further pages.
                mView.updateList(parseOnlineList(entProtocol.userList)
                        ?: ArrayList(),
                        entProtocol.endFlag == AudienceProtocol.GetOnlineUserListRspV2.ONLINELIST_ENDFLAG_ISEND)
            }
        }
    }

    /**
     * Returns null only when the input is null. Otherwise each map becomes one AudienceInfo in
     * input order, with showMenu always false, and every field is looked up by its
     * OnlineListItemKey.
     */
    private fun parseOnlineList(onlineList: List<Map<Uint32, String>>?): List<AudienceInfo>? {
        if (onlineList == null) {
            return null
        }
        val result: ArrayList<AudienceInfo> = ArrayList()
        onlineList.forEach {
            val info = AudienceInfo()
            info.showMenu = false
            info.uid = StringUtils.parseLong(it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_UID])
            info.name = it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_NickName]
            var nobleLevel = StringUtils.parseInt(it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_NobleLevel])
            // no noble level given: fall back to the fuOrQi value
            if (nobleLevel <= 0) {
                nobleLevel = StringUtils.parseInt(it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_fuOrQi])
            }
            info.nobleLevel = nobleLevel
            info.guardianLevel = StringUtils.parseInt(it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_GuardianLevel])
            info.portraitIndex = StringUtils.parseInt(it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_systemLogoIdx])
            info.portraitUrl = it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_customLogoUrl]
            info.isAnchor = StringUtils.parseInt(it[AudienceProtocol.OnlineListItemKey.onlineListItemKey_isAnchor])
            result.add(info)
        }
        KLog.i(mTAG) { "jdoe, parseOnlineList: $result" }
        return result
    }
}
