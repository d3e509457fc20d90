/*
 * Connects the noble feature to the YY protocol service, the shared NobleModel singleton and a
 * lazily built NobleComponent view. Requests go out through the protocol core only when the
 * service is present. Replies come back through one callback, and handleEntProtocol routes them by
 * max and min type into NobleModel or a notification. The NobleTypeRsp subscription is made in the
 * constructor, while the other response and broadcast classes are subscribed on joining a channel
 * and dropped on leaving it. A login success, or a growup-card reply for the current user,
 * re-queries the noble task and that user's own noble info.
 */
package com.yy.live.module.noble;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.LiveContentWindowController;
import com.yy.live.module.noble.model.NNobleProtocol;
import com.yy.live.module.noble.model.NobleProtocol;
import com.yy.live.module.noble.model.audience.AudienceProtocol;
import com.yy.live.module.noble.model.bean.NobleInfoBean;
import com.yy.live.module.noble.model.bean.NobleTypeBean;
import com.yy.live.module.noble.view.NobleComponent;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Observes login changes as a LoginStatusObserver and serves INobleController requests; its
 * channel hooks come from LiveContentWindowController.
 */
@FlowModeType(modelID = 12,priority = 5)
public class NobleController extends LiveContentWindowController implements LoginStatusObserver, INobleController {

    private static final String TAG = "NobleController";

    /**
     * Created lazily by getNobleComponent and cleared on app exit; the lifecycle hooks null-check
     * it, so they do nothing until something has asked for it.
     */
    private NobleComponent mNobleComponent;

    /**
     * Set once the first in-channel query of the logged-in user's own noble info has been sent, so
     * later joins skip that query; nothing in this class resets it, not even logout.
     */
    private boolean hasQueryLoginUserNobleInfo;

    /**
     * Subscribes the callback to NobleTypeRsp straight away, so type replies are handled even
     * outside a channel; if the protocol service is null here, that subscription is skipped and
     * not retried by this class.
     */
    public NobleController(BaseEnv env) {
        super(env);
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        NobleModel.instance.register(this);
        if (null != PluginServiceManager.INSTANCE.getYyProtocolService()) {
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(NNobleProtocol.NobleTypeRsp.class, mIYYProtocolCallBack);
        }
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
    }

