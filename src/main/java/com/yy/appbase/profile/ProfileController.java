/*
 * Serves profile, fan, artist-name, channel-status, bind-state and anchor-works queries. Each
 * request method builds a protocol payload and sends it through the protocol core from
 * RouterServiceManager; two methods instead make HTTP GET calls through OkHttpUtils. Replies come
 * back into onReceive, onReceiveWithContext and onError, which pick the payload by its max and min
 * type, decode it and post an event object through NotificationCenter (anchor works also go to a
 * LiveData). The controller keeps a profile cache of up to 20 entries and an artist-name map keyed
 * by uid, and both are filled only from those replies. init registers ProfileProtocol and this
 * callback, and lazyInit registers the remaining protocol families once.
 */
package com.yy.appbase.profile;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.profile.entity.SmallVideoWorks;
import com.yy.appbase.profile.entity.VideoWorks;
import com.yy.appbase.profile.entity.WorksInfo;
import com.yy.appbase.profile.event.AnchorTag;
import com.yy.appbase.profile.event.BatchQueryFansNumRsp;
import com.yy.appbase.profile.event.GetChannelIdByUidRspEventArgs;
import com.yy.appbase.profile.event.ImpressionUpdateEventArgs;
import com.yy.appbase.profile.event.PersonalSwitchEventArgs;
import com.yy.appbase.profile.event.QueryAnchorTagEventArgs;
import com.yy.appbase.profile.event.QueryAnchorWorksEventArgs;
import com.yy.appbase.profile.event.QueryBindStateEventArgs;
import com.yy.appbase.profile.event.QueryChannelLivingStatusRspEventArgs;
import com.yy.appbase.profile.event.QueryFansNumEventArgs;
import com.yy.appbase.profile.event.QueryUserArtistNameInfoEventArgs;
import com.yy.appbase.profile.event.QueryUserLevelEventArgs;
import com.yy.appbase.profile.event.RequestProfileEventArgs;
import com.yy.appbase.profile.event.SetUserArtistPropRspEventArgs;
import com.yy.appbase.profile.event.UpdateProfileEventArgs;
import com.yy.appbase.profile.event.UserFansListRspEventArgs;
import com.yy.appbase.profile.event.UserFansNumRspEventArgs;
import com.yy.appbase.service.AnchorWorkResp;
import com.yy.appbase.service.IHostProfileService;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.FP;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.yylite.sv.info.domain.proto.nano.GetAnchorTagInfo;
import com.yy.router.RouterServiceManager;
import com.yy.sv.videoinfo.bean.proto.nano.AnchorWorksList;
import com.yy.yylite.common.DebugLog;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;
import com.garvato.core.channel.channelout.ChannelStatusId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ARouter Route annotation registers this class under the given path, so it can be looked up
 * by that path rather than by its class.
 */
@Route(path = "/appbase/ProfileController")
public class ProfileController extends DefaultWindowController implements IHostProfileService, IYYProtocolCallBack {
    private static final String TAG = "ProfileController";

    /**
     * Static counter shared by every instance and read by genPageId; it starts at 1.
     */
    private static int id_base = 1;

    /**
     * Guards lazyInit so that its protocol registrations run at most once per instance.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    /**
     * SharedPreferences key under which reqPersonalSwitch stores the "switchs" value of the
     * "renpingzhi" item.
     */
    public static final String ME_GRIDVIEW_RENPINGZHI_ITEM = "me_geidview_renpingzhi_item";

    /**
     * SharedPreferences key under which reqPersonalSwitch stores the "switchs" value of the
     * "yyService" item.
     */
    public static final String MANUAL_YYSERVICE_SWITCH = "manual_service_switch";

    /**
     * Profiles decoded from UserInfoRsp replies, kept in arrival order, oldest at index 0;
     * onReceive caps the list at 20 entries.
     */
    private List<ProfileUserInfo> mCachedInfos = new ArrayList<>(20);
    /**
     * Artist-name info keyed by uid, filled only from successful PQueryUserArtistNameInfoRsp
     * replies and patched by setArtistNameInfoMap.
     */
    private Map<Long, ArtistNameInfo> artistNameInfoMap = new HashMap<>();

    private int currentPageId = 0;

    @DebugLog
    public ProfileController() {
        // The base window controller receives the shared environment from AppBaseEnv.
        super(AppBaseEnv.Companion.getAppBaseEnv());
    }

    /**
     * Adds the GetAnchorTagInfo request/response class pair to ProtosMapper so that
     * requestAnchorTag's reply can be mapped to GetAnchorTagInfoResp.
     */
    public static void registerProfileProtocols() {
        ProtosMapper.add(GetAnchorTagInfo.GetAnchorTagInfoReq.class, GetAnchorTagInfo.GetAnchorTagInfoResp.class);
    }

    @Override
    public void lazyInit() {
        // compareAndSet flips the flag atomically, so even two concurrent callers register the
        // protocols only once; every later call does nothing.
        if (this.mInited.compareAndSet(false, true)) {
            AuthBindProtocol.registerProtocols();
            ChannelStatusProtocol.registerProtocols();
            ChannelRoomIdProtocol.registerProtocols();
            ArtistNameProtocol.registerProtocols();
            ArtistProtocol.registerProtocols();
            ChannelHeartProtocol.registerProtocols();
            AnchorWorksProtocol.registerProtocols();
            // The anchor-tag pair is registered here with the other families, not in init, so
            // requestAnchorTag depends on lazyInit having run.
            registerProfileProtocols();
        }
    }

    @Override
    public String genPageId() {
        // Returns the counter as text and then increments it: the first call gives "1" and the
        // second "2", counting across all instances.
        return String.valueOf(id_base++);
    }


