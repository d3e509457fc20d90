/*
 * Builds outgoing activity requests (a channel activity query and pass-through web page data) and
 * hands them to the host through IActModelCallBack. It also takes incoming activity protocol
 * messages and routes them by minor type to handlers. Those handlers filter each message and
 * report activity starts, ends, web data refreshes and common broadcasts back through the same
 * callback. Two maps hold state: cached activity data, which is only read or cleared here, and
 * medal info, which each medal response replaces. The callback passed to the constructor must be
 * non-null for anything to be sent or reported.
 */
package com.yy.live.module.channel.revenue.act.model;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.MsgMaxType;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PActivityChannelInfoNewActiveResp;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PActivityChannelInfoResp;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PActivityMobCommonBC;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PActivityQueryMedalResp;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PTouchuanMsgBC;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PTouchuanMsgNewAcitiveRsp;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PTouchuanMsgNewActiveBC;
import com.yy.live.module.channel.revenue.act.model.ActProtocol.PTouchuanMsgRsp;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动操作类
 **/
public class ActModel implements IActModel {
    /**
     * Key in a response's mIntInfo that carries the display priority; if it is absent, the
     * priority copied into MobileActData stays 0.
     */
    public static final String PRIORITY_KEY = "__act_dis_priority__";
    /**
     * Key in a response's mIntInfo that carries the activity type; if it is absent, the type reads
     * as -1 and the response is dropped.
     */
    public static final String ACT_TYPE = "__act_type_property__";
    /**
     * Only responses whose type field equals this value are turned into activity start or end
     * events.
     */
    public static final int ACT_TYPE_REVENUE = 1;

    /**活动来源分析*/
    public static final String[] ACT_FROM = new String[] {
        "act_from_00", "act_from_01", "act_from_02", "act_from_03","act_from_04",
    };

    private static final String TAG = "RevenueActModel";

    //手机本地缓存Act数据
    private Map<String, MobileActData> mCacheActData = new HashMap<>();

    /**
     * Host-side callback used for sending requests, checking the channel and reporting results;
     * when it is null, sends are skipped silently.
     */
    private IActModelCallBack mCallBack;

    /**
     * Holds only actId, medalUrl and medalId from the latest medal response; getMedalInfo returns
     * this same map, so callers see later updates.
     */
    private Map<String, String> mMedalInfo = new HashMap<>();

