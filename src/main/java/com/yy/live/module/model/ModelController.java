/*
 * Routes channel-level events to the model singletons and turns what they build into chat
 * messages. Live SDK events arrive at the @ClassAnnotation methods, notification-center events
 * arrive at notify, and protocol broadcasts arrive through mIYYProtocolCallBack. Each event is
 * passed to NoticeModel, PublicChatModel, SubscribeModel or MicModel together with mCallBack. The
 * models hand ChannelMessage objects back through mCallBack, which posts them as
 * APPEND_CHANNEL_MESSAGE messages. Subscribe notifications and the two broadcast registrations are
 * active only between onJoinChannalSuccessed and onLeaveChannel. The video-info message, the live
 * events and user notifications are registered once, in the constructor.
 */
package com.yy.live.module.model;

import android.os.Message;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.appbase.subscribe.event.SubscribeBroadcastRspEvent;
import com.yy.base.logger.MLog;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.model.protocol.PublicChatBroadcastProtocol;
import com.yy.live.module.model.callback.AppendChannelMsgCallBack;
import com.yy.live.module.noble.model.NNobleProtocol;
import com.yy.live.msg.LiveMsgDef;
import com.yy.mobile.dispatcher.ClassAnnotation;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi;
import com.yy.mobile.sdkwrapper.yylive.event.KickoffSubChannel;
import com.yy.mobile.sdkwrapper.yylive.event.Kickoff;
import com.yy.mobile.sdkwrapper.yylive.event.MicUpdate;
import com.yy.yylite.user.event.RequestBasicUserInfoEventArgs;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

/**
 * 此类负责处理频道模块各子模块逻辑
 *
 */
public class ModelController extends BaseLiveWindowController {
    /**
     * Every model call in this class gets this one callback, so it is the single path by which
     * model-built ChannelMessages leave this controller. Each message is wrapped in a new Message
     * whose what is APPEND_CHANNEL_MESSAGE and sent through this controller's sendMessage.
     */
    private AppendChannelMsgCallBack mCallBack = new AppendChannelMsgCallBack() {

        @Override
        public void appendChannelMsg(ChannelMessage obj) {
            Message message = new Message();
            message.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
            message.obj = obj;
            sendMessage(message);
        }
    };

    /**
     * Registered for the enter-channel and noble-enter broadcasts in onJoinChannalSuccessed. Only
     * onReceive does work, and it forwards to handleEntProtocol.
     */
    private IYYProtocolCallBack mIYYProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceiveWithContext(IEntProtocol protocol, EntContextV2 context) {

        }

        @Override
        public void onReceive(IEntProtocol protocol) {
            handleEntProtocol(protocol);
        }