    @Override
    public void requestProfile(long uid) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "ProfileImpl requestProfile,uid=" + uid);
        }

        // The uid is converted to the protocol's unsigned 32-bit type; the reply arrives later in
        // onReceive as UserInfoRsp and is cached there.
        ProfileProtocol.UserInfoReq payload = new ProfileProtocol.UserInfoReq();
        payload.uid = Uint32.toUInt(uid);
        sendEntRequest(payload);
    }

    /**
     * When no protocol service is available the payload is dropped without error or event, so
     * callers wait for a notification that never comes.
     */
    private void sendEntRequest(IEntProtocol payload) {
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(payload);
        }
    }

    @Override
    public ProfileUserInfo getCachedProfileInfo(long uid) {
        // Linear scan of at most 20 entries that returns the first profile whose uid matches, or
        // null when none does; nothing is fetched here.
        for (ProfileUserInfo info : mCachedInfos) {
            if (info != null && info.uid == uid) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void queryUserArtistNameInfo(Map<String, String> extendInfo) {
        MLog.info(this, "pro --queryUserArtistNameInfo-- extendInfo " + (extendInfo == null ? "null" : extendInfo));
        ArtistNameProtocol.PQueryUserArtistNameInfoReq req = new ArtistNameProtocol.PQueryUserArtistNameInfoReq();
        // With a null map the request keeps its default extendInfo instead of getting null.
        if (extendInfo != null) {
            req.extendInfo = extendInfo;
        }
        sendEntRequest(req);
    }

    @Override
    public void queryChannelLivingStatus(List<ChannelStatusId> channelIdList) {
        ChannelStatusProtocol.ChannelStatusReq payload = new ChannelStatusProtocol.ChannelStatusReq();
        // The list is passed by reference; onReceive matches the reply as ChannelStatusRsp under
        // ProfileProtocol's MSG_MAX_MOBILE_USERINFO max type.
        payload.channelIdList = channelIdList;
        MLog.info("ProfileController", "queryChannelLivingStatus channelIdList: " + channelIdList.size());
        sendEntRequest(payload);
    }

    @Override
    public void requestAnchorWorks(String appData,long anchorId) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "requestAnchorWorks send");
        }
        AnchorWorksList.QueryAnchorWorksListReq payload = new AnchorWorksList.QueryAnchorWorksListReq();
        payload.anchorId = anchorId;
        // All four offsets at 0 request the first page of each works category.
        payload.offsetBright = 0;
        payload.offsetUpload = 0;
        payload.offsetRecord = 0;
        payload.offsetSq = 0;
        // Page size of 20, the same as in requestAnchorWorksNextPage.
        payload.count = 20;
        // Goes through the appData overload, so onReceiveWithContext can read this appData from
        // its context and pass it on with the results.
        sendEntRequest(appData,payload);
    }

    @Override
    public void requestAnchorTag(long uid) {
        GetAnchorTagInfo.GetAnchorTagInfoReq payload = new GetAnchorTagInfo.GetAnchorTagInfoReq();
        payload.uid = uid;

        MLog.info(TAG, "requestAnchorTag uid: " + uid);
        sendEntRequest(payload);
    }

    /**
     * Like the single-argument overload, but attaches appData with sendWithAppData; String.valueOf
     * turns a null appData into the text "null".
     */
    private void sendEntRequest(String appData,AnchorWorksList.QueryAnchorWorksListReq payload) {
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().sendWithAppData(payload, String.valueOf(appData));
        }
    }

    @Override
    public void requestAnchorWorksNextPage(String appData, int offsetRecord, int offsetSq, int offsetBright, int offsetUpload, long anchorId) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "requestAnchorWorksNextPage send");
        }
        // Same request as requestAnchorWorks but with caller-given offsets, which can be taken
        // from the offsets that a previous QueryAnchorWorksEventArgs or AnchorWorkResp carried.
        AnchorWorksList.QueryAnchorWorksListReq payload = new AnchorWorksList.QueryAnchorWorksListReq();
        payload.anchorId = anchorId;
        payload.offsetRecord = offsetRecord;
        payload.offsetSq = offsetSq;
        payload.offsetBright = offsetBright;
        payload.offsetUpload = offsetUpload;
        payload.count = 20;
        sendEntRequest(appData, payload);
    }

    @Override
     public void onReceive(IEntProtocol protocol) {
        // Dispatches on the max type first and then the min type; any pair not matched here is
        // ignored without an event.
        if (protocol.getMaxType().equals(ProfileProtocol.MsgMaxType.MOBENT_MAX)) {
            if (protocol.getMinType().equals(ProfileProtocol.UserInfoModRsp.sMinType)) {
                ProfileProtocol.UserInfoModRsp userInfoRsp = (ProfileProtocol.UserInfoModRsp) protocol;
                MLog.info(TAG, "onUpdateProfile userInfoRsp=" + userInfoRsp.result);
                // The update result is passed on unchanged for listeners to interpret.
                postNotify(new UpdateProfileEventArgs(userInfoRsp.result));
            }  else if (protocol.getMinType().equals(ProfileProtocol.FansNumRsp.sMinType)) {
                ProfileProtocol.FansNumRsp fansNumRsp = (ProfileProtocol.FansNumRsp)protocol;
                // The three Uint32 fields are narrowed to int and long for the event.
                postNotify(new QueryFansNumEventArgs(fansNumRsp.result.intValue(), fansNumRsp.anchorId.longValue(),
                        fansNumRsp.count.intValue()));
            } else if(protocol.getMaxType().equals(ArtistProtocol.MsgMaxType.HARDCORE_FAN_RANGE_MAX)) {
                if(protocol.getMinType().equals(ArtistProtocol.FanIntimacyRangeRsp.sMinType)) {

                    // Fan-intimacy range and rank replies only produce debug logs; neither posts
                    // an event.
                    ArtistProtocol.FanIntimacyRangeRsp res = (ArtistProtocol.FanIntimacyRangeRsp)protocol;

                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug("hsj","ArtistImpl FanIntimacyRangeRsp result=" + res.result + " anchorId=" + res.anchorId + " list=" + res.mlist.toString());
                    }
                } else if(protocol.getMinType().equals(ArtistProtocol.MyFanIntimacyRankRsp.sMinType)) {

                    ArtistProtocol.MyFanIntimacyRankRsp res = (ArtistProtocol.MyFanIntimacyRankRsp)protocol;

                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug("hsj","ArtistImpl MyFanIntimacyRankRsp result=" + res.result + " anchorId=" + res.anchorId +
                                " info=" + res.mInfo.toString() + " limit=" + res.extendInfo.get("fansRankListLimit"));
                    }
                    if(!StringUtils.isEmpty(res.extendInfo.get("fansRankListLimit"))) {
                        Integer.parseInt(res.extendInfo.get("fansRankListLimit"));
                    }
                }
            } else if(protocol.getMinType().equals(ArtistProtocol.PQueryUserFansNumRsp.sMinType)) {

                ArtistProtocol.PQueryUserFansNumRsp res = (ArtistProtocol.PQueryUserFansNumRsp)protocol;
                // Result, uid and fan count are forwarded as ints and a long in
                // UserFansNumRspEventArgs.
                postNotify(new UserFansNumRspEventArgs(res.result.intValue(), res.uid.longValue(), res.count.intValue()));

                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("hsj", "ArtistImpl PQueryUserFansNumRsp result=" + res.result + " uid=" + res.uid + " count=" + res.count);
                }
            } else if(protocol.getMinType().equals(ArtistProtocol.PQueryUserFansListRsp.sMinType)) {

                ArtistProtocol.PQueryUserFansListRsp res = (ArtistProtocol.PQueryUserFansListRsp)protocol;
                // The event receives the reply's offset plus one; for example, a reply with offset
                // 40 gives 41. The size is forwarded unchanged.
                postNotify(new UserFansListRspEventArgs(res.result.intValue(), res.uid.longValue(), res.userList, res.offset.intValue() + 1, res.size.intValue()));

                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("hsj", "ArtistImpl PQueryUserFansListRsp result=" + res.result + " uid=" + res.uid + " userList=" + res.userList.toString());
                }
            } else
                if(protocol.getMinType().equals(ArtistProtocol.PBatchQueryFansNumRsp.sMinType)) {

                ArtistProtocol.PBatchQueryFansNumRsp pBatchQueryFansNumRsp = (ArtistProtocol.PBatchQueryFansNumRsp)protocol;
                // The per-uid fan-count list is handed to the event as received.
                postNotify(new BatchQueryFansNumRsp(pBatchQueryFansNumRsp.result.intValue(), pBatchQueryFansNumRsp.uid
                        .longValue(), pBatchQueryFansNumRsp.fansnumlist));

                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("hsj", "ArtistImpl pBatchQueryFansNumRsp result=" + pBatchQueryFansNumRsp.result
                            + " uid=" + pBatchQueryFansNumRsp.uid + " fansnumlist=" + pBatchQueryFansNumRsp.fansnumlist.toString());
                }
            }
        } else if (protocol.getMaxType().equals(AuthBindProtocol.MsgMaxType.MSG_MAX_IAUTH_BIND)) {
            if (protocol.getMinType().equals(AuthBindProtocol.MsgMinType.MSG_MIN_IAUTH_BIND_RSP)) {
                AuthBindProtocol.IAuthBindRsp authBindRsp = (AuthBindProtocol.IAuthBindRsp) protocol;

                MLog.info(this, "bind--onReceive: IAuthBindProtocol rsp = " + authBindRsp.toString());

                // These defaults are what the event carries for any field missing from the JSON or
                // left unread after a parse error.
                int code = 0;
                int bind_state = 0;
                String third_sub_sys = "";
                try {
                    // resultMsg holds a JSON document in which "code" sits at the top level and
                    // "bind_state" and "third_sub_sys" sit under "data".
                    JSONObject jsonObject = new JSONObject(authBindRsp.resultMsg);
                    if (jsonObject.has("code")) {
                        code = jsonObject.getInt("code");
                    }

                    // A missing or JSON-null "data" leaves bind_state at 0 and third_sub_sys
                    // empty.
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("bind_state")) {
                            bind_state = data.getInt("bind_state");
                        }

                        if (data.has("third_sub_sys")) {
                            third_sub_sys = data.getString("third_sub_sys");
                        }
                    }
                } catch (JSONException e) {
                    MLog.error(this, e.toString());
                }
                // The bound flag is true only when code is 0 and bind_state is 1. For example,
                // code 0 with bind_state 2 gives false, and a parse failure gives code 0 with
                // false.
                postNotify(new QueryBindStateEventArgs(code, (code == 0 && bind_state == 1), third_sub_sys));

            }
        } else if (protocol.getMaxType().equals(ChannelRoomIdProtocol.MsgMaxType.MSG_MAX_MOBILE_USERINFO)) {
            if (protocol.getMinType().equals(ChannelRoomIdProtocol.PGetChannelIdByUidRsp.sMinType)) {
                ChannelRoomIdProtocol.PGetChannelIdByUidRsp getChannelIdByUidRsp = (ChannelRoomIdProtocol.PGetChannelIdByUidRsp)protocol;
                // The uid comes from extendInfo text rather than a typed field and is parsed with
                // StringUtils.safeParseLong.
                long uid = StringUtils.safeParseLong(getChannelIdByUidRsp.extendInfo.get("uid"));
                long short_cid = 0L;
                // short_cid stays 0 when the key is absent or empty; if Long.valueOf throws, the
                // error is logged and 0 is still used.
                if(!FP.empty(getChannelIdByUidRsp.extendInfo.get("short_cid"))){
                    try {
                        short_cid = Long.valueOf(getChannelIdByUidRsp.extendInfo.get("short_cid"));
                    } catch (Exception e) {

                        MLog.error(TAG, e.getMessage());
                    }
                }
                // The event carries the result, the long cid, short_cid and the uid taken from
                // extendInfo.
                postNotify(new GetChannelIdByUidRspEventArgs(getChannelIdByUidRsp.result.intValue(), getChannelIdByUidRsp.cid
                        .longValue(), short_cid, uid));
            }
        } else if (protocol.getMaxType().equals(ArtistNameProtocol.MsgMaxType.MOBENT_MAX)) {
            if(protocol.getMinType().equals(ArtistNameProtocol.PQueryUserArtistNameInfoRsp.sMinType)) {

                ArtistNameProtocol.PQueryUserArtistNameInfoRsp queryUserArtistNameInfoRsp = (ArtistNameProtocol.PQueryUserArtistNameInfoRsp)protocol;
                // Only a zero result updates artistNameInfoMap; the event below is posted whatever
                // the result.
                if(queryUserArtistNameInfoRsp.result.longValue() == 0L) {
                    ArtistNameInfo artistNameInfo = new ArtistNameInfo();
                    artistNameInfo.uid = queryUserArtistNameInfoRsp.uid.longValue();
                    artistNameInfo.artistName = queryUserArtistNameInfoRsp.artistName;
                    // The cached entry stores the date after Uint32.toUInt conversion, while the
                    // event copy below stores the raw artistNameDate.
                    artistNameInfo.artistNameDate = Uint32.toUInt(queryUserArtistNameInfoRsp.artistNameDate
                            .longValue());
                    artistNameInfo.artistStyle = String.valueOf(queryUserArtistNameInfoRsp.artistStyle);
                    artistNameInfo.guild = queryUserArtistNameInfoRsp.guild;
                    artistNameInfo.styleList = queryUserArtistNameInfoRsp.styleList;
                    // "0" sets bArtistStyleEditable to true and "1" sets it to false; an empty or
                    // other value leaves the field at its default.
                    String value = queryUserArtistNameInfoRsp.extendInfo.get("bArtistStyleEditable");
                    if(!FP.empty(value)) {
                        if(value.equals("0")) {
                            artistNameInfo.bArtistStyleEditable = true;
                        } else if(value.equals("1")) {
                            artistNameInfo.bArtistStyleEditable = false;
                        }
                    }

                    // put replaces any entry already held for the same uid, so the newest
                    // successful reply wins.
                    artistNameInfoMap.put(Long.valueOf(artistNameInfo.uid), artistNameInfo);
                }
                MLog.info(this, "pro onQueryUserArtistNameInfo PQueryUserArtistNameInfoRsp result=" + queryUserArtistNameInfoRsp.result.longValue() + " uid=" + queryUserArtistNameInfoRsp.uid.longValue() + " artistName=" + queryUserArtistNameInfoRsp.artistName + " artistNameDate=" + queryUserArtistNameInfoRsp.artistNameDate.longValue() + " artistStyle=" + queryUserArtistNameInfoRsp.artistStyle + " styleList=" + queryUserArtistNameInfoRsp.styleList + " guild=" + queryUserArtistNameInfoRsp.guild + " extendInfo=" + queryUserArtistNameInfoRsp.extendInfo);

                // The event gets a separate ArtistNameInfo that also carries extendInfo, which the
                // cached entry does not, so listeners never hold the cached object.
                ArtistNameInfo artistNameInfo1 = new ArtistNameInfo();
                artistNameInfo1.uid =  queryUserArtistNameInfoRsp.uid.longValue();
                artistNameInfo1.artistName = queryUserArtistNameInfoRsp.artistName;
                artistNameInfo1.artistNameDate =  queryUserArtistNameInfoRsp.artistNameDate;
                artistNameInfo1.artistStyle = String.valueOf(queryUserArtistNameInfoRsp.artistStyle);
                artistNameInfo1.styleList = queryUserArtistNameInfoRsp.styleList;
                artistNameInfo1.guild =  queryUserArtistNameInfoRsp.guild;
                artistNameInfo1.extendInfo = queryUserArtistNameInfoRsp.extendInfo;
                postNotify(new QueryUserArtistNameInfoEventArgs(queryUserArtistNameInfoRsp.result.longValue() , artistNameInfo1));
            } else if(protocol.getMinType().equals(ArtistNameProtocol.PSetUserArtistPropRsp.sMinType)) {
                ArtistNameProtocol.PSetUserArtistPropRsp setUserArtistPropRsp = (ArtistNameProtocol.PSetUserArtistPropRsp)protocol;
                // The cache is patched only when the set succeeded and extendInfo carries a "uid"
                // key; the map is still passed to the event either way.
                if(setUserArtistPropRsp.result.longValue() == 0L && setUserArtistPropRsp.extendInfo != null &&
                        setUserArtistPropRsp.extendInfo.containsKey("uid")) {
                    try {
                        // A non-numeric uid throws inside parseLong and is caught and logged, so
                        // the event below is still posted.
                        setArtistNameInfoMap(Long.parseLong(setUserArtistPropRsp.extendInfo.get("uid")), setUserArtistPropRsp.extendInfo);
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                }
                MLog.info(this, "pro onSetUserArtistPropRsp PSetUserArtistPropRsp result=" + setUserArtistPropRsp.result.longValue() + " extendInfo=" + setUserArtistPropRsp.extendInfo);
                // Listeners get the raw result and extendInfo whether or not the cache was
                // patched.
                postNotify(new SetUserArtistPropRspEventArgs(setUserArtistPropRsp.result.longValue(), setUserArtistPropRsp.extendInfo));
            }
        } else if (protocol.getMaxType().equals(ChannelHeartProtocol.MsgMaxType.ARTIST_FANS_GROWTH_SYS)) {
            if (protocol.getMinType().equals(ChannelHeartProtocol.PQueryUserInfoRsp.sMinType)) {
                ChannelHeartProtocol.PQueryUserInfoRsp queryUserInfoRes = (ChannelHeartProtocol.PQueryUserInfoRsp)protocol;
                MLog.info("Konka.Heart", "onQueryUserInfoRes result=" + queryUserInfoRes.result);

                // A non-zero result posts nothing, so a failed level query gives no event at all.
                if (queryUserInfoRes.result.longValue() == 0L) {
                    postNotify(new QueryUserLevelEventArgs(queryUserInfoRes.uid.longValue(), queryUserInfoRes.ballot.intValue(),
                            queryUserInfoRes.quota.intValue(), queryUserInfoRes.grade.intValue(), queryUserInfoRes.experience.intValue(),
                            queryUserInfoRes.expToUpgrade.intValue(), queryUserInfoRes.totalExp.intValue()));
                }
            }
        } else if (protocol.getMaxType().equals(ProfileProtocol.MsgMaxType.MSG_MAX_MOBILE_USERINFO)) {
            if (protocol.getMinType().equals(ProfileProtocol.UserInfoRsp.sMinType)) {
                ProfileProtocol.UserInfoRsp payload = (ProfileProtocol.UserInfoRsp) protocol;
                // Every profile field arrives as text in this userinfo map and is parsed one key
                // at a time below.
                Map<String, String> userinfo = payload.userinfo;
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "ProfileImpl onRequestProfile p = " + payload.result);
                }

                ProfileUserInfo item = new ProfileUserInfo();

                String uid = userinfo.get("uid");
                String acrLevel = userinfo.get("acrLevel");
                String entCurrent = userinfo.get("entCurrent");
                String entLevel = userinfo.get("entLevel");
                String entNext = userinfo.get("entNext");

                String acrCurrent = userinfo.get("acrCurrent");
                String acrNext = userinfo.get("acrNext");
                String topCid = userinfo.get("topCid");
                String subCid = userinfo.get("subCid");
                String roomId = userinfo.get("roomid");
                String longRoomId = userinfo.get("long_roomid");

                item.artIntroduce = userinfo.get("brief");
                item.videoUrl = userinfo.get("video");
                item.artName = userinfo.get("anchorName");
                item.signCh = userinfo.get("signch");
                item.signChLong = userinfo.get("long_signch");
                // isLiving is 1 only when the value is exactly "1"; a missing key or any other
                // value gives 0.
                if(userinfo.get("isliving") != null && userinfo.get("isliving").equals("1")){
                    item.isLiving = 1;
                }else{
                    item.isLiving = 0;
                }
                // The numeric ids are set only when their text is non-empty; absent keys leave the
                // ProfileUserInfo defaults.
                if (!FP.empty(topCid)) {
                    item.topId = Long.parseLong(topCid);
                }
                if (!FP.empty(subCid)) {
                    item.subId = Long.parseLong(subCid);
                }
                if (!FP.empty(roomId)) {
                    item.roomId = Long.parseLong(roomId);
                }
                if (!FP.empty(longRoomId)) {
                    item.roomIdLong = Long.parseLong(longRoomId);
                }

                // The anchor flag is reduced to 1 when isAnchor is exactly 1 and to 0 otherwise.
                item.userType = payload.isAnchor.intValue() == 1 ? 1 : 0;

                if (!FP.empty(uid)) {
                    item.uid = Long.parseLong(uid);
                }

                if (!FP.empty(entCurrent)) {
                    item.currentLv = Integer.parseInt(entCurrent);
                }

                if (!FP.empty(entLevel)) {
                    item.level = Integer.parseInt(entLevel);
                }

                if (!FP.empty(entNext)) {
                    item.nextLv = Integer.parseInt(entNext);
                }

                if (!FP.empty(acrLevel)) {
                    item.anthorLv = Integer.parseInt(acrLevel);
                }

                if (!FP.empty(acrCurrent)) {
                    item.anthorCurrentLv = Integer.parseInt(acrCurrent);
                }

                if (!FP.empty(acrNext)) {
                    item.anthorNextLv = Integer.parseInt(acrNext);
                }

                // These three integer fields use -1 as the parse default passed to
                // StringUtils.parseInt.
                item.liveType = StringUtils.parseInt(userinfo.get("liveType"), -1);
                item.liveTemplate = userinfo.get("liveTemplate");
                item.speedTpl = StringUtils.parseInt(userinfo.get("speedTpl"), -1);
                item.sizeRatio = StringUtils.parseInt(userinfo.get("sizeRatio"), -1);

                // keep at most 20 cached profiles, dropping the oldest
                if (mCachedInfos.size() == 20) {
                    // Duplicates are not replaced: a second reply for the same uid adds another
                    // entry, and getCachedProfileInfo still returns the earlier one until it is
                    // evicted.
                    mCachedInfos.remove(0);
                    mCachedInfos.add(item);
                } else {
                    mCachedInfos.add(item);
                }
                MLog.info(TAG, "ProfileImpl onRequestProfile:" + item);
                // Listeners get the same ProfileUserInfo object that was just cached.
                postNotify(new RequestProfileEventArgs(item));
            } else if (protocol.getMinType().equals(ChannelStatusProtocol.ChannelStatusRsp.sMinType)) {
                ChannelStatusProtocol.ChannelStatusRsp payload = (ChannelStatusProtocol.ChannelStatusRsp) protocol;
                List<Map<String, String>> livingStatusList = payload.chanelLiveStatus;
                // One LivingStatusInfo is built for each channel map, in the reply's order.
                List<QueryChannelLivingStatusRspEventArgs.LivingStatusInfo> data = new ArrayList<>(livingStatusList.size());
                for (Map<String, String> item : livingStatusList) {
                    QueryChannelLivingStatusRspEventArgs.LivingStatusInfo info = new QueryChannelLivingStatusRspEventArgs.LivingStatusInfo();
                    // The channel id is taken as text from the "topcid" key.
                    info.sid = item.get("topcid");
                    // The presence of the "isliving" key marks a channel as live, unless its value
                    // is "0".
                    info.isLiving = item.containsKey("isliving") && !"0".equals(item.get("isliving"));
                    // Both values default to -1 when absent or unparsable, as passed to
                    // safeParseInt.
                    info.sizeRatio = StringUtils.safeParseInt(item.get("sizeRatio"), -1);
                    info.speedTpl = StringUtils.safeParseInt(item.get("speedTpl"), -1);

                    data.add(info);
                }
                // The event is posted with the converted list and the reply's result, even when
                // the list is empty.
                postNotify(new QueryChannelLivingStatusRspEventArgs(payload.result.intValue(), data));
            }
        } else if (protocol.getMaxType().intValue() == 7202) {
            if (protocol.getMinType().intValue() == 162) {
                AnchorWorksList.QueryAnchorWorksListResp stat = (AnchorWorksList.QueryAnchorWorksListResp) protocol;
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "QueryAnchorWorksListResp Get result = " + stat.result);
                }
            }
        } else if (protocol.getMaxType().intValue() == 7203) {
            // An event is posted only when the tag info is present and result is 0; any other
            // reply is dropped without notice.
            if (protocol.getMinType().intValue() == 2) {
                GetAnchorTagInfo.GetAnchorTagInfoResp stat = (GetAnchorTagInfo.GetAnchorTagInfoResp) protocol;

                GetAnchorTagInfo.AnchorTagInfo anchorTagInfo = stat.anchorTagInfo;
                if (anchorTagInfo != null && stat.result == 0) {
                    MLog.debug(TAG, "requestAnchorTag Get result = " + anchorTagInfo.toString());
                    String anchorTagName = anchorTagInfo.anchorTagName;
                    String anchorTagIcon = anchorTagInfo.anchorTagIcon;
                    // Null name or icon are replaced with empty strings before the AnchorTag is
                    // built.
                    if(anchorTagName == null){
                        anchorTagName = "";
                    }
                    if(anchorTagIcon == null){
                        anchorTagIcon = "";
                    }
                    postNotify(new QueryAnchorTagEventArgs(stat.result, new AnchorTag(anchorTagInfo.uid, anchorTagInfo.anchorTagId,
                                                                                      anchorTagName, anchorTagIcon)));
                }
            }
        }
    }

    @Override
    public void onReceiveWithContext(IEntProtocol protocol, EntContextV2 entContextV2) {
        // Handles the anchor-works reply here because the appData attached by sendWithAppData is
        // read from entContextV2.
        if (protocol.getMaxType().intValue() == 7202) {
            if (protocol.getMinType().intValue() == 162) {
                // This appData goes to both the event and the LiveData value, so a reply can be
                // told apart from other requests in flight.
                String appData = entContextV2.getAppData();
                AnchorWorksList.QueryAnchorWorksListResp stat = (AnchorWorksList.QueryAnchorWorksListResp) protocol;
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "QueryAnchorWorksListResp Get result = " + stat.result);
                }

                AnchorWorkResp anchorWorkResp;
                // On success each WorksInfo is converted twice: into the event's WorksInfo list
                // and into SmallVideoWorks entries for AnchorWorkResp.
                if (stat.result == 0) {
                    List<WorksInfo> worksList = new ArrayList<>();
                    List<SmallVideoWorks> smallVideoWorksList = new ArrayList<>();
                    for (AnchorWorksList.WorksInfo works : stat.dataList) {
                        worksList.add(VideoWorks.formatAnchorWorksInfo(stat.anchorId, works));
                        // Each entry takes the anchor's id and name from the reply and the id,
                        // URLs, video type and title from the work; 6 and null are passed as
                        // given.
                        smallVideoWorksList.add(new SmallVideoWorks(stat.anchorId, works.id, works.resUrl, 6, works.videoType, null, stat.anchorName, works.imageUrl, works.title));
                    }

                    String totalCount = "";
                    // totalCount stays empty when extendInfo or its "total" key is missing.
                    if (stat.extendInfo != null && stat.extendInfo.containsKey("total")) {
                        totalCount = stat.extendInfo.get("total");
                        MLog.debug(TAG, "QueryAnchorWorksListResp Get totalCount = " + totalCount);
                    }

                    // The notification event carries totalCount as raw text and endFlag as an int.
                    postNotify(new QueryAnchorWorksEventArgs(appData, stat.offsetRecord, stat.offsetSq, stat.offsetBright, stat.offsetUpload, stat.anchorId, worksList, stat.endFlag, totalCount));

                    int count = 0;
                    try {
                        // An empty totalCount passes isDigitsOnly, so parseInt("") throws and the
                        // catch leaves count at 0; a digit string above the int range also ends at
                        // 0. For example, "35" gives 35.
                        if (TextUtils.isDigitsOnly(totalCount)) {
                            count = Integer.parseInt(totalCount);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // endFlag is turned into a boolean that is true only when it equals 1.
                    anchorWorkResp = new AnchorWorkResp(appData, stat.anchorId, stat.offsetRecord, stat.offsetSq, stat.offsetBright, stat.offsetUpload, stat.endFlag == 1, count, smallVideoWorksList);
                } else {
                    MLog.info(TAG, "AnchorArtisticWorks Get Failure,Error,Result = " + stat.result);
                    // On failure the event gets an empty list with "- -" as its total text, and
                    // the LiveData value gets a count of 0 and an empty list.
                    postNotify(new QueryAnchorWorksEventArgs(appData, stat.offsetRecord, stat.offsetSq, stat.offsetBright, stat.offsetUpload, stat.anchorId,  new ArrayList<>(), stat.endFlag, "- -"));
                    anchorWorkResp = new AnchorWorkResp(appData, stat.anchorId, stat.offsetRecord, stat.offsetSq, stat.offsetBright, stat.offsetUpload, stat.endFlag == 1, 0, new ArrayList<>());
                }
                // postValue can be called off the main thread; if several values are posted before
                // the main thread runs, observers see only the last.
                mAnchorWorksLiveData.postValue(anchorWorkResp);
            }
        }
    }

    @Override
    public void onError(IEntProtocol payload, EntError code) {
        // Only a failed bind-state request is reported, as code 1 with bound false; errors for
        // every other payload are ignored.
        if (payload.getMaxType().equals(AuthBindProtocol.MsgMaxType.MSG_MAX_IAUTH_BIND)
                &&payload.getMinType().equals(AuthBindProtocol.MsgMinType.MSG_MIN_IAUTH_BIND_REQ)) {
            postNotify(new QueryBindStateEventArgs(1,false,""));
        }
    }

    @Override
    public void queryBindState(long uid,int appId) {
        AuthBindProtocol.IAuthBindReq payload = new AuthBindProtocol.IAuthBindReq();
        payload.uid = new Uint32(uid);
        payload.appId = new Uint32(appId);
        sendEntRequest(payload);
    }

    @Override
    public void updateProfile(Map<String, String> content) {
        // A null or empty map sends nothing and instead posts a failed update result of 1.
        if (content == null || content.isEmpty()) {
            postNotify(new UpdateProfileEventArgs(new Uint32(1)));
            return;
        }

        // The map is sent as given; the reply comes back as UserInfoModRsp.
        ProfileProtocol.UserInfoModReq userInfoModReq = new ProfileProtocol.UserInfoModReq();
        userInfoModReq.content = content;
        sendEntRequest(userInfoModReq);
    }

    @Override
    public void queryFansNum(long anchorId) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "queryFansNum--anchorId=" + anchorId);
        }

        ProfileProtocol.FansNumReq req = new ProfileProtocol.FansNumReq();
        // The reply arrives as FansNumRsp and is posted as QueryFansNumEventArgs.
        req.anchorId = Uint32.toUInt(anchorId);
        sendEntRequest(req);
    }

    @Override
    public void onRequestProfileNotify(ProfileUserInfo item) {
        // Posts the given profile as if it had just been received, without adding it to the
        // profile cache.
        postNotify(new RequestProfileEventArgs(item));
        MLog.info(this, "onRequestProfileNotify");
    }


    @Override
    public void reqPersonalSwitch(String uriReq) {
        // Common parameters are extended with typeKey "personal" and sent as query parameters on a
        // GET to the given URI.
        Map<String, String> param = CommonParamUtil.fillCommonParam();
        param.put("typeKey", "personal");
        OkHttpUtils.getDefault().get().url(uriReq).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    MLog.info("PersonalSwitch", "reqPersonalSwitch response = " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    int responseCode = jsonObject.optInt("code");
                    // A non-zero code returns early, so no event is posted and no preference is
                    // written.
                    if (responseCode != 0) {
                        return;
                    }
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    String signSwitch = null;
                    String renpingzhiSwitch = null;
                    int game = 0;
                    if (null != jsonArray) {
                        // Items are matched by "itemKey"; if a key appears more than once, the
                        // last item wins, and non-object entries are skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            if (null != jsonObject1) {
                                if (jsonObject1.optString("itemKey").equals("sign")) {
                                    signSwitch = jsonObject1.optString("switchs");
                                } else if (jsonObject1.optString("itemKey").equals("renpingzhi")) {
                                    renpingzhiSwitch = jsonObject1.optString("switchs");
                                    // The renpingzhi and yyService values are also saved to the
                                    // default preferences, and apply writes them asynchronously.
                                    SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putString(ME_GRIDVIEW_RENPINGZHI_ITEM, renpingzhiSwitch).apply();
                                } else if(jsonObject1.optString("itemKey").equals("yyService")){
                                    String manualYYService = jsonObject1.optString("switchs");
                                    SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putString(MANUAL_YYSERVICE_SWITCH, manualYYService).apply();
                                } else if (jsonObject1.optString("itemKey").equals("game")) {
                                    // game is read with optInt, so a missing or non-numeric
                                    // "switchs" gives 0.
                                    game = jsonObject1.optInt("switchs");
                                }


                            }
                        }

                        // Posted whenever "data" is an array, even if no item matched; fields that
                        // were not found stay null, and game stays 0.
                        postNotify(new PersonalSwitchEventArgs(signSwitch, renpingzhiSwitch, game));
                    }

                } catch (Throwable e) {
                    MLog.error(TAG, e);
                }

            }
        });
    }

    @Override
    public void getChannelIdByUidReq(long uid) {
        ChannelRoomIdProtocol.PGetChannelIdByUidReq req = new ChannelRoomIdProtocol.PGetChannelIdByUidReq();
        // The reply arrives as PGetChannelIdByUidRsp, with the uid echoed in its extendInfo, and
        // is decoded in onReceive.
        req.uid = Uint32.toUInt(uid);
        sendEntRequest(req);
    }

    @Override
    public ArtistNameInfo getArtistNameInfoMap(Long uid) {
        // Returns the cached entry for the uid, or null when there is none; nothing is fetched
        // here.
        if (artistNameInfoMap != null && artistNameInfoMap.size() > 0 && artistNameInfoMap.containsKey(uid)) {

            return artistNameInfoMap.get(uid);
        }
        return   null;
    }

    @Override
    public void setUserArtistPropReq(String uid, String artistName) {
        Map<Uint32, String> artistProp = new HashMap<>();
        Map<String, String> extendInfo = new HashMap<>();
        // When either value is empty both maps stay empty and the request is still sent with them.
        if(!FP.empty(artistName) && !FP.empty(uid)) {
            extendInfo.put("uid", uid);
            extendInfo.put("artistName", artistName);
            artistProp.put(ArtistNameProtocol.PSetUserArtistPropReq.ARTISTNAME_KEY_NAME, artistName);
        }
        MLog.info(this, "pro--setUserArtistPropReq--extendInfo " + extendInfo + " artistProp = " + artistProp);
        ArtistNameProtocol.PSetUserArtistPropReq req = new ArtistNameProtocol.PSetUserArtistPropReq();
        req.artistProp = artistProp;
        req.extendInfo = extendInfo;
        sendEntRequest(req);
    }

    @Override
    public void queryUserFansList(long userId, int page, int pageSize) {
        ArtistProtocol.PQueryUserFansListReq req = new ArtistProtocol.PQueryUserFansListReq();
        req.uid = Uint32.toUInt(userId);
        // The page is 1-based: page 3 with pageSize 20 gives offset (3 - 1) * 20 = 40.
        req.offset = Uint32.toUInt((page - 1) * pageSize);
        req.size = Uint32.toUInt(pageSize);

        sendEntRequest(req);

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("hsj", "ArtistImpl queryUserFansList userid=" + userId);
        }
    }

    @Override
    public void batchQueryFansNum(long uid, List<Uint32> uidList) {
        ArtistProtocol.PBatchQueryFansNumReq req = new ArtistProtocol.PBatchQueryFansNumReq();
        req.uid = Uint32.toUInt(uid);
        // The uid list is sent as given; the reply arrives as PBatchQueryFansNumRsp.
        req.uidList = uidList;

        sendEntRequest(req);

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("hsj", "ArtistImpl pBatchQueryFansNumReq userid=" + uid + " uidList.size=" + uidList.size());
        }
    }

    @Override
    public void queryUserLevel(long uid) {
        // The reply arrives as PQueryUserInfoRsp and only a zero result produces
        // QueryUserLevelEventArgs.
        ChannelHeartProtocol.PQueryUserInfo req = new ChannelHeartProtocol.PQueryUserInfo();
        req.uid = Uint32.toUInt(uid);
        sendEntRequest(req);
        MLog.info(TAG, "queryUserLevel req = " + req);
    }

    private void setArtistNameInfoMap(Long userId, Map<String, String> map) {

        // Patches only an entry that already exists, so a uid not yet queried through
        // queryUserArtistNameInfo is not added to the map.
        if (artistNameInfoMap != null && artistNameInfoMap.size() > 0 && artistNameInfoMap.containsKey(userId)) {

            ArtistNameInfo artistNameInfo = artistNameInfoMap.get(userId);
            if (artistNameInfo != null && map != null) {
                artistNameInfo.setArtistNameInfo(map);
            }
        }
    }

    // posts the event under the PROFILE notification id
    private void postNotify(Object eventArgs) {
        // Every protocol-driven event in this controller goes through here, so listeners tell them
        // apart by the event object's type.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(NotificationIdDef.PROFILE, eventArgs) );
    }

    @Override
    public void requestImpressionTags(long anchorId) {
        MLog.info(TAG, "requestImpressionTags anchorId = " + anchorId);

        // The anchor id is sent as the "aid" query parameter along with the common parameters.
        Map<String, String> params = CommonParamUtil.fillCommonParam();
        params.put("aid", String.valueOf(anchorId));
        String reqUri = LinkUriProvider.ANCHOR_LABEL_REQUEST_URL ;
        OkHttpUtils.getDefault().get().url(reqUri).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    MLog.info(TAG, "requestImpressionTags response = " + response);

                    JSONObject jsonObject = new JSONObject(response);
                    // The code is not checked, so an event is posted for any JSON reply;
                    // optJSONArray gives null when "data" is absent.
                    int code = jsonObject.optInt("code");

                    JSONArray data = jsonObject.optJSONArray("data");

                    // Unlike postNotify, this posts under the UPDATE_IMPRESSION notification id.
                    NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.INSTANCE.getUPDATE_IMPRESSION(),
                                                    new ImpressionUpdateEventArgs(code, anchorId, data)));
                } catch (Throwable e) {
                    MLog.error(TAG, e);
                }

            }
        });
    }

    @Override
    public void init(Context context) {
        // Registers ProfileProtocol and this controller as the protocol callback; without a
        // protocol service the callback is not registered.
        ProfileProtocol.registerProtocols();
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(this);
        }
    }

    /**
     * Holds the latest AnchorWorkResp posted by onReceiveWithContext; it stays empty until the
     * first works reply.
     */
    private MutableLiveData<AnchorWorkResp> mAnchorWorksLiveData = new MutableLiveData<>();

    @NotNull
    @Override
    public MutableLiveData<AnchorWorkResp> getAnchorWorksLiveData() {
        // Returns the mutable instance itself, so callers can both observe it and post values to
        // it.
        return mAnchorWorksLiveData;
    }
}