    /**
     * One callback instance is shared by every subscription, so each unregister call must pass
     * this same object to match its register call; errors are only logged.
     */
    private IYYProtocolCallBack mIYYProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol iEntProtocol) {
            handleEntProtocol(iEntProtocol);
        }

        @Override
        public void onError(IEntProtocol iEntProtocol, EntError entError) {
            MLog.warn(TAG, "IYYProtocolCallBack onError, entProtocol: %s, error: %s", iEntProtocol, entError);
        }

        @Override
        public void onReceiveWithContext(IEntProtocol iEntProtocol, EntContextV2 entContextV2) {

        }
    };

    /**
     * Matches the max type first, then the min type, and each cast relies on the match before it;
     * for example a NobleInfoRsp under MSG_MAX_NOBLE_V2 goes to NobleModel.parseNobleInfo. A
     * protocol that matches no branch is ignored.
     */
    private void handleEntProtocol(IEntProtocol iEntProtocol) {
        if (iEntProtocol.getMaxType().equals(NNobleProtocol.MsgMaxType.MSG_MAX_NOBLE_V2)) {
            if (iEntProtocol.getMinType().equals(NNobleProtocol.NobleTypeRsp.MinType)) {
                //贵族IV类型通知
                NNobleProtocol.NobleTypeRsp nobleTypeRsp = (NNobleProtocol.NobleTypeRsp) iEntProtocol;
                NobleTypeBean bn = nobleTypeRsp.bean;
                MLog.info(TAG, "[handleEntProtocol] NobleTypeRsp bn = %s", bn);
                // The bean is stored in NobleModel only when its uid equals the logged-in uid, but
                // it is posted as UPDATE_ANCHOR_NOBLE_TYPE for every uid, so listeners have to
                // check the uid themselves.
                if (bn != null) {
                    MLog.info(TAG, "[handleEntProtocol] NobleTypeRsp bn.uid = %d LoginUtil.uid = %d", bn.uid, LoginUtil.INSTANCE.getUid());
                    if (bn.uid == LoginUtil.INSTANCE.getUid()) {
                        NobleModel.instance.setUserNobleTypeBean(bn);
                    }

                    NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.UPDATE_ANCHOR_NOBLE_TYPE, bn));
                }
            } else if (iEntProtocol.getMinType().equals(NNobleProtocol.NobleInfoRsp.MinType)) {
                //贵族IV信息通知
                NNobleProtocol.NobleInfoRsp nobleInfoRsp = (NNobleProtocol.NobleInfoRsp) iEntProtocol;
                NobleInfoBean bn = nobleInfoRsp.bean;
                NobleModel.instance.parseNobleInfo(bn);
            } else if (iEntProtocol.getMinType().equals(NNobleProtocol.NobleCommonBC.MinType)) {
                //贵族动效BC
                NNobleProtocol.NobleCommonBC nobleCommonBC = (NNobleProtocol.NobleCommonBC) iEntProtocol;
                NobleModel.instance.onNobleCommon(nobleCommonBC);
            }
        } else if (iEntProtocol.getMaxType().equals(NobleProtocol.PNobleMobQueryInfoByUidsRsp.sMaxType)
                && iEntProtocol.getMinType().equals(NobleProtocol.PNobleMobQueryInfoByUidsRsp.sMinType)) {
            //批量查询贵族信息 回调
            NobleProtocol.PNobleMobQueryInfoByUidsRsp rsp = (NobleProtocol.PNobleMobQueryInfoByUidsRsp) iEntProtocol;
            // Every batch query reply is handed to NobleModel, including the ones this controller
            // sends for the current user with optType 3.
            NobleModel.instance.parserNoble(rsp);

        } else if (iEntProtocol.getMaxType().equals(NobleProtocol.MsgMaxType.MSG_MAX_MOBILE_NOBLE)
                && iEntProtocol.getMinType().equals(NobleProtocol.PMobNobelGrowupCardRsp.sMinType)) {
            //贵族升级，或者升级花费续费
            NobleProtocol.PMobNobelGrowupCardRsp rsp = (NobleProtocol.PMobNobelGrowupCardRsp) iEntProtocol;
            //重新查询自己的贵族信息以及有没有新的任务
            if (rsp.uid.longValue() > 0L && rsp.uid.longValue() == LoginUtil.INSTANCE.getUid()) {
                // Reached only for a positive uid equal to the logged-in uid; for example, a reply
                // for another user, or one with uid 0, triggers nothing. The refresh queries the
                // noble task with false and then the user's own noble info with optType 3, the
                // same pair used after login.
                NobleModel.instance.doQueryNobleTask(false);
                List<Uint32> uids = new ArrayList<>();
                uids.add(new Uint32(LoginUtil.INSTANCE.getUid()));
                queryNobleInfoByUidsFromServer(LoginUtil.INSTANCE.getUid(), uids, 3);
            }
        }
    }

    //向服务器请求贵族类型
    @Override
    public void reqNobleV2Type(long uid) {
        // The reply arrives later as a NobleTypeRsp broadcast on the callback; if the protocol
        // service is null, the request is dropped without any log.
        MLog.info(TAG, "reqNobleV2Type: %d", uid);
        NNobleProtocol.NobleTypeReq req = new NNobleProtocol.NobleTypeReq();
        req.uid = new Uint32(uid);
        if (null != PluginServiceManager.INSTANCE.getYyProtocolService()) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }

    //向服务器请求贵族信息
    @Override
    public void reqNobleV2Info(long uid) {
        // Follows the same pattern as reqNobleV2Type, but the NobleInfoRsp reply is subscribed
        // only while in a channel, so a reply that arrives outside a channel is not routed here.
        NNobleProtocol.NobleInfoReq req = new NNobleProtocol.NobleInfoReq();
        req.uid = new Uint32(uid);
        if (null != PluginServiceManager.INSTANCE.getYyProtocolService()) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }

    //向服务器请求贵族信息(其他人的贵族信息)
    @Override
    public void queryNobleInfoByUidsFromServer(long uid, List<Uint32> emptyUids, int optType) {
        // The uid field carries the requester, the uids list holds the users to look up, and
        // optType is passed through unchanged; the list is assigned by reference, not copied.
        NobleProtocol.PNobleMobQueryInfoByUidsReq req = new NobleProtocol.PNobleMobQueryInfoByUidsReq();
        req.uid = new Uint32(uid);
        req.optType = new Uint32(optType);
        req.uids = emptyUids;
        if (null != PluginServiceManager.INSTANCE.getYyProtocolService()) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }


    /**
     * Builds the component on the first call and returns that same instance until onAppExit clears
     * it.
     */
    public NobleComponent getNobleComponent() {
        if (null == mNobleComponent) {
            mNobleComponent = new NobleComponent(mContext, mEnvironment);
        }
        return mNobleComponent;
    }

    @Override
    public void modelBegin() {
        super.modelBegin();
        // Shows the component only if it already exists; modelBegin never creates it.
        if (null != mNobleComponent) {
            mNobleComponent.onShow();
        }
    }

    /**
     * 在频道内容区已经显示的情况下加入频道完成。
     */
    @Override
    protected void onJoinChannelSuccessedAndShown() {
        // These subscriptions pair one-to-one with the unregister calls in onLeaveChannel, so a
        // response class added here must also be removed there.
        super.onJoinChannelSuccessedAndShown();
        if (null != PluginServiceManager.INSTANCE.getYyProtocolService()) {
            MLog.info(TAG, "onJoinChannalSuccessed");
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(AudienceProtocol.GetOnlineUserListRspV2.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(NNobleProtocol.NobleInfoRsp.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(NNobleProtocol.NobleCommonBC.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(NobleProtocol.PNobleMobQueryInfoByUidsRsp.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(NobleProtocol.PMobNobelGrowupCardRsp.class, mIYYProtocolCallBack);
        }

        // Passes true on every join, whereas the login and growup refreshes pass false.
        NobleModel.instance.doQueryNobleTask(true);

        //查询登录用户的贵族信息
        if (!hasQueryLoginUserNobleInfo && LoginUtil.INSTANCE.isLogined()) {
            hasQueryLoginUserNobleInfo = true;
            List<Uint32> uids = new ArrayList<>();
            uids.add(new Uint32(LoginUtil.INSTANCE.getUid()));
            queryNobleInfoByUidsFromServer(LoginUtil.INSTANCE.getUid(), uids, 3);
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo leaveChInfo) {
        super.onLeaveChannel(leaveChInfo);
        // Logs only when the log level is not above debug.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.info(TAG, "onLeaveChannel");
        }
        // Removes only the channel-scoped subscriptions; the NobleTypeRsp subscription made in the
        // constructor stays active.
        if (null != PluginServiceManager.INSTANCE.getYyProtocolService()) {
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(AudienceProtocol.GetOnlineUserListRspV2.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(NNobleProtocol.NobleInfoRsp.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(NNobleProtocol.NobleCommonBC.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(NobleProtocol.PNobleMobQueryInfoByUidsRsp.class, mIYYProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(NobleProtocol.PMobNobelGrowupCardRsp.class, mIYYProtocolCallBack);
        }
    }

    @Override
    protected void onChannelViewExited() {
        super.onChannelViewExited();
        // Refreshes the adapter with true before hiding, and only when the component exists.
        if (null != mNobleComponent) {
            mNobleComponent.updateAdapter(true);
            mNobleComponent.onHide();
        }
    }

    @Override
    protected void onAppExit() {
        super.onAppExit();
        // Dropping the reference makes the next getNobleComponent call build a new component.
        mNobleComponent = null;
    }

    @Override
    public void onLoginSucceed(long l, boolean b) {
        // Runs on every login, even when hasQueryLoginUserNobleInfo is already set; it looks up
        // the uid l, while the requester uid is read from LoginUtil.
        NobleModel.instance.doQueryNobleTask(false);
        List<Uint32> uids = new ArrayList<>();
        uids.add(new Uint32(l));
        queryNobleInfoByUidsFromServer(LoginUtil.INSTANCE.getUid(), uids, 3);
    }

    /**
     * Does nothing, so hasQueryLoginUserNobleInfo stays set after logout.
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void onKickoff() {

    }

    /**
     * A failed login triggers no noble query.
     */
    @Override
    public void onLoginFailed(@NotNull LoginStatusObserver.FailStatus failStatus) {

    }
}