        @Override
        public void onError(IEntProtocol protocol, EntError error) {

        }
    };

    /**
     * These registrations happen once per controller and are not undone in onLeaveChannel, unlike
     * the subscribe observer and the broadcast callbacks.
     */
    public ModelController(BaseEnv owner) {
        super(owner);
        registerMessage(LiveMsgDef.LIVE_MAIN_VIDEO_INFO);
        LiveHandler.subscribeEvents(ChannelModel.instance);
        // The @ClassAnnotation methods below are keyed by event class for this subscription.
        LiveHandler.subscribeEvents(this);
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER, this);
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // obj is cast to Long and unboxed into setMainVideoUid, so the sender must supply a
        // non-null Long. The message still goes on to the superclass afterwards.
        if(msg.what == LiveMsgDef.LIVE_MAIN_VIDEO_INFO) {
            MicModel.instance.setMainVideoUid((Long)msg.obj);
        }
        return super.handleMessageSync(msg);
    }



    /**
     * Dispatch is by the (max type, min type) pair, and each cast depends on that pair matching
     * the registered broadcast class. A protocol that matches neither pair is ignored.
     */
    private void handleEntProtocol(IEntProtocol protocol) {
        if (protocol.getMinType().equals(PublicChatBroadcastProtocol.MsgMinType.MIN_TYPE_ENTERCHANNEL_BROADCAST)
                && protocol.getMaxType().equals(PublicChatBroadcastProtocol.MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST)) {
            PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast et = (PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast) protocol;
            PublicChatModel.instance.onReceiverEvent(et,mCallBack);
        } else if(protocol.getMaxType().equals(NNobleProtocol.NobleEnterBroadCast.MaxType)
                &&protocol.getMinType().equals(NNobleProtocol.NobleEnterBroadCast.MinType)){
            //贵族进房间
            NNobleProtocol.NobleEnterBroadCast broadCast = (NNobleProtocol.NobleEnterBroadCast) protocol;
            PublicChatModel.instance.onReceiverNobleEvent(broadCast,mCallBack);
        }
    }

    @ClassAnnotation(handlerClass = Kickoff.class)
    public void handleKickOffnotifyEventArgs(Kickoff et) {
        // Only kickoffs of another user while logged in reach NoticeModel. A kickoff of the
        // current user, or any kickoff while logged out, is only logged. For example, when logged
        // in as uid 100, an event for uid 200 is forwarded and an event for uid 100 is logged.
        if ((LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() == et.getUid()) || !LoginUtil.INSTANCE.isLogined()) {
            MLog.info("AbstractController", "onETSessKickoff user uid " + et.getUid() + " topSid " + et.getTopSid() + " sid " + et.getSid() +
                    " amdin " + et.getAdmin() + " toCh " + et.getToSubSid()
                    + " reason " + et.getReason() + " et.kickType " + et.getKickType() + " et.secs " + et.getSecs());
        } else {
            //收到踢人消息
            NoticeModel.instance.onReceiver(et, mCallBack);
        }
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        // SUBSCRIBE notifications arrive only while in a channel, because the observer is added on
        // join and removed on leave. USER notifications are observed from construction onward.
        if (notification.id == NotificationIdDef.SUBSCRIBE) {
            if (notification.data instanceof SubscribeBroadcastRspEvent) {
                SubscribeBroadcastRspEvent event = (SubscribeBroadcastRspEvent) notification.data;
                SubscribeModel.instance.onReceiver(event,mCallBack);
            }
        } else if (notification.id == NotificationIdDef.USER) {
            if (notification.data instanceof RequestBasicUserInfoEventArgs) {
                //收到用户信息请求
                MicModel.instance.onRequestBasicUserInfo((RequestBasicUserInfoEventArgs) notification.data);
            }
        }
    }

    @ClassAnnotation(handlerClass = KickoffSubChannel.class)
    public void onKickOffSubChannelNotifyEventArgs(KickoffSubChannel args) {
        // Unlike the Kickoff handler, nothing is filtered here; NoticeModel itself drops events
        // about the logged-in user.
        NoticeModel.instance.onReceiver(args,mCallBack);
    }

    @ClassAnnotation(handlerClass = MicUpdate.class)
    public void onMicStatusChangeEventArgs(MicUpdate et) {
        MicModel.instance.onEvent(et);
    }

    @Override
    protected void onJoinChannalSuccessed(ChannelInfo channelInfo) {
        // The null check on the protocol service means the broadcasts are simply not subscribed
        // when that service is absent. MicModel is still told about the join either way.
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.SUBSCRIBE, this);
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast.class, mIYYProtocolCallBack);
            //贵族进房间
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(NNobleProtocol.NobleEnterBroadCast.class, mIYYProtocolCallBack);
        }
        MicModel.instance.joinChannelSuccess(channelInfo);
        // The forbidden-status query is sent only when logged in. It uses the current channel from
        // ChannelModel rather than the channelInfo argument.
        if(LoginUtil.INSTANCE.isLogined()){
            ChannelInfo channel = ChannelModel.instance.getCurrentChannelInfo();
            LiveProtocolApi.LiveProtocolApiHolder.getApi()
                    .queryUserForbidden(LoginUtil.INSTANCE.getUid(), channel.topSid, channel.subSid);
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        // Mirrors the join registrations so that subscribe notifications and broadcasts stop after
        // leaving. The channel state in the models is reset after that.
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.SUBSCRIBE, this);
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast.class, mIYYProtocolCallBack);
            //贵族进房间
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(NNobleProtocol.NobleEnterBroadCast.class, mIYYProtocolCallBack);
        }
        ChannelModel.instance.leaveChannel();
        MicModel.instance.leaveChannel();
    }

    @Override
    protected void onChannelViewExited() {

    }
}
