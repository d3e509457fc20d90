/*
 * Decides whether the first-recharge gift entry shows in the live room, driven by server packets
 * and login state. The constructor subscribes to three incoming packet types and to login events.
 * When the model begins in a joined channel and the user is logged in, a query request goes out.
 * Its response, and later open or close pushes, arrive through onReceive into onReceiveRsp. Each
 * decision posts a show or hide message to the room, sets the shared ChannelPkModel can-show flag
 * and refreshes ActFirstRechargeModel; leaving the channel, logout and kickoff clear the flag.
 */
package com.yy.live.module.scene;

import android.os.Message;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.LiveContentWindowController;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.msg.LiveMsgDef;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import org.jetbrains.annotations.NotNull;

@FlowModeType(modelID = 14)
public class ScenePacketController extends LiveContentWindowController implements IYYProtocolCallBack, LoginStatusObserver {
    private static final String TAG = "ScenePacketController";

    /**
     * Only scene type 1 can lead to a show message; a query response with any other type hides the
     * entry, and a close push hides only for this type.
     */
    private static int FIRST_RECHARGE_TYPE = 1;//首充礼包

    /**
     * Built once per controller from the environment context; it is refreshed after every show or
     * hide and releases its view when the channel view exits.
     */
    private ActFirstRechargeModel actFirstRechargeModel;

