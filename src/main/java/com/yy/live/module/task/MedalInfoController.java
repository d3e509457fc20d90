/*
 * Connects MedalModel to the protocol service. At construction it registers itself with
 * MedalModel. It builds and sends the medal queries and hands both kinds of medal response back to
 * MedalModel. Listeners for the two response types are added when a channel is joined and removed
 * when it is left, so these responses reach MedalModel only while in a channel. Joining also asks
 * for the medal config (platform 1) unless MedalModel already has it. Every send is skipped
 * without notice when the protocol service is null.
 */
package com.yy.live.module.task;

import android.content.Context;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.task.protocol.TaskProtocol;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Medal Info Controller
 */
@FlowModeType(modelID = 30)
public class MedalInfoController extends BaseLiveWindowController implements IMedalInfoController {

    /**
     * Routes by max type first and then by min type; only the showed-medal and medal-config
     * replies are passed on. Errors and the context variant are ignored, so a failed query
     * produces no callback.
     */
    private IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol iEntProtocol) {
            if (iEntProtocol.getMaxType().equals(TaskProtocol.MsgMaxType.MSG_MAX_C_TASK)) {
                if (iEntProtocol.getMinType().equals(TaskProtocol.PQueryShowedMedalRsp.sMinType)) {
                    MedalModel.INSTANCE.onQueryShowedMedal(((TaskProtocol.PQueryShowedMedalRsp) iEntProtocol));
                } else if (iEntProtocol.getMinType().equals(TaskProtocol.PQueryMedalConfigRsp.sMinType)) {
                    MedalModel.INSTANCE.onQueryMedalConfig((TaskProtocol.PQueryMedalConfigRsp) iEntProtocol);
                }
            }
        }

        @Override
        public void onError(IEntProtocol iEntProtocol, EntError entError) {

        }

        @Override
        public void onReceiveWithContext(IEntProtocol iEntProtocol, EntContextV2 entContextV2) {

        }
    };

    /**
     * Registering replaces any controller MedalModel held before, so the most recently built
     * controller is the one that sends MedalModel's queries and supplies its Context.
     */
    public MedalInfoController(BaseEnv env) {
        super(env);
        MedalModel.INSTANCE.register(this);
    }

    @Override
    public void queryMedalConfig(Uint32 pfm) {
        TaskProtocol.PQueryMedalConfigReq req = new TaskProtocol.PQueryMedalConfigReq();
        HashMap<String, String> extendInfo = new HashMap<>();
        req.platform = pfm;
        req.extendInfo = extendInfo;
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }

    @Override
    public void queryUserMedalInfo(List<Long> uids, TaskProtocol.MEDAL_TYPE mobPersonalCenter) {
        // Filters the uids before sending. A null or empty list sends nothing. Each uid that is 0
        // or negative is logged and dropped, so [5, 0, -3] sends [5], while [0] drops the whole
        // request at the check below.
        if (uids == null || uids.isEmpty()) {
            MLog.debug("AbstractController", "query user medal info, uid null or empty, drop the request");
            return;
        }

        TaskProtocol.PQueryShowedMedalReq req = new TaskProtocol.PQueryShowedMedalReq();
        List<Uint32> validUids = new ArrayList<>();
        for (long uid : uids) {
            if (uid > 0L) {
                validUids.add(new Uint32(uid));
            } else {
                MLog.debug("AbstractController", "query user medal info, invalid uid: %d", uid);
            }
        }
        if (validUids.isEmpty()) {
            MLog.debug("AbstractController", "query user medal info, no valid uids, drop the request");
            return;
        }

        req.uids = validUids;
        // The medal type comes from the caller and tells the server which display variant the
        // query is for.
        req.type = mobPersonalCenter;
        req.extendInfo = new HashMap<>();

        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }

    @Override
    protected void onJoinChannalSuccessed(ChannelInfo info) {
        super.onJoinChannalSuccessed(info);

        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            // Both listeners are registered before the config query at the end of this method, so
            // its reply has a receiver.
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(TaskProtocol.PQueryShowedMedalRsp.class, mProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(TaskProtocol.PQueryMedalConfigRsp.class, mProtocolCallBack);
        }

        // MedalModel.onQueryMedalConfig ignores a reply while a parse is running, so asking again
        // here does not start a second parse.
        if (!MedalModel.INSTANCE.isMedalConfigReady()) {
            queryMedalConfig(new Uint32(1));
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo info) {
        super.onLeaveChannel(info);

        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(TaskProtocol.PQueryShowedMedalRsp.class, mProtocolCallBack);
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(TaskProtocol.PQueryMedalConfigRsp.class, mProtocolCallBack);
        }

        // Only the current user's medal info is dropped. The config map and its ready flag
        // survive, so the next join skips the config query.
        MedalModel.INSTANCE.clear();
    }

    @Override
    public Context getContext() {
        // Returns the context held by the base controller; MedalModel uses it only when no
        // application context is set.
        return this.mContext;
    }
}