    public ActModel(IActModelCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void queryNormalAct(long topCid, long subCid, long topMicId) {
        MLog.info(TAG, "queryNormalAct topCid=%d,subCid=%d,topMicId=%d", topCid, subCid, topMicId);
        ActProtocol.PActivityChannelInfoReq req = new ActProtocol.PActivityChannelInfoReq();
        // Fixed version and terminal values go with every query, next to the top and sub channel
        // ids and the top mic uid.
        req.mIntInfo.put("version", Uint32.toUInt(1));
        req.mIntInfo.put("topSid", Uint32.toUInt(topCid));
        req.mIntInfo.put("subSid", Uint32.toUInt(subCid));
        req.mIntInfo.put("terminal", Uint32.toUInt(2));
        req.mIntInfo.put("topMicUid", Uint32.toUInt(topMicId));

        // Without a callback the request is built and then dropped; nothing is queued for later.
        if(mCallBack != null) {
            mCallBack.sendEntRequest(req);
        }
    }

    @Override
    public void sendActWebDataToServer(String actItemTxt, String actName, String actId) {
        // The page's text is passed through unchanged as the request body.
        ActProtocol.PTouchuanMsgReq req = new ActProtocol.PTouchuanMsgReq();
        req.jsonStr = actItemTxt;
        Map<Uint16, String> extendInfo = new HashMap<Uint16, String>();
        // Name and id are attached only when both are non-empty; otherwise the request still goes
        // out, with an empty extension map.
        if (StringUtils.isNotEmpty(actName) && StringUtils.isNotEmpty(actId)) {
            extendInfo.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_MobileActName_key.getValue()), actName);
            extendInfo.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_MobileAct_id.getValue()), actId);
        }
        // The raw JSON is logged only in debuggable builds.
        if (RuntimeContext.sIsDebuggable) {
            MLog.info(TAG, "sendActWebDataToServer jsonStr=" + actItemTxt);
        }

        if(mCallBack != null) {
            mCallBack.sendEntRequest(req, extendInfo);
        }
    }

    @Override
    public void clearActInfo() {
        if (mCacheActData != null) {
            mCacheActData.clear();
        }
    }

    @Override
    public Map<String, MobileActData> getCacheActData() {
        // Returns the live map rather than a copy, so entries added by callers are what
        // getCacheActJsonByTag reads and clearActInfo removes.
        return mCacheActData;
    }

    @Override
    public String getCacheActJsonByTag(String tag) {
        // Yields the cached entry's jsonData, or null when the tag is null, not cached, or cached
        // as null; for example, an uncached tag "x" gives null.
        return (tag != null && mCacheActData != null && mCacheActData.containsKey(tag) && mCacheActData.get(tag) != null)
            ? mCacheActData.get(tag).jsonData : null;
    }

    @Override
    public Map<String, String> getMedalInfo() {
        return mMedalInfo;
    }

    @Override
    public void onReceive(IEntProtocol entProtocol) {
        // The plain and context-carrying receive paths both end in handleActData; the context is
        // not used.
        handleActData(entProtocol);
    }

    @Override
    public void onReceiveWithContext(IEntProtocol entProtocol, EntContextV2 entContextV2) {
        handleActData(entProtocol);
    }

    /**
     * Protocol errors are ignored: no retry and no callback.
     */
    @Override
    public void onError(IEntProtocol entProtocol, EntError entError) {
    }

    /**
     * Only messages of the activity max type are handled. The old and new channel info responses
     * go to separate handlers, the four pass-through message types share onWebDataUpdated, and the
     * medal and common broadcast types have their own handlers. Any other minor type is dropped
     * without a log.
     */
    private void handleActData(IEntProtocol entProtocol) {
        if (entProtocol == null) {
            return;
        } else {
            if (entProtocol.getMaxType().equals(MsgMaxType.ACTIVITY_MAX)) {
                if (entProtocol.getMinType().equals(PActivityChannelInfoResp.sMinType)) {
                    onActDataComed(entProtocol);
                } else if (entProtocol.getMinType().equals(PTouchuanMsgBC.sMinType)) {
                    onWebDataUpdated(entProtocol);
                } else if (entProtocol.getMinType().equals(PTouchuanMsgRsp.sMinType)) {
                    onWebDataUpdated(entProtocol);
                } else if (entProtocol.getMinType().equals(PActivityQueryMedalResp.sMinType)) {
                    onQueryMedalInfo(entProtocol);
                } else if (entProtocol.getMinType().equals(PActivityChannelInfoNewActiveResp.sMinType)) {
                    onActDataComedNew(entProtocol);
                } else if (entProtocol.getMinType().equals(PTouchuanMsgNewActiveBC.sMinType)) {
                    onWebDataUpdated(entProtocol);
                } else if (entProtocol.getMinType().equals(PTouchuanMsgNewAcitiveRsp.sMinType)) {
                    onWebDataUpdated(entProtocol);
                } else if (entProtocol.getMinType().equals(PActivityMobCommonBC.sMinType)) {
                    onActCommonBroadcast(entProtocol);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match on the answer-card activity name; such activities never reach
     * onWebActStart or onWebActEnd.
     */
    private boolean isAnswerCardAct(String actName) {
        return StringUtils.equals("act_assistnewer", actName);
    }

    /**
     * Filters in this order: revenue type, current channel, non-empty name that is not the
     * answer-card activity, open flag, non-empty url. Only then does it build MobileActData tagged
     * ACT_FROM[1] and report the start.
     */
    private void onActDataComed(IEntProtocol entProtocol) {
        MLog.info(TAG, "onActDataComed: entProtocol=" + entProtocol);

        if (entProtocol == null || mCallBack == null) {
            MLog.info(TAG, "onActDataComed: error!! entProtocol=" + entProtocol + " mCallBack=" + mCallBack);
            return;
        }
        PActivityChannelInfoResp resp = (PActivityChannelInfoResp) entProtocol;
        MLog.info(TAG, "onActDataComed: PActivityChannelInfoResp=" + resp);
        long showPriority = 0L;


        // Type, priority and channel are checked only when mIntInfo is present; a null map skips
        // all three, and the priority stays 0.
        if (resp.mIntInfo != null) {
            int actType = resp.mIntInfo.containsKey(ACT_TYPE) ? resp.mIntInfo.get(ACT_TYPE).intValue() : -1;
            if (actType != ACT_TYPE_REVENUE) {
               return;
            }

            if (resp.mIntInfo.containsKey(PRIORITY_KEY)) {
                showPriority = resp.mIntInfo.get(PRIORITY_KEY).longValue();
            }

            // The channel test runs only when both ids are present; if either id is missing, the
            // response is treated as belonging to the current channel.
            if (resp.mIntInfo.get("topSid") != null && resp.mIntInfo.get("subSid") != null) {
                long topid = resp.mIntInfo.get("topSid").longValue();
                long sid = resp.mIntInfo.get("subSid").longValue();
                boolean isSameChannel = mCallBack.isCurrentChannel(topid, sid);
                if (!isSameChannel) {
                    return;
                }
            }
        }

        MLog.info(TAG, "onActDataComed: prepare data");

        String url = resp.mUrlMap.get("newActUrl");
        // The activity counts as open only when isActOpen equals 1; 0, 2 or any other value is
        // treated as closed.
        boolean isOpen = resp.isActOpen.equals(new Uint32(1));

        String actItemTxt = resp.sChannelInfoStr;

        String actName = resp.mData.get("tag_ActName");
        String actId = resp.mData.get("tag_ActId");

        //答题卡活动不需要显示webview
        if (StringUtils.isEmpty(actName) || isAnswerCardAct(actName)) {
            return;
        }

        //活动关闭
        if (!isOpen) {
            // The close is reported before the url check, so a closed activity with an empty url
            // still ends.
            mCallBack.onWebActEnd(actName);
            return;
        }
        //旧活动 url为空不响应
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The debug string is only built when debug logging is enabled, which saves the
        // concatenation otherwise.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "webviewcontrol, this is nomal web url:" + url + ",this message is:" + actItemTxt
                + ", this actName is:" + actName + ",p=" + showPriority);
        }

        // The name and id become the activity's tag; the page JSON, url and priority travel with
        // it in one MobileActData.
        MobileActTagInfo actTag = new MobileActTagInfo(actName, actId);
        MobileActData actData = new MobileActData();
        actData.actInfo = actTag;
        actData.jsonData = actItemTxt;
        actData.url = url;
        actData.priority = showPriority;

        //活动标志 - 频道活动
        actData.actFrom = ACT_FROM[1];

        MLog.info(TAG, "ACT_FROM[1] return:" + actData);
        mCallBack.onWebActStart(actData);
    }

    /**
     * Follows onActDataComed step for step for the new-activity response type; the one difference
     * in the result is the ACT_FROM[2] source tag.
     */
    private void onActDataComedNew(IEntProtocol entProtocol) {
        if (entProtocol == null) {
            return;
        }

        PActivityChannelInfoNewActiveResp resp = (PActivityChannelInfoNewActiveResp) entProtocol;
        long showPriority = 0L;


        // As in the old handler, a null mIntInfo skips the type, priority and channel checks.
        if (resp.mIntInfo != null) {
            int actType = resp.mIntInfo.containsKey(ACT_TYPE) ? resp.mIntInfo.get(ACT_TYPE).intValue() : -1;
            if (actType != ACT_TYPE_REVENUE) {
                return;
            }

            if (resp.mIntInfo.containsKey(PRIORITY_KEY)) {
                showPriority = resp.mIntInfo.get(PRIORITY_KEY).longValue();
            }

            if (resp.mIntInfo.get("topSid") != null && resp.mIntInfo.get("subSid") != null) {
                MLog.info(TAG, "if is same channel by topid and sid");
                long topid = resp.mIntInfo.get("topSid").longValue();
                long sid = resp.mIntInfo.get("subSid").longValue();
                boolean isSameChannel = mCallBack.isCurrentChannel(topid, sid);
                if (!isSameChannel) {
                    return;
                }
            }
        }

        //新活动数据
        String url = resp.mUrlMap.get("newActUrl");
        // Same rule as the old handler: only a value of 1 means open.
        boolean isOpen = resp.isActOpen.equals(new Uint32(1));
        String actItemTxt = resp.sChannelInfoStr;

        String actName = resp.mData.get("tag_ActName");
        String actId = resp.mData.get("tag_ActId");

        //答题卡活动不需要显示webview
        if (StringUtils.isEmpty(actName) || isAnswerCardAct(actName)) {
            return;
        }

        //活动关闭
        if (!isOpen) {
            // A closed new activity is reported by name before the url is checked.
            mCallBack.onWebActEnd(actName);
            return;
        }

        //新活动 url为空不响应
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "webviewcontrol, this is new nomal web url:" + url + ",this message is:" + actItemTxt
                + ", this actName is:" + actName + ",p=" + showPriority);
        }

        MobileActTagInfo actTag = new MobileActTagInfo(actName, actId);
        MobileActData actData = new MobileActData();
        actData.actInfo = actTag;
        actData.jsonData = actItemTxt;
        actData.url = url;
        actData.priority = showPriority;
        //活动标志 - 频道活动新
        actData.actFrom = ACT_FROM[2];
        // The host receives the data tagged ACT_FROM[2], so it can tell it apart from the old
        // response's ACT_FROM[1].
        mCallBack.onWebActStart(actData);
    }

    /**
     * The map is cleared first, so a response with an empty actId leaves it empty. With an actId,
     * all three keys are copied, and medalUrl or medalId may be stored as null.
     */
    private void onQueryMedalInfo(IEntProtocol entProtocol) {
        PActivityQueryMedalResp rsp = (PActivityQueryMedalResp) entProtocol;
        mMedalInfo.clear();
        if (!StringUtils.isEmpty(rsp.data.get("actId"))) {
            //刷新当前活动信息
            mMedalInfo.put("actId", rsp.data.get("actId"));
            //刷新当前勋章信息
            mMedalInfo.put("medalUrl", rsp.data.get("medalUrl"));
            mMedalInfo.put("medalId", rsp.data.get("medalId"));
        }
    }

    /**
     * Takes extendInfo and jsonStr from whichever of the four pass-through types arrived; for any
     * other type, extendInfo stays null and nothing is forwarded.
     */
    private void onWebDataUpdated(IEntProtocol entProtocol) {
        if (entProtocol == null || mCallBack == null) {
            return;
        }
        Map<String, String> extendInfo = null;
        String jsonStr = "";
        if (entProtocol instanceof PTouchuanMsgRsp) {
            PTouchuanMsgRsp rsp = (PTouchuanMsgRsp) entProtocol;
            extendInfo = rsp.extendInfo;
            jsonStr = rsp.jsonStr;
        } else if (entProtocol instanceof PTouchuanMsgBC) {
            PTouchuanMsgBC rsp = (PTouchuanMsgBC) entProtocol;
            extendInfo = rsp.extendInfo;
            jsonStr = rsp.jsonStr;
        } else if (entProtocol instanceof PTouchuanMsgNewActiveBC) {
            PTouchuanMsgNewActiveBC rsp = (PTouchuanMsgNewActiveBC) entProtocol;
            extendInfo = rsp.extendInfo;
            jsonStr = rsp.jsonStr;
        } else if (entProtocol instanceof PTouchuanMsgNewAcitiveRsp) {
            PTouchuanMsgNewAcitiveRsp rsp = (PTouchuanMsgNewAcitiveRsp) entProtocol;
            extendInfo = rsp.extendInfo;
            jsonStr = rsp.jsonStr;
        }
        // Forwards only when extendInfo has both a non-empty tag_ActName and tag_ActId. Only the
        // name and JSON reach updateWebData; the id serves purely as a gate.
        if (extendInfo != null && extendInfo.size() > 0) {
            String actName = extendInfo.get("tag_ActName");
            String actId = extendInfo.get("tag_ActId");
            if (!StringUtils.isEmpty(actName) && !StringUtils.isEmpty(actId)) {
                if (mCallBack != null) {
                    mCallBack.updateWebData(actName, jsonStr);
                }
            }
        }
    }

    /**
     * Passes the broadcast url and JSON to the host only while isInChannel reports true; otherwise
     * it is dropped.
     */
    private void onActCommonBroadcast(IEntProtocol entProtocol) {
        if (entProtocol == null) {
            return;
        }
        PActivityMobCommonBC notice = (PActivityMobCommonBC) entProtocol;
        if (!MLog.isLogLevelAboveDebug()) {
            // Logged under a separate tag from the rest of this class.
            MLog.debug("yChannelRevenue", "[channel].[actionProtocol].[onCommonBC] url = " + notice.url + ", jsonStr = " + notice.json);
        }
        if (mCallBack != null && mCallBack.isInChannel()) {
            mCallBack.onWebActCommonBroadcast(notice.url, notice.json);
        }
    }

    /**
     * Implemented by the host; it sends requests for this model and receives the filtered activity
     * events.
     */
    public interface IActModelCallBack {
        /**
         * Extension keys are the Uint16 values of the mobile header key enum, as built in
         * sendActWebDataToServer.
         */
        void sendEntRequest(IEntProtocol request, Map<Uint16, String> extendInfo);

        void sendEntRequest(IEntProtocol request);

        /**
         * Returns whether the given top and sub channel ids match the channel the user is in;
         * responses for other channels are discarded.
         */
        boolean isCurrentChannel(long topcid, long subcid);

        /**
         * 活动信息添加
         */
        void onWebActStart(MobileActData actData);

        /**
         * 活动信息销毁
         */
        void onWebActEnd(String actName);

        /**
         * 活动广播
         */
        void onWebActCommonBroadcast(String url, String json);

        /**
         * 活动 webview 数据刷新
         */
        void updateWebData(String actName, String actItemTxt);

        /**
         * 当前是否在频道内
         */
        boolean isInChannel();
    }
}