    public ScenePacketController(BaseEnv env) {
        super(env);
        // Registration is skipped when the protocol service is absent, and then no query response
        // or push reaches onReceive.
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(
                    ScenePacketProtocol.PScencePacketQeuryRsp.class,
                    this);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(
                    ScenePacketProtocol.PScencePacketOpenIcon.class,
                    this);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(
                    ScenePacketProtocol.PScencePacketCloseIcon.class,
                    this);
        }
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        actFirstRechargeModel = new ActFirstRechargeModel(getEnvironment().getContext());
    }

    @Override
    public void onReceive(IEntProtocol ret) {
        onReceiveRsp(ret);
    }

    @Override
    public void notify(Notification2 o) {
        super.notify(o);
    }

    @Override
    public void modelBegin() {
        super.modelBegin();

        // A query goes out only once the channel is joined, and queryScenePacketInfo also requires
        // login.
        if (isJoinChannelSuccess()) {
            queryScenePacketInfo();
        }
    }

    public void onReceiveRsp(IEntProtocol ent) {
        // Packets of any other max type are ignored; within this max type the min type picks among
        // query response, open push and close push.
        if (ent.getMaxType().equals(ScenePacketProtocol.MsgMaxType.MSG_MAX_TYPE_SCENCE_PACKET)) {
            //查询回包
            if (ent.getMinType().equals(ScenePacketProtocol.MsgMinType.SCENCE_PACKET_QUERY_RSP_ALL)) {
                ScenePacketProtocol.PScencePacketQeuryRsp rscene = (ScenePacketProtocol.PScencePacketQeuryRsp) ent;
                // The icon map is updated only on result 0, but the show-or-hide choice below uses
                // the type field whatever the result, so a failed response carrying type 0 still
                // hides the entry.
                if (rscene.result.intValue() == 0) {
                    ChannelPkModel.instance.updateIconInfoMap(rscene.iconInfo);
                }
                int sceneType = rscene.type.intValue();
                // For example, type 1 goes to showScenePacket, while type 0 or 2 goes to
                // hideScenePacket.
                if (sceneType != FIRST_RECHARGE_TYPE) {
                    hideScenePacket();
                } else {
                    showScenePacket(sceneType);
                }
                MLog.info(TAG, "[PScencePacketQeuryRsp] sceneType = %s", sceneType);
                //打开图标
            } else if (ent.getMinType().equals(ScenePacketProtocol.MsgMinType.SCENCE_PACKET_ICON_NOTIFY)) {
                ScenePacketProtocol.PScencePacketOpenIcon Ropenicon = (ScenePacketProtocol.PScencePacketOpenIcon) ent;
                int sceneType = Ropenicon.type.intValue();
                MLog.info(TAG, "[PScencePacketOpenIcon] sceneType = %s", sceneType);
                showScenePacket(sceneType);
                //关闭图标
            } else if (ent.getMinType().equals(ScenePacketProtocol.MsgMinType.SCENCE_PACKET_CLOSE_ICON)) {
                ScenePacketProtocol.PScencePacketCloseIcon Rcloseicon = (ScenePacketProtocol.PScencePacketCloseIcon) ent;
                int sceneType = Rcloseicon.type.intValue();
                MLog.info(TAG, "[PScencePacketCloseIcon] sceneType = %s", sceneType);
                // A close push for any other type leaves the current state unchanged.
                if (sceneType == FIRST_RECHARGE_TYPE) {
                    hideScenePacket();
                }
            }
        }
    }

    public void queryScenePacketInfo() {
        // Nothing is sent while logged out; the response comes back later through the broadcast
        // registered in the constructor.
        if (LoginUtil.INSTANCE.isLogined()) {
            sendEntRequest(new ScenePacketProtocol.PScencePacketQueryReq());
        }
    }

    private void showScenePacket(int sceneType) {
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        // When the current channel's template id equals this one fixed value, the method returns
        // before the type check, with no message and no flag change.
        if (channelInfo != null && "268435460".equals(channelInfo.templateid)) {
            MLog.info(TAG, "[showScenePacket] 交友模版，不显示首充礼包");
            return;
        }
        MLog.info(TAG, "[showScenePacket] sceneType = %s", sceneType);
        if (sceneType != FIRST_RECHARGE_TYPE) {
            MLog.info(TAG, "[showScenePacket] showScenePacket but not first recharge");
            return;
        }

        // The room UI is told through the message bus; arg1 carries the scene type, which by this
        // point can only be 1.
        Message message = new Message();
        message.what = LiveMsgDef.LIVE_ROOM_SHOW_SCENE_PACKET;
        message.arg1 = sceneType;
        sendMessage(message);

        ChannelPkModel.instance.setCanShowScene(true);
        actFirstRechargeModel.refresh();
    }

    private void hideScenePacket() {
        MLog.info(TAG, "[hideScenePacket]");
        Message message = new Message();
        message.what = LiveMsgDef.LIVE_ROOM_HIDE_SCENE_PACKET;
        sendMessage(message);

        ChannelPkModel.instance.setCanShowScene(false);
        actFirstRechargeModel.refresh();
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        super.onLeaveChannel(channelInfo);
        // Only the flag is cleared here; no hide message is posted and ActFirstRechargeModel is
        // not refreshed.
        ChannelPkModel.instance.setCanShowScene(false);
    }

    public void sendEntRequest(IEntProtocol entRequest) {
        // Does nothing when the protocol service is missing, so a query then gets no response.
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
              PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(entRequest);
        }
    }

    @Override
    public void onError(IEntProtocol ent, EntError entError) {

    }

    @Override
    public void onReceiveWithContext(@NotNull IEntProtocol udbResult, @NotNull EntContextV2 entContextV2) {

    }

    @Override
    public void onLoginSucceed(long l, boolean b) {

    }

    @Override
    public void onLoginFailed(@NotNull FailStatus failStatus) {

    }

    @Override
    public void onLogout() {
        // hideScenePacket posts the hide message and refreshes the model, so the entry disappears
        // after logout.
        ChannelPkModel.instance.setCanShowScene(false);
        hideScenePacket();
    }

    @Override
    public void onKickoff() {
        ChannelPkModel.instance.setCanShowScene(false);
        hideScenePacket();
    }

    @Override
    protected void onChannelViewExited() {
        super.onChannelViewExited();
        // Lets ActFirstRechargeModel drop its view when the channel view goes away.
        actFirstRechargeModel.onReleaseView();
    }
}
