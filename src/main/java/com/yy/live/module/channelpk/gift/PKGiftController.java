/*
 * Drives the crown (winner) and eraser (loser) AR gift buttons for a cross-channel PK in a live
 * room. Joining a channel registers this controller for three PK AR gift protocol broadcasts and
 * two notifications. A mic-queue update or model start then requests the PK gift config once a top
 * mic holder exists. handleYYProtocol stores responses and pushes in the config, crownInfo,
 * loserGiftInfo and currentPidInfo fields and in ChannelPkModel, then turns them into
 * LIVE_ROOM_UPDATE_INCREASE_VIEW and LIVE_ROOM_UPDATE_PK_GIFT messages that show, hide or freeze
 * the buttons. PK progress from onPKProcess decides the crown by which side leads, and bottom-bar
 * clicks send the matching gift to the top mic holder.
 */
package com.yy.live.module.channelpk.gift;

import android.os.Message;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.bottomBar.event.BottomBarClickedEvent;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo;
import com.yy.live.module.channelpk.core.PkCrownInfo;
import com.yy.live.module.channelpk.core.PkLoserGiftInfo;
import com.yy.live.module.channelpk.core.PkScenenConfig;
import com.yy.live.module.channelpk.core.PkScenenGiftProtocol;
import com.yy.live.module.channelpk.core.UpdateIncreaseViewEvent;
import com.yy.live.module.channelpk.core.UpdatePkGiftEvent;
import com.yy.live.module.channelpk.gift.giftview.PKGiftDialog;
import com.yy.live.module.gift.SendGiftParam;
import com.yy.live.module.gift.info.GiftInfoModel;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.PackageGiftInfo;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.msg.LiveMsgDef;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> 大pk 的 ar 礼物管理器. </p>
 */
@FlowModeType(modelID = 2)
public class PKGiftController extends BaseLiveWindowController {

    private static final String TAG = "PKGiftController";
    /**
     * 是否已经请求过 pkArGift 信息. 注意在换 topChid, subChid时置为 false
     */
    private boolean isRequestedPKArGiftInfo = false;
    /**
     * Rebuilt on every successful info response; pushes later overwrite only mState. By the checks
     * below, mState 1 hides the gifts and mState 2 blocks sending with a toast.
     */
    private PkScenenConfig config;
    /**
     * Latest crown data from the info response or a crown push; cleared on leaving the channel and
     * replayed by the freeze-finish notification.
     */
    private PkCrownInfo crownInfo;
    /**
     * Latest loser data from the info response or from any loser push, including pushes whose
     * channel ids do not match the current channel; the fail dialog reads its count from it.
     */
    private PkLoserGiftInfo loserGiftInfo;
    /**
     * Loser data for the current channel only: set from the info response and from loser pushes
     * whose ids match the current channel; onExitPk replays it.
     */
    private PkLoserGiftInfo currentPidInfo;
    /**
     * Holds whatever the protocol core returned for the last reqArState send.
     */
    private String mAppData;

    /**
     * Registering LIVE_ROOM_BOTTOM_BAR_CLICKED is what routes the gift button taps into
     * handleMessage.
     */
    public PKGiftController(BaseEnv env) {
        super(env);
        registerMessage(LiveMsgDef.LIVE_ROOM_BOTTOM_BAR_CLICKED);
    }

