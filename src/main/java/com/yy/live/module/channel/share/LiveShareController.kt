/*
 * Drives live-channel sharing. A LIVE_SHARE message subscribes to server timestamp broadcasts and
 * passes its payload to the presenter, which also takes platform shares, stage-name updates and
 * the clear on leaving a channel. A timestamp response stores the server time in seconds together
 * with the local clock at receipt, then unsubscribes. getTimestamp extrapolates server time from
 * that pair, and reqMobTimestamp asks again when no server time is held or when the helper reports
 * the last one as timed out. A detail-user-info request registers this controller for USER
 * notifications, and the reply for the current top mic user sets the stage name and removes the
 * observer.
 */
package com.yy.live.module.channel.share

import android.os.Message

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.share.SharePlatform
import com.yy.base.utils.FP
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.share.data.MobTimestampProtocol
import com.yy.lite.bizapiwrapper.appbase.share.util.ShareUtil
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.channel.share.presenter.LiveSharePresenter
import com.yy.live.module.model.MicModel
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

class LiveShareController(env: BaseEnv) : BaseLiveWindowController(env), ILiveShareController {

    internal var presenter: LiveSharePresenter = LiveSharePresenter(this,env)
    /**
     * Local clock in seconds when the last server timestamp arrived; zero until the first
     * response.
     */
    private var mClientTimestmap: Long = 0
    /**
     * Server time in seconds from the last response; only a value above zero counts as known.
     */
    private var mServerTimestmap: Long = 0
    /**
     * Only onReceive acts; context and error callbacks do nothing.
     */
    private val mIYYProtocolCallBack = object :IYYProtocolCallBack{
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            handleEntProtocol(entProtocol)
        }
    }
    init {
        registerMessage(LiveMsgDef.LIVE_SHARE)
    }


    override fun handleMessageSync(msg: Message): Any? {

        when(msg.what){
            LiveMsgDef.LIVE_SHARE -> {
                // Registering before the presenter request lets a timestamp response be caught;
                // handleEntProtocol removes the registration after the first matching reply.
                PluginServiceManager.yyProtocolService?.registerBroadcast(MobTimestampProtocol.MobTimestampResp::class.java, mIYYProtocolCallBack)

                presenter.requestCustomLiveShare(msg.obj)
            }
            else -> {

            }
        }
        return super.handleMessageSync(msg)
    }

    override fun onShare(platform: SharePlatform) {
        presenter.sharePlatform(PluginServiceManager.shareService,platform)

    }

    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        presenter.clearData()
    }

    private fun handleEntProtocol(entProtocol: IEntProtocol?) {
        // Both type checks must match before the cast below; any other protocol delivered here is
        // ignored.
        if (entProtocol?.maxType == MobTimestampProtocol.MsgMaxType.MSG_MAX_MOB_TIMESTAMP
                && entProtocol?.minType == MobTimestampProtocol.MsgMinType.MSG_MIN_MOB_TIMESTAMP_RSP) {
            val resp = entProtocol as MobTimestampProtocol.MobTimestampResp
            mClientTimestmap = System.currentTimeMillis()/1000
            mServerTimestmap = resp.ts.toLong()
            MLog.info("AbstractController", "[ServerTimestamp] receive ts=$mServerTimestmap,currentTimestmap=${mClientTimestmap}")
            PluginServiceManager.yyProtocolService?.unRegisterBroadcast(MobTimestampProtocol.MobTimestampResp::class.java, mIYYProtocolCallBack)
        }
    }

    override fun reqMobTimestamp() {
        // With a known server time, a new request is sent only when the helper judges the interval
        // since receipt as timed out; with none known, a request is always sent.
        if (mServerTimestmap > 0) {
            val lastTs = mClientTimestmap
            val currTs = System.currentTimeMillis() /1000
            if (ShareUtil.checkIsTimeOut(lastTs, currTs)) {
                MLog.info("AbstractController", "[ServerTimestamp] reqMobTimestamp ts=${System.currentTimeMillis()/1000}")
                val req = MobTimestampProtocol.MobTimestampReq()
                PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
            }
        } else {
            MLog.info("AbstractController", "[ServerTimestamp] reqMobTimestamp ts=${System.currentTimeMillis()/1000}")
            val req = MobTimestampProtocol.MobTimestampReq()
            PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
        }
    }


    override fun getTimestamp(): Long {
        return if (mServerTimestmap > 0) {
            val currTs = System.currentTimeMillis() / 1000
            // Adds local elapsed seconds to the stored server time, e.g. server 1000 received at
            // local 500, now 530, gives 1030.
            mServerTimestmap + (currTs - mClientTimestmap)
        } else {
            val currTs = System.currentTimeMillis() / 1000
            MLog.warn("AbstractController", "[getTimestamp] mServerTimestmap is not obtain!!!  currentTimestmap=${currTs}")
            // Falls back to local seconds so callers still get a value before any response.
            currTs
        }

    }
    override fun getMainStreamPid(): Long {
        return 0
    }

    override fun requestDetailUserInfo(userId: Long, refreshOnly: Boolean) {
        // The observer is removed then re-added on each request; notify removes it once the top
        // mic user's info arrives.
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().addObserver(NotificationIdDef.USER, this)
        PluginServiceManager.userService?.requestDetailUserInfo(userId, refreshOnly)
    }

    override fun getCacheUserInfoByUid(uid: Long): UserInfo? {
        PluginServiceManager.userService?.let {
            return it.getCacheUserInfoByUid(uid)
        }
        return null
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.notificationId == NotificationIdDef.USER) {
            if (notification.extra is RequestDetailUserInfoEventArgs) {
                val args = notification.extra as RequestDetailUserInfoEventArgs
                // Replies for other users are ignored and leave the observer registered.
                if (args.info.userId == MicModel.instance.getCurrentTopMicId()) {
                    var stageName: String? = ""
                    args.info?.let {
                        // Prefers reserve1, then nickName, else an empty name.
                        stageName = if (!FP.empty(it.reserve1)) {
                            it.reserve1
                        } else if (!FP.empty(it.nickName)) {
                            it.nickName
                        } else {
                            ""
                        }
                    }
                    presenter.setStageName(stageName ?: "")
                    NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this)
                }
            }
        }
    }

    fun onDestory() {

        // Unregisters the timestamp callback for the case where no response arrived to remove it.
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(MobTimestampProtocol.MobTimestampResp::class.java, mIYYProtocolCallBack)
    }
}
