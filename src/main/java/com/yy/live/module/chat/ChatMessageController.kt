/*
 * Feeds channel chat into a MessageModel and forwards the model's output to one external callback.
 * Joining a channel resets the model and lets only notice messages through. About 300 ms after the
 * channel is shown, handleDisplayMessage subscribes to live chat events, opens the gate, asks for
 * history and announces the user's entry. Live texts from other users are throttled to one per 100
 * ms, become priority 2 PublicChatMessage objects and reach the model only while a callback is
 * set. Exiting the view closes the gate, cancels a pending display run and clears the model.
 */
package com.yy.live.module.chat

import android.os.Message
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.VersionUtil
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo
import com.yy.live.PluginServiceManager
import com.yy.live.core.LiveContentWindowController
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.chat.channelmessage.ChannelMessage
import com.yy.live.module.chat.channelmessage.EnterChannelMessage
import com.yy.live.module.chat.channelmessage.GiftChannelMessage
import com.yy.live.module.chat.channelmessage.MergeChannelMessage
import com.yy.live.module.chat.channelmessage.NoticeMessage
import com.yy.live.module.chat.channelmessage.PublicChatMessage
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener
import com.yy.live.module.chat.model.MessageModel
import com.yy.live.module.chat.model.ParserModel
import com.yy.live.module.chat.model.bean.SessOnText
import com.yy.live.module.chat.model.protocol.PublicChatBroadcastProtocol
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.usercard.ShowUserCardInfo
import com.yy.live.msg.LiveMsgDef
import com.yy.mobile.dispatcher.ClassAnnotation
import com.yy.mobile.sdkwrapper.yylive.LiveHandler
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi
import com.yy.mobile.sdkwrapper.yylive.event.ChanText
import com.yy.mobile.sdkwrapper.yylive.event.ChannelHistoryMsgEventArgs
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * <p>   频道里面消息处理
 */
class ChatMessageController(env: BaseEnv) : LiveContentWindowController(env) {

    /**
     * Minimum gap in milliseconds between two accepted live chat texts; a text that arrives sooner
     * is dropped, not queued.
     */
    private val addChannelMsgTime: Long = 100L
    /**
     * Time of the last accepted live text; starting at 0 lets the first text always pass the
     * throttle.
     */
    private var lastChatTextTime: Long = 0

    /**
     * Receives every accepted message; it is init on join and deInit when the view exits.
     */
    private val mMessageModel: MessageModel = MessageModel()

    /**
     * Set through setAppendDataCallback. While null, live, history and appended channel messages
     * are not added to the model, but notice lists still are.
     */
    private var mFlushDataCallBack: IFlushDataCallBack? = null

    // 在 handleDisplayMessage 执行之前只接收公告消息
    private var canReceiverMsg = false

    /**
     * One shared Runnable so removeTask can cancel the same pending run before re-posting and on
     * exit.
     */
    private val handleDisplayMessageRun = Runnable { handleDisplayMessage() }

    /**
     * Returns the cached login user's nickName, or LoginUtil.accountName when the service, user
     * info or nickName is null; the result can still be null.
     */
    private val currentNickName: String?
        get() {
            val userService = PluginServiceManager.userService
            var userNickName: String? = null
            if (userService != null) {
                val userInfo = userService.getCacheLoginUserInfo()
                if (userInfo != null) {
                    userNickName = userInfo.nickName
                    if (userNickName != null) {
                        return userNickName
                    }
                }
            }
            userNickName = LoginUtil.accountName
            return userNickName
        }

    /**
     * Registers the two message ids that dealMessage handles.
     */
    init {
        registerMessage(LiveMsgDef.APPEND_CHANNEL_MESSAGE)
        registerMessage(LiveMsgDef.APPEND_NOTICE_MESSAGE)
    }

    /**
     * Resets the model and closes the gate until handleDisplayMessage runs. The listener only
     * relays model output to mFlushDataCallBack, so output is lost while no callback is set.
     */
    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        KLog.i(TAG) { "onJoinChannalSuccessed" }
        mMessageModel.init()
        canReceiverMsg = false
        mMessageModel.setPublicChatFlushDataListener(object : IPublicChatFlushDataListener {

            override fun setChatData(data : ConcurrentLinkedQueue<ChannelMessage>) {
                if (mFlushDataCallBack != null) {
                    mFlushDataCallBack?.flushChatData(data)
                }
            }

            override fun updateGiftDrawable(msg: GiftChannelMessage) {
                if (mFlushDataCallBack != null) {
                    mFlushDataCallBack?.updateGiftDrawable(msg)
                }
            }

            override fun updateMergeMessage(msg: MergeChannelMessage) {
                if (mFlushDataCallBack != null) {
                    mFlushDataCallBack?.updateMergeMessage(msg)
                }
            }
        })