    /**
     * Shared by all three broadcast registrations; only the context variant does work, and errors
     * and context-less receives are ignored.
     */
    private IYYProtocolCallBack mYYPCallback = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol protocol) {
        }

        @Override
        public void onReceiveWithContext(IEntProtocol protocol, EntContextV2 context) {
            handleYYProtocol(protocol,context);
        }

        @Override
        public void onError(IEntProtocol protocol, EntError error) {
        }
    };

    /**
     * Only messages of the cross-PK AR gift max type are handled; the min type then selects info
     * response, crown push or loser push, and anything else falls through silently.
     */
    private void handleYYProtocol(IEntProtocol protocol, EntContextV2 context) {
        if(protocol.getMaxType().equals(PkScenenGiftProtocol.MsgMaxType.MSG_MAX_TYPE_CROSSPKARGIFT)){
            if(protocol.getMinType().equals(PkScenenGiftProtocol.MsgMinType.CROSSPK_ARGIFT_INFO_RSP)){
                MLog.info(TAG,"receiver PCrossPKArGiftInfoRsp");
                PkScenenGiftProtocol.PCrossPKArGiftInfoRsp pCrossPKArGiftInfoRsp=(PkScenenGiftProtocol.PCrossPKArGiftInfoRsp) protocol;
                //成功拿到pk配置信息
                if(pCrossPKArGiftInfoRsp.result.intValue() != 0){
                    // A non-zero result leaves the previous config, crown and loser state
                    // untouched.
                    return;
                }
                // A fresh config replaces the old one, so mState is reset from the response rather
                // than kept from earlier pushes.
                config=new PkScenenConfig();
                config.cfCROWNGIFTID=pCrossPKArGiftInfoRsp.cfCROWNGIFTID.intValue();
                config.cfERASERGIFTID=pCrossPKArGiftInfoRsp.cfERASERGIFTID.intValue();
                config.extendInfo=pCrossPKArGiftInfoRsp.extendInfo;
                config.mState=pCrossPKArGiftInfoRsp.mState.intValue();
                //执行皇冠
                crownInfo=PKGiftUtil.resolveCrownInfo(pCrossPKArGiftInfoRsp);
                loserGiftInfo=PKGiftUtil.resolveLoserInfo(pCrossPKArGiftInfoRsp);

                currentPidInfo=PKGiftUtil.resolveLoserInfo(pCrossPKArGiftInfoRsp);

                // Storing config and crown in ChannelPkModel matters because handlerLoserInfo,
                // onPkIng and the click checks read the config from there, not from the field.
                ChannelPkModel.instance.setPkScenenConfig(config);
                ChannelPkModel.instance.setCrownInfo(crownInfo);
                //执行失败礼物
                handlerLoserInfo(loserGiftInfo);
            }else if(protocol.getMinType().equals(PkScenenGiftProtocol.MsgMinType.CROSSPK_ARGIFT_CROWNEFFECT_NOTIFY)){
                //皇冠推送
                PkScenenGiftProtocol.PCrossPKArGiftCrownEFNotify pCrossPKArGiftCrownEFNotify=(PkScenenGiftProtocol.PCrossPKArGiftCrownEFNotify)protocol;
                // A crown push only updates mState when a config already exists; the crown data
                // itself is always replaced.
                crownInfo=PKGiftUtil.resolveCrownInfo(pCrossPKArGiftCrownEFNotify);
                if(config !=null){
                    config.mState=pCrossPKArGiftCrownEFNotify.mState.intValue();
                }

                // A positive frozenSec freezes the crown button for that many seconds. Zeroing it
                // afterwards keeps later replays of crownInfo (freeze-finish, onPkIng) from
                // starting the same freeze again.
                if(crownInfo.frozenSec > 0){

                    sendMessageToFreezeWinPkGift(crownInfo.frozenSec);

                    crownInfo.frozenSec = 0;
                    // When the push carries crownEf 1 together with a freeze, lgnum is zeroed
                    // before the crown info is forwarded to the increase view.
                    if(crownInfo.crownEf == 1){
                        crownInfo.lgnum = 0;
                    }

                }
                handlerWinInfo(crownInfo);
            }else if(protocol.getMinType().equals(PkScenenGiftProtocol.MsgMinType.CROSSPK_ARGIFT_LOSEREFFECT_NOTIFY)){
                //失败推送
                MLog.info(TAG,""+protocol);

                // loserGiftInfo is replaced by every loser push, while currentPidInfo and mState
                // change only when the push's top and sub channel ids equal the current channel.
                PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify pCrossPKArGiftLoserEFNotify=(PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify)protocol;
                loserGiftInfo=PKGiftUtil.resolveLoserInfo(pCrossPKArGiftLoserEFNotify);
                //判断是否是当前房间的推送
                if(checkInChannel(loserGiftInfo.ltopcid,loserGiftInfo.lsubcid)){
                    currentPidInfo=PKGiftUtil.resolveLoserInfo(pCrossPKArGiftLoserEFNotify);
                    if(config !=null){
                        config.mState=pCrossPKArGiftLoserEFNotify.mState.intValue();
                    }
                }
                // pkLoserGiftInfoNotify repeats the channel check itself, so a push for another
                // channel updates loserGiftInfo but shows nothing.
                pkLoserGiftInfoNotify(loserGiftInfo);

            }
        }

    }

    /**
     * Forwards crown data to the increase view as a type-0 event, sent synchronously.
     */
    private void handlerWinInfo(PkCrownInfo  crownInfo) {
        MLog.info(TAG,"crownInfoNotify:%s ",crownInfo);
        UpdateIncreaseViewEvent updateIncreaseViewEvent= new UpdateIncreaseViewEvent(0);
        updateIncreaseViewEvent.crownInfo=crownInfo;
        final Message msg=new Message();
        msg.what= LiveMsgDef.LIVE_ROOM_UPDATE_INCREASE_VIEW;
        msg.obj=updateIncreaseViewEvent;
        sendMessageSync(msg);
    }

    /**
     * Applies the loser part of an info response. While the crown freeze has marked the win gift
     * as shown, the eraser button is hidden instead.
     */
    private void handlerLoserInfo(PkLoserGiftInfo pkLoserGiftInfo) {
        //正在获胜
        if(ChannelPkModel.instance.isShowPKWinGift()){
            sendMessageToHideFailPkGift();
            return;
        }
        long topSid=ChannelModel.instance.getCurrentChannelInfo().topSid;
        long subSid=ChannelModel.instance.getCurrentChannelInfo().subSid;
        PkScenenConfig pConfig=ChannelPkModel.instance.getPkScenenConfig();
        // All of these must hold: an effect level above 0, a config in ChannelPkModel whose mState
        // is not 1, and loser channel ids equal to the current channel; otherwise the eraser
        // button is hidden.
        if(pkLoserGiftInfo!=null&&pkLoserGiftInfo.loserEfLvl > 0 //判断handle是否存在
                && pConfig != null && pConfig.mState != 1     //判断状态
                && pkLoserGiftInfo.ltopcid == topSid && pkLoserGiftInfo.lsubcid == subSid //判断所在频道
                ) {
            if(pkLoserGiftInfo.extendInfo!=null) {
                // A pkstatus of 5 or 6 returns without sending anything, so the eraser button
                // keeps whatever visibility it already had.
                if (StringUtils.safeParseInt(pkLoserGiftInfo.extendInfo.get("pkstatus")) == 5 ||
                        StringUtils.safeParseInt(pkLoserGiftInfo.extendInfo.get("pkstatus")) == 6) {
                    return;
                }
            }
            MLog.info(TAG,"handlerLoserInfo info.eraserNum=%d",pkLoserGiftInfo.eraserNum);
            UpdateIncreaseViewEvent updateIncreaseViewEvent= new UpdateIncreaseViewEvent(1);
            // When the eraser count has reached its target or loserEf is 2, the count is clamped
            // to cfLENNUM. The hide is posted 500 ms later so the asynchronous show sent below
            // goes first. Example: cfLENNUM 10, eraserNum 10 gives an update with 10, a show, then
            // a hide 0.5 s later.
            if(pkLoserGiftInfo.eraserNum == pkLoserGiftInfo.cfLENNUM || pkLoserGiftInfo.loserEf == 2){
                pkLoserGiftInfo.eraserNum = pkLoserGiftInfo.cfLENNUM;
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessageToHideFailPkGift();
                    }
                }, 500);
            }
            updateIncreaseViewEvent.loserGiftInfo=pkLoserGiftInfo;
            Message msg=new Message();
            msg.what= LiveMsgDef.LIVE_ROOM_UPDATE_INCREASE_VIEW;
            msg.obj=updateIncreaseViewEvent;
            sendMessageSync(msg);
            sendMessageToShowFailPKGift();
        } else {
            sendMessageToHideFailPkGift();
        }
    }

    /**
     * fail
     * @param pkLoserGiftInfo
     */
    public void pkLoserGiftInfoNotify(PkLoserGiftInfo pkLoserGiftInfo) {
        //正在获胜
        if(ChannelPkModel.instance.isShowPKWinGift()){
            // A shown win gift takes priority, so the eraser button is hidden and the push is not
            // applied.
            sendMessageToHideFailPkGift();
            MLog.info(TAG,"isShowPKWinGift");
            return;
        }
        //判断在不在当前房间
        long topSid=ChannelModel.instance.getCurrentChannelInfo().topSid;
        long subSid=ChannelModel.instance.getCurrentChannelInfo().subSid;
        PkScenenConfig pConfig=ChannelPkModel.instance.getPkScenenConfig();
        // Unlike handlerLoserInfo, there is no loserEfLvl or pkstatus check and no clamp, and
        // failing the checks sends nothing. A null argument, as onExitPk may pass, also just
        // skips.
        if(pkLoserGiftInfo!=null && pConfig != null && pConfig.mState != 1 //判断handle是否存在
                && pkLoserGiftInfo.ltopcid == topSid && pkLoserGiftInfo.lsubcid == subSid //判断所在频道
               ) {
            MLog.info(TAG,"info.loserEfLvl=%d, info.loserEf=%d ",pkLoserGiftInfo.loserEfLvl,pkLoserGiftInfo.loserEf);
            UpdateIncreaseViewEvent updateIncreaseViewEvent= new UpdateIncreaseViewEvent(1);
            // loserEf 2 means the effect ends: the update and show still go out, then the eraser
            // button is hidden 500 ms later.
            if(pkLoserGiftInfo.loserEf == 2){
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessageToHideFailPkGift();
                    }
                }, 500);
            }
            updateIncreaseViewEvent.loserGiftInfo=pkLoserGiftInfo;
            Message msg=new Message();
            msg.what= LiveMsgDef.LIVE_ROOM_UPDATE_INCREASE_VIEW;
            msg.obj=updateIncreaseViewEvent;
            sendMessageSync(msg);
            sendMessageToShowFailPKGift();
        }
    }

    /**
     * True only when both the top and sub channel ids match the current channel.
     */
    private boolean checkInChannel(long ltopcid, long lsubcid) {
        long currentTopid=ChannelModel.instance.getCurrentChannelInfo().topSid;
        long currentSubid=ChannelModel.instance.getCurrentChannelInfo().subSid;
        MLog.info(TAG,"currentTopid="+currentTopid+"currentSubid="+currentSubid);
        return ltopcid==currentTopid&&currentSubid==lsubcid;
    }


    /**
     * Observers and broadcasts are registered per channel and removed in onLeaveChannel. If the
     * protocol service is absent, no PK protocol messages arrive for this channel.
     */
    @Override
    protected void onJoinChannalSuccessed(ChannelInfo channelInfo) {
        super.onJoinChannalSuccessed(channelInfo);
        //频道里观众排序信息.
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this);
        //刷新皇冠
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.LIVE_ROOM_PK_GIFT_FREEZE_FINISH, this);

        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(
                    PkScenenGiftProtocol.PCrossPKArGiftInfoRsp.class, mYYPCallback);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(
                    PkScenenGiftProtocol.PCrossPKArGiftCrownEFNotify.class, mYYPCallback);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(
                    PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify.class, mYYPCallback);
        }

        // super.onChannelViewShown() skips this class's override, so the hide messages in
        // onChannelViewShown are not sent here.
        super.onChannelViewShown();
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        super.onLeaveChannel(channelInfo);

        //观众排序信息.
        NotificationCenter.getInstance().unregisterObserver(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this);
        NotificationCenter.getInstance().unregisterObserver(LiveNotificationDef.LIVE_ROOM_PK_GIFT_FREEZE_FINISH, this);

        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(
                    PkScenenGiftProtocol.PCrossPKArGiftInfoRsp.class,mYYPCallback);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(
                    PkScenenGiftProtocol.PCrossPKArGiftCrownEFNotify.class,mYYPCallback);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(
                    PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify.class,mYYPCallback);
        }
        // Resetting the flag makes the next channel request the config again. The config and
        // loserGiftInfo fields keep their last values.
        isRequestedPKArGiftInfo=false;
        currentPidInfo=null;
        crownInfo=null;
    }


    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        // A mic-queue change is the point where a top mic holder may first appear, so it retries
        // requestData; the flag in requestData keeps this to one request.
        if (notification.id == LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE) {
            if (isJoinChannelSuccess() && isChanneViewShown()) {
                requestData();
            }
        }else if(notification.id == LiveNotificationDef.LIVE_ROOM_PK_GIFT_FREEZE_FINISH){
            // When a crown freeze ends, the stored crown info is pushed to the increase view
            // again.
            if (isJoinChannelSuccess() && isChanneViewShown()) {
                handlerWinInfo(crownInfo);
            }
        }
    }

    /**
     * Called from mic-queue updates, modelBegin and PK start (type 4).
     */
    private void requestData() {

        //没有锚点不查询ar状态
        long topMicId=MicModel.instance.getCurrentTopMicId();
        // Without a top mic holder there is nothing to query; a later mic-queue update retries.
        if(topMicId==0) {
            return;
        }
        //请求ar 头像信息
        if(!isRequestedPKArGiftInfo) {
            // Both requests use the current channel and top mic id; reqArState sends the same
            // request type with the same fields and does not touch the flag.
            ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
            reqPCrossPKArGiftInfo(channelInfo.topSid,channelInfo.subSid,topMicId);
            reqArState(channelInfo.topSid,channelInfo.subSid,topMicId);
        }

    }

    /**
     * Channel ids are converted to protocol Uint32, and the anchor id goes into extendInfo only
     * when non-zero. The reply arrives asynchronously through mYYPCallback.
     */
    public void reqPCrossPKArGiftInfo(long topChid,long subChid,long uid) {
        MLog.info(TAG,"reqPCrossPKArGiftInfo mTopChid=%d, mSubChid=%d, uid=%d",topChid,subChid,uid);
        PkScenenGiftProtocol.PCrossPKArGiftInfoReq pCrossPKArGiftInfoReq=new PkScenenGiftProtocol.PCrossPKArGiftInfoReq();
        pCrossPKArGiftInfoReq.mTopChid=Uint32.toUInt(topChid);
        pCrossPKArGiftInfoReq.mSubChid=Uint32.toUInt(subChid);
        if(uid!=0) {
            pCrossPKArGiftInfoReq.extendInfo.put("anchorId", uid + "");
        }
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(pCrossPKArGiftInfoReq);
        }
        // The flag is set whether or not the service was available; only leaving the channel or a
        // crown freeze clears it.
        isRequestedPKArGiftInfo=true;
        MLog.info(TAG,pCrossPKArGiftInfoReq+" "+uid);
    }

    /**
     * Returns the value from send, or the previous mAppData when the protocol service is absent.
     */
    public String reqArState(long topChid,long subChid,long uid) {
        PkScenenGiftProtocol.PCrossPKArGiftInfoReq pCrossPKArGiftInfoReq=new PkScenenGiftProtocol.PCrossPKArGiftInfoReq();
        pCrossPKArGiftInfoReq.mTopChid=Uint32.toUInt(topChid);
        pCrossPKArGiftInfoReq.mSubChid=Uint32.toUInt(subChid);
        if(uid!=0) {
            pCrossPKArGiftInfoReq.extendInfo.put("anchorId", uid + "");
        }
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
           mAppData = PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(pCrossPKArGiftInfoReq);
        }
        return mAppData;
    }

    /**
     * Hides the crown, replays the current channel's loser info, and requests fresh config without
     * checking the request flag.
     */
    public void onExitPk() {
        sendMessageToHideWinPkGift();
        pkLoserGiftInfoNotify(currentPidInfo);
        ChannelInfo channelInfo=ChannelModel.instance.getCurrentChannelInfo();
        reqPCrossPKArGiftInfo(channelInfo.topSid,channelInfo.subSid, MicModel.instance.getCurrentTopMicId());
    }


    @Override
    protected void  onChannelViewExited() {
        super.onChannelViewExited();


    }

    @Override
    public void modelBegin() {
        // Covers the case where the channel and view are already ready when the model starts, so
        // no mic-queue update is needed to trigger the first request.
        super.modelBegin();
        //直接拉取
        if(isChanneViewShown() && isJoinChannelSuccess()) {
            requestData();
        }
    }


    /**
     * Sends a type-3 PK gift event synchronously.
     */
    private void sendMessageToShowWinGift() {
        final Message msg=new Message();
        msg.what= LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT;
        UpdatePkGiftEvent msgEvent = new UpdatePkGiftEvent(3);
        msg.obj=msgEvent;
        sendMessageSync(msg);
        ChannelPkModel.instance.setShowPKWinGift(false);
    }

    /**
     * Skipped entirely while ChannelPkModel reports a PK in progress. Otherwise a type-4 event is
     * queued asynchronously and the fail gift is marked shown.
     */
    private void sendMessageToShowFailPKGift() {

        if (ChannelPkModel.instance.isInPk()) {
            return;
        }

        final Message msg=new Message();
        msg.what= LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT;
        UpdatePkGiftEvent msgEvent = new UpdatePkGiftEvent(4);
        msg.obj=msgEvent;
        sendMessage(msg);
        ChannelPkModel.instance.setShowFailGift(true);
    }



    /**
     * Type-0 event, sent synchronously, and the win-gift-shown flag is cleared so loser info can
     * display again.
     */
    private void sendMessageToHideWinPkGift() {
        final Message msg=new Message();
        msg.what= LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT;
        UpdatePkGiftEvent msgEvent = new UpdatePkGiftEvent(0);
        msg.obj=msgEvent;
        sendMessageSync(msg);
        ChannelPkModel.instance.setShowPKWinGift(false);
    }

    /**
     * A type-5 event carries the freeze seconds. It sets the win-gift-shown flag, which makes both
     * loser paths hide the eraser, and clears the request flag so the next mic-queue update
     * fetches config again.
     */
    private void sendMessageToFreezeWinPkGift(int time) {
        final Message msg = new Message();
        msg.what = LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT;
        UpdatePkGiftEvent msgEvent = new UpdatePkGiftEvent(5);
        msgEvent.setFreezeTime(time);
        msg.obj = msgEvent;
        sendMessageSync(msg);
        ChannelPkModel.instance.setShowPKWinGift(true);
        isRequestedPKArGiftInfo = false;
    }

    /**
     * Type-6 event, queued asynchronously, marking the end of the PK.
     */
    private void onPkFinish() {
        final Message msg = new Message();
        msg.what = LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT;
        UpdatePkGiftEvent msgEvent = new UpdatePkGiftEvent(6);
        msg.obj = msgEvent;
        sendMessage(msg);
    }

    /**
     * Type-1 event queued asynchronously; the fail-gift-shown flag is cleared right away, before
     * the event is handled.
     */
    private void sendMessageToHideFailPkGift() {
        final Message msg = new Message();
        msg.what = LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT;
        UpdatePkGiftEvent msgEvent = new UpdatePkGiftEvent(1);
        msg.obj = msgEvent;
        sendMessage(msg);
        ChannelPkModel.instance.setShowFailGift(false);
    }

    @Override
    protected void onChannelViewShown() {
        // Both PK gift buttons start hidden when the channel view appears; later pushes or PK
        // progress show them again.
        super.onChannelViewShown();

        //隐藏 pk 礼物
        sendMessageToHideFailPkGift();
        sendMessageToHideWinPkGift();
    }

    /**
     * 展示pk进程
     *
     * @param channelPkNotifyInfo
     */
    public void onPKProcess(ChannelPkNotifyInfo channelPkNotifyInfo) {

        // Type 4 hides the eraser and requests config, type 5 is PK progress, type 6 is the
        // result, and other types are ignored.
        if (channelPkNotifyInfo.type == 4) {
            sendMessageToHideFailPkGift();

            //有锚点的时候查询ar 状态，没锚点等有锚点的时候查询
            requestData();
        } else if (channelPkNotifyInfo.type == 5) {
            //PK 进程中
            onPkIng(channelPkNotifyInfo);

        } else if (channelPkNotifyInfo.type == 6) {
            //PK 结束
            onPkResult(channelPkNotifyInfo);
        }
    }

    private void onPkIng(ChannelPkNotifyInfo channelPkNotifyInfo) {

        // Progress with simpleVer 1 does not affect the crown at all.
        if(channelPkNotifyInfo.simpleVer == 1){
            return;
        }
        //0到0的时候 不展示皇冠
        if (channelPkNotifyInfo.lnum <= 0 && channelPkNotifyInfo.rnum <= 0) {
            // A 0 to 0 score shows no crown and leaves the current button state unchanged.
            return;
        }

        //配置缺失时重新请求
        if (ChannelPkModel.instance.getPkScenenConfig() == null || crownInfo == null) {
            // Missing config or crown triggers a request that bypasses the flag; this update is
            // dropped and the crown is decided on the next progress notify.
            ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
            reqPCrossPKArGiftInfo(channelInfo.topSid,channelInfo.subSid, MicModel.instance.getCurrentTopMicId());
            return;
        }

        // The show-win flag is cleared first and set again only when this channel leads.
        ChannelPkModel.instance.setShowWinGift(false);

        // mState 1 hides the crown even when this channel is ahead.
        if (ChannelPkModel.instance.getPkScenenConfig().mState == 1) {
            sendMessageToHideWinPkGift();
            return;
        }
        // Index 0 is always this channel's score and index 1 the opponent's.
        int[] leftandright = getLeftAndRightNum(channelPkNotifyInfo);
        //判断皇冠发放
        if (leftandright[0] > leftandright[1]) {
            ChannelPkModel.instance.setShowWinGift(true);
            handlerWinInfo(crownInfo);
            sendMessageToShowWinGift();

            //这里需要刷新下皇冠的特效冰冻时间
            if(crownInfo.frozenSec > 0){
                // The crown info can still hold a freeze time that the push handler has not
                // consumed, so it is applied here and then zeroed.
                sendMessageToFreezeWinPkGift(crownInfo.frozenSec);
                crownInfo.frozenSec = 0;
            }
        } else {
            //否则隐藏
            sendMessageToHideWinPkGift();
        }
    }

    private void onPkResult(ChannelPkNotifyInfo channelPkNotifyInfo) {
        //pk 结束了隐藏开关
        sendMessageToHideWinPkGift();
        // The crown is hidden and the show-win flag cleared before the finish event is queued.
        ChannelPkModel.instance.setShowWinGift(false);
        //通知 pk 结束
        onPkFinish();
    }

    /**
     * Reorders the PK scores so this channel comes first.
     */
    private int[] getLeftAndRightNum(ChannelPkNotifyInfo channelPkNotifyInfo) {
        //不在频道内时两边都为 0
        ChannelInfo cInfo = null;
        // Outside In_Channel both sides stay 0, so onPkIng's strict comparison hides the crown.
        if(ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
            cInfo  = ChannelModel.instance.getCurrentChannelInfo();
        }

        int lNum = 0;
        int rNum = 0;

        if(cInfo!=null) {
            // When the right-hand ids match the current channel, the sides are swapped; any other
            // channel, including a non-participant, is treated as the left side.
            if (channelPkNotifyInfo.rtopcid == cInfo.topSid && channelPkNotifyInfo.rsubcid == cInfo.subSid) {
                lNum=channelPkNotifyInfo.rnum;
                rNum=channelPkNotifyInfo.lnum;
            } else {
                //默认自己是left
                lNum=channelPkNotifyInfo.lnum;
                rNum=channelPkNotifyInfo.rnum;
            }
        }
        return new int[]{lNum, rNum};
    }

    /********************************************************************************************
     * 关于交互 *
     ********************************************************************************************/
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Bottom-bar event type 1 is the crown button and type 2 the eraser button; other types
        // are ignored here.
        if (msg.what == LiveMsgDef.LIVE_ROOM_BOTTOM_BAR_CLICKED) {
            BottomBarClickedEvent event = (BottomBarClickedEvent) msg.obj;
            if (event.getType() == 1) {
                handlePKWinGiftClicked();
            } else if (event.getType() == 2) {
                handlePKFailGiftClicked();
            }
        }
    }

    private void handlePKWinGiftClicked() {
        if (!checkCanSendPkGift()) {
            return;
        }

        // Without crown info there is no count for the dialog, so the tap does nothing.
        if (crownInfo == null) {
            return;
        }
        // Each user sees the intro dialog on the first tap, and that tap only shows the dialog;
        // later taps send the crown gift directly.
        if (isNeedShowDialog(LoginUtil.INSTANCE.getUid(), KEY_WIN_GIFT_TIP)) {
            showWinGiftDialog(crownInfo.cfCFNUM, ChannelPkModel.instance.getPkScenenConfig().cfCROWNGIFTID);
            hadShowDialog(LoginUtil.INSTANCE.getUid(), KEY_WIN_GIFT_TIP);
            MLog.info(TAG, "show win dialog");
        } else {
            //送礼
            int mCrONwNgiftids = ChannelPkModel.instance.getPkScenenConfig().cfCROWNGIFTID;
            // The crown gift is looked up among package gifts by the configured crown gift id.
            sendPkWinGift(GiftInfoModel.INSTANCE.getGiftInfoWithTypeAndId(GiftType.PACKAGE, mCrONwNgiftids));
            MLog.info(TAG, "send win direct");
        }
    }

    private void handlePKFailGiftClicked() {

        if (!checkCanSendPkGift()) {
            return;
        }

        if (isNeedShowDialog(LoginUtil.INSTANCE.getUid(), KEY_FAIL_GIFT_TIP)) {
            // The dialog needs loserGiftInfo for its count. If it is null, nothing is shown and
            // the user is not recorded, so the next tap tries the dialog again.
            if(loserGiftInfo != null) {
                showFailGiftDialog(loserGiftInfo.cfLENNUM, ChannelPkModel.instance.getPkScenenConfig().cfERASERGIFTID);
                hadShowDialog(LoginUtil.INSTANCE.getUid(), KEY_FAIL_GIFT_TIP);
                MLog.info(TAG, "show fail dialog");
            } else {
                MLog.info(TAG, "loserGiftInfo == null");
            }

        } else {
            //送礼
            int cfERASERGIFTID = ChannelPkModel.instance.getPkScenenConfig().cfERASERGIFTID;
            // A direct send does not need loserGiftInfo, only the configured eraser gift id.
            sendPkFailGift(GiftInfoModel.INSTANCE.getGiftInfoWithTypeAndId(GiftType.PACKAGE, cfERASERGIFTID));
            MLog.info(TAG, "send fail direct");
        }
    }

    /**
     * Gate for both gift taps: login first, then config state.
     */
    private boolean checkCanSendPkGift() {
        if(!LoginUtil.INSTANCE.isLogined()){
            // A tap from a user who is not logged in opens the login popup instead of sending.
            PluginServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
            return false;
        }

        // mState 1 also hides the crown button; mState 2 keeps the buttons but refuses with a
        // toast.
        if (ChannelPkModel.instance.getPkScenenConfig().mState == 1) {
            sendMessageToHideWinPkGift();
            return false;
        } else if (ChannelPkModel.instance.getPkScenenConfig().mState == 2) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "由于主播设备不支持显示脸萌特效，不可赠送道具礼物",0).show();
            return false;
        }

        return true;
    }

    /**
     * SettingFlags keys whose values are comma-separated lists of uids that have already seen each
     * intro dialog.
     */
    private static final String KEY_WIN_GIFT_TIP = "KEY_WIN_GIFT_TIP";
    private static final String KEY_FAIL_GIFT_TIP = "KEY_FAIL_GIFT_TIP";

    /**
     * Exact match against each list entry. Example: a stored value of "100,200" returns false for
     * uid 200 and true for uid 20.
     */
    private boolean isNeedShowDialog(long uid, String key) {
        String[] dialogs = SettingFlags.getStringValue(key, "").split(",");
        for (String dialog : dialogs) {
            if (String.valueOf(uid).equals(dialog)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Appends the uid only when it is not already listed. Example: a stored value of "100" with
     * uid 200 becomes "100,200".
     */
    private void hadShowDialog(long uid, String key) {
        String savedUids = SettingFlags.getStringValue(key, "");
        String[] dialogs = savedUids.split(",");
        for (String dialog : dialogs) {
            if (String.valueOf(uid).equals(dialog)) {
                return;
            }
        }

        if (dialogs.length == 0) {
            savedUids += String.valueOf(uid);
        } else {
            savedUids += "," + String.valueOf(uid);
        }

        SettingFlags.setStringValue(key, savedUids);
    }

    private void showWinGiftDialog(int tote, int id) {
        final IGiftInfo iGiftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithTypeAndId(GiftType.PACKAGE, id);
        // Confirming sends the crown gift captured at dialog creation and then dismisses; closing
        // only dismisses.
        PKGiftDialog dialog = new PKGiftDialog(new PKGiftDialog.UICallBack() {
            @Override
            public void onClose() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onSend() {
                sendPkWinGift(iGiftInfo);
                getDialogManager().dismissDialog();
            }
        });

        // The dialog is shown before its texts are set, so the setters below update a visible
        // dialog.
        getDialogManager().showDialog(dialog);

        //刷新页面
        final String title = "加冕皇冠";
        // Example: a tote of 5 is formatted into the description count as 5.
        final String desc = String.format("累计%d个,直播间爆出惊喜", tote);
        final String price = "0.1Y币";
        final String btnText = "赠送";

        dialog.setTitle(title);
        dialog.setDescText(desc);
        // The image is set only when the looked-up gift is a PackageGiftInfo.
        if (iGiftInfo != null && iGiftInfo instanceof PackageGiftInfo) {
            dialog.setImage(((PackageGiftInfo) iGiftInfo).iconPath);
        }
        dialog.setPriceText(price);
        dialog.setSendBtnText(btnText);

    }


    private void showFailGiftDialog(int tote, int id) {
        final IGiftInfo iGiftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithTypeAndId(GiftType.PACKAGE, id);
        // Same flow as the win dialog, except confirming sends the eraser gift.
        PKGiftDialog dialog = new PKGiftDialog(new PKGiftDialog.UICallBack() {
            @Override
            public void onClose() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onSend() {
                sendPkFailGift(iGiftInfo);
                getDialogManager().dismissDialog();
            }
        });

        getDialogManager().showDialog(dialog);

        //刷新页面
        final String title = "特效神油";
        final String desc = String.format("累计%d个,消除止血贴", tote);
        final String price = "0.1Y币";
        final String btnText = "赠送";

        dialog.setTitle(title);
        dialog.setDescText(desc);
        // Here any BaseGiftInfo supplies the icon.
        if (iGiftInfo != null && iGiftInfo instanceof BaseGiftInfo) {
            dialog.setImage(((BaseGiftInfo) iGiftInfo).iconPath);
        }
        dialog.setPriceText(price);
        dialog.setSendBtnText(btnText);

    }

    /**
     * Converts the package gift into a BaseGiftInfo and requests one gift to the current top mic
     * holder from the logged-in user.
     */
    private boolean sendPkWinGift(IGiftInfo iGiftInfo) {

        //转成付费礼物类型
        BaseGiftInfo paidGiftInfo = packageToPaidGift((BaseGiftInfo) iGiftInfo);

        if (LoginUtil.INSTANCE.isLogined() && MicModel.instance.getCurrentTopMicId() != 0 && paidGiftInfo != null) {
            Map<String, String> detail = new HashMap<>();
            // The isGlobalGift entry distinguishes this crown send from the eraser send, which
            // carries a product-info entry instead.
            detail.put("isGlobalGift", "1");
            long toUid = MicModel.instance.getCurrentTopMicId();

            Message msg2 = Message.obtain();
            msg2.what = LiveMsgDef.SEND_GIFT;
            SendGiftParam giftParam = new SendGiftParam();
            giftParam.giftInfo = paidGiftInfo;
            giftParam.num = 1;
            giftParam.toUid = toUid;
            giftParam.fromUid = LoginUtil.INSTANCE.getUid();
            giftParam.detailInfo = detail;
            msg2.obj = giftParam;

            // SEND_GIFT is handled synchronously; only a Boolean reply is taken as the result, and
            // anything else counts as false.
            Object result = sendMessageSync(msg2);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        }

        return false;
    }

    /**
     * Same as sendPkWinGift: one gift to the top mic holder, a Boolean result, and false when the
     * sender is not logged in or there is no top mic.
     */
    private boolean sendPkFailGift(IGiftInfo iGiftInfo) {

        //转成付费礼物类型
        BaseGiftInfo paidGiftInfo = packageToPaidGift((BaseGiftInfo) iGiftInfo);

        if (LoginUtil.INSTANCE.isLogined() && MicModel.instance.getCurrentTopMicId() != 0 && paidGiftInfo != null) {
            Map<String, String> detail = new HashMap<>();
            // The product info is a JSON string with isHitGift set to "true".
            detail.put("PBUY_KEY_PRODUCTINFO", "{\"isHitGift\": \"true\"}");
            long toUid = MicModel.instance.getCurrentTopMicId();

            Message msg = Message.obtain();
            msg.what = LiveMsgDef.SEND_GIFT;
            SendGiftParam giftParam = new SendGiftParam();
            giftParam.giftInfo = paidGiftInfo;
            giftParam.num = 1;
            giftParam.toUid = toUid;
            giftParam.fromUid = LoginUtil.INSTANCE.getUid();
            giftParam.detailInfo = detail;
            msg.obj = giftParam;

            Object result = sendMessageSync(msg);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        }

        return false;
    }

    /**
     * Always returns a new BaseGiftInfo, filled from the package gift by convertTagToInfo.
     */
    private BaseGiftInfo packageToPaidGift(BaseGiftInfo iGiftInfo) {
        BaseGiftInfo giftInfo = new BaseGiftInfo();
        giftInfo.convertTagToInfo(iGiftInfo);
        return giftInfo;
    }
}