        // A nickname click opens the user card through a message and reports a statistics event
        // with the current display template id.
        mMessageModel.setNickClickedListener(object : ParserModel.NickNameClickedListener {
            override fun onNickNameClicked(uid: Long) {
                showUserInfoCard(ShowUserCardInfo(uid))
                HiidoStatis.reportEvent(
                    HiidoEvent
                        .obtain()
                        .eventId("51001")
                        .label("0011")
                        .put("key1",StateManager.getInstance().getDisplayTemplate().getHiddoTemplateId())
                )
            }
        })
    }

    /**
     * Order matters: close the gate, deInit the model, then cancel a pending handleDisplayMessage
     * so it cannot resubscribe after exit, then detach the listener and clear the model.
     */
    override fun onChannelViewExited() {
        super.onChannelViewExited()
        KLog.i(TAG) { "onChannelViewExited" }
        canReceiverMsg = false
        mMessageModel.deInit()
        YYTaskExecutor.removeTask(handleDisplayMessageRun)
        mMessageModel.setPublicChatFlushDataListener(null)
        clear()
    }

    /**
     * Drops the LiveHandler subscription made in handleDisplayMessage and empties the shared
     * LiveData.
     */
    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        KLog.i(TAG) { "onLeaveChannel" }
        LiveHandler.unsubscribeEvents(this@ChatMessageController);
        mPublicChatLiveData.value = null;
    }

    /**
     * Sync and async delivery share dealMessage, so the sync caller always gets null.
     */
    override fun handleMessageSync(msg: Message): Any? {
        super.handleMessageSync(msg)
        return dealMessage(msg);
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        dealMessage(msg);
    }

    /**
     * APPEND_CHANNEL_MESSAGE is dropped when no callback is set. Before canReceiverMsg turns true,
     * only NoticeMessage instances are appended.
     */
    private fun dealMessage(msg: Message): Any? {
        when (msg.what) {
            LiveMsgDef.APPEND_CHANNEL_MESSAGE -> {
                val channelMessage = msg.obj as ChannelMessage
                KLog.i(TAG) { "[dealMessage] channelMessage = $channelMessage" }
                if (mFlushDataCallBack != null) {
                    if(canReceiverMsg){
                        mMessageModel.appendChannelMessage(channelMessage)
                    }else if(channelMessage is NoticeMessage){
                        mMessageModel.appendChannelMessage(channelMessage)
                    }
                }
            }
            // The notice list goes to the front of the model whatever the callback or gate state;
            // obj must be a List of ChannelMessage or the cast throws.
            LiveMsgDef.APPEND_NOTICE_MESSAGE -> {
                val noticeList = msg.obj as List<ChannelMessage>
                mMessageModel.addNoticeMessageToFirst(noticeList)
            }
        }
        return null;
    }

    /**
     * Sends a message instead of opening the card directly; the handler registered for
     * LIVE_CHANNEL_SHOW_USER_INFO_CARD shows it.
     */
    private fun showUserInfoCard(info: ShowUserCardInfo) {
        val message = Message.obtain()
        message.what = LiveMsgDef.LIVE_CHANNEL_SHOW_USER_INFO_CARD
        message.obj = info
        sendMessage(message)
    }

    /**
     * Called for each ChanText event once handleDisplayMessage has subscribed. The LiveData sees
     * every text, including the user's own, while the model sees only other users' texts that pass
     * the throttle.
     */
    @ClassAnnotation(handlerClass = ChanText::class)
    fun onReceiveChannelMsgEventArgs(args: ChanText) {
        val text = toSessOnText(args)

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "receiver a text msg nickname: %s, text: %s ", text.nickname, text.text)
        }

        // Set before the own-uid check and throttle, so observers get texts that the model later
        // drops.
        mPublicChatLiveData.value = args

        // 当前人员的消息不处理
        if (LoginUtil.isLogined() && args.uid() == LoginUtil.getUid()) {
            return
        }
        // Example: last=1000 and a text at 1050 gives 50 < 100, so it is dropped; a text at 1100
        // is accepted and last becomes 1100. The second condition accepts a text and resets last
        // if the clock went backwards.
        val currentSequenceTime = System.currentTimeMillis()
        if (currentSequenceTime - lastChatTextTime >= addChannelMsgTime || lastChatTextTime > currentSequenceTime) {
            lastChatTextTime = currentSequenceTime
            updateCurrentChannelMessage(text)
            MLog.info(TAG, "updateCurrentChannelMessage")
        }
    }

    /**
     * History texts skip the throttle and the own-uid check. Each becomes a priority 2
     * PublicChatMessage like live text, and a null or empty list is only logged.
     */
    @ClassAnnotation(handlerClass = ChannelHistoryMsgEventArgs::class)
    fun onReceiveChannelHistoryMsgEventArgs(args: ChannelHistoryMsgEventArgs) {
        if (args.historyMsgs == null || args.historyMsgs.isEmpty()) {
            MLog.info(TAG, "on ReceiveChannelHistoryMsgEventArgs size = 0")
            return
        }
        MLog.info(TAG, "on ReceiveChannelHistoryMsgEventArgs" + args.historyMsgs.size)

        for (historyMsg in args.historyMsgs) {
            val publicChatMessage = PublicChatMessage()
            publicChatMessage.uid = historyMsg.uid
            publicChatMessage.sid = historyMsg.sid
            publicChatMessage.nickname = historyMsg.nickname
            publicChatMessage.text = historyMsg.text
            publicChatMessage.priority = 2

            if (mFlushDataCallBack != null) {
                mMessageModel.filterMessage(publicChatMessage)
            }
        }
    }

    fun refresh() {
        if (mMessageModel != null) {
            mMessageModel.refresh()
        }
    }

    /**
     * Public entry that repeats the own-uid check for callers other than
     * onReceiveChannelMsgEventArgs. The message sid comes from subSid, while history uses the
     * event's sid.
     */
    fun updateCurrentChannelMessage(etSessOnText: SessOnText?) {
        if (etSessOnText == null) {
            return
        }

        // 当前人员的消息不处理
        if (LoginUtil.isLogined() && etSessOnText.uid == LoginUtil.getUid()) {
            return
        }

        val publicChatMessage = PublicChatMessage()
        publicChatMessage.uid = etSessOnText.uid
        publicChatMessage.sid = etSessOnText.subSid
        publicChatMessage.nickname = etSessOnText.nickname
        publicChatMessage.text = etSessOnText.text
        publicChatMessage.priority = 2

        if (mFlushDataCallBack != null) {
            mMessageModel.filterMessage(publicChatMessage)
        }
    }

    /**
     * Copies the ids and text, then copies extInfo entry by entry by index, so an empty extInfo
     * leaves the target's extInfo untouched.
     */
    protected fun toSessOnText(eventArgs: ChanText): SessOnText {
        val sessOnText = SessOnText()
        sessOnText.topSid = eventArgs.topSid()
        sessOnText.setASid(eventArgs.aSid())
        sessOnText.ctx = eventArgs.ctx()
        sessOnText.subSid = eventArgs.subSid()
        sessOnText.uid = eventArgs.uid()
        sessOnText.nickname = eventArgs.nickname()
        sessOnText.text = eventArgs.text()
        for (i in 0 until eventArgs.extInfo().size()) {
            val key = eventArgs.extInfo().keyAt(i)
            sessOnText.extInfo.append(key, eventArgs.extInfo().get(key))

        }
        return sessOnText
    }


    /**
     * Runs on the main thread 300 ms after the channel is shown. Unsubscribing before subscribing
     * means that a repeated run does not add a second subscription.
     */
    private fun handleDisplayMessage() {
        MLog.info(TAG, "handleDisplayMessage")

        LiveHandler.unsubscribeEvents(this@ChatMessageController);
        LiveHandler.subscribeEvents(this@ChatMessageController);
        // Opened before appendMySelfEnterMessage so that the user's own enter message passes the
        // gate in dealMessage whatever its type.
        canReceiverMsg = true

        // Current channel ids used for the history request; history results arrive in
        // onReceiveChannelHistoryMsgEventArgs.
        val topSid = ChannelModel.instance.getCurrentChannelInfo().topSid
        val subSid = ChannelModel.instance.getCurrentChannelInfo().subSid

        LiveProtocolApi.getApi().requestHistoryMsg(topSid, subSid)

        sendEnterChannelRequest()

        enterChannelTextRequest()

        appendMySelfEnterMessage()
    }


    /**
     * 通知服务器，加入了某个频道
     */
    private fun sendEnterChannelRequest() {
        // Fills uid, nick, then the base device fields. If a put throws, the remaining fields are
        // skipped but the request is still sent.
        val pEnterChannelReq = PublicChatBroadcastProtocol.PMobileEnterChannelReq()
        try {
            pEnterChannelReq.jsonStr.put("uid", LoginUtil.getUid())
            pEnterChannelReq.jsonStr.put("nick", currentNickName)
            setBaseData(pEnterChannelReq.jsonStr)
        } catch (e: Exception) {
            MLog.error(this, e.message)
        }

        KLog.i(TAG) { "sendEnterChannelRequest: $pEnterChannelReq" }

        // Without the protocol service or its core, the request is silently not sent.
        val yyPService = PluginServiceManager.yyProtocolService
        if (yyPService != null) {
            val yyProtocolCore = yyPService.getYYProtocolCore()
            yyProtocolCore?.send(pEnterChannelReq)
        }
    }

    /**
     * Builds the same request type as sendEnterChannelRequest but only for logged-in users. It
     * writes the base fields first and adds aid from the current top mic, so a logged-in user
     * sends two enter requests per display run.
     */
    private fun enterChannelTextRequest() {
        val loginUtil = LoginUtil.isLogined()
        if (!loginUtil) {
            return
        }

        val pChannelText = PublicChatBroadcastProtocol.PMobileEnterChannelReq()
        try {
            setBaseData(pChannelText.jsonStr)
            pChannelText.jsonStr.put("uid", LoginUtil.getUid())
            pChannelText.jsonStr.put("nick", currentNickName)
            pChannelText.jsonStr.put("aid", MicModel.instance.getCurrentTopMicId())
        } catch (e: Exception) {
            MLog.error(TAG, e.message)
        }

        KLog.i(TAG) { "enterChannelTextRequest: $pChannelText" }

        val yyPService = PluginServiceManager.yyProtocolService
        if (yyPService != null) {
            val yyProtocolCore = yyPService.getYYProtocolCore()
            yyProtocolCore?.send(pChannelText)
        }
    }

    /**
     * Builds the local "来了" entry notice for a logged-in user and routes it through
     * APPEND_CHANNEL_MESSAGE. There it is appended only if a callback is set.
     */
    private fun appendMySelfEnterMessage() {
        if (!LoginUtil.isLogined()) {
            return
        }

        val eCMessage: EnterChannelMessage = EnterChannelMessage()
        eCMessage.mChannelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
        val nickName = currentNickName
        eCMessage.text = "${nickName} 来了"
        eCMessage.nickname = nickName
        eCMessage.spannable = SpannableStringBuilder(eCMessage.text)
        eCMessage.uid = LoginUtil.getUid()
        val message = Message()
        message.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        message.obj = eCMessage
        sendMessage(message)
    }

    /**
     * A zero uid or a zero topSid, meaning no current channel, skips the query; otherwise it asks
     * for one user's data.
     */
    fun requestChannelUserInfos(channelUid: Long) {
        val currentChannelInfo = ChannelModel.instance.getCurrentChannelInfo()
        if (channelUid == 0L || currentChannelInfo.topSid == 0L) {
            return
        }
        MLog.info(TAG, "requestChannelUserInfos channelUid = $channelUid")
        LiveProtocolApi.getApi().queryUserStruct(currentChannelInfo.topSid, longArrayOf(channelUid))
    }

    /**
     * Passing null stops both forwarding of model output and adding of channel and chat messages.
     */
    fun setAppendDataCallback(flushDataCallBack: IFlushDataCallBack?) {
        mFlushDataCallBack = flushDataCallBack
    }

    fun clear() {
        mMessageModel.clear()
    }

    /**
     * Implemented by the display side; each method is called from the model listener installed in
     * onJoinChannalSuccessed.
     */
    interface IFlushDataCallBack {
        fun flushChatData(channelMessages: ConcurrentLinkedQueue<ChannelMessage>)
        fun updateGiftDrawable(msg: GiftChannelMessage)
        fun updateMergeMessage(msg: MergeChannelMessage)
    }

    /**
     * Removing before posting keeps at most one pending display run when the channel is shown
     * twice within 300 ms.
     */
    override fun onJoinChannelSuccessedAndShown() {
        super.onJoinChannelSuccessedAndShown()
        KLog.i(TAG) { "onJoinChannelSuccessedAndShown" }

        YYTaskExecutor.removeTask(handleDisplayMessageRun)
        YYTaskExecutor.postToMainThread(handleDisplayMessageRun, 300)
    }

    /**
     * Adds device fields and fixed client values. Only the nested extInfo step has its own catch;
     * other put failures propagate to the caller's catch.
     */
    private fun setBaseData(jsonStr: JSONObject) {
        jsonStr.put("mac", SensitiveInfo.macAddress)
        jsonStr.put("imei", SensitiveInfo.imei)
        jsonStr.put("source", "official")
        val localVer = VersionUtil.getLocalVer(mContext)
        jsonStr.put("version", localVer.versionNameWithoutSnapshot)
        jsonStr.put("isIos", "0")
        try {
            val extInfo = JSONObject()
            extInfo.put("fromAppId", "yylite")
            jsonStr.put("extInfo", extInfo)
        } catch (e: Throwable) {
            KLog.e(TAG, e)
        }
    }

    companion object {
        const val TAG = "ChatMessageController"
        /**
         * Lives in the companion object, so all instances share it. It holds the latest received
         * text and is set to null on leave.
         */
        val mPublicChatLiveData = MutableLiveData<com.yy.mobile.sdkwrapper.yylive.chat.ChanText>()
    }
}
