/*
 * Holds the process-wide state of the joined channel and keeps it current from protocol events
 * sent to its annotated handlers. That state is the current ChannelInfo, the admin roster, a
 * per-user cache, forbidden-text uids, the logged-in user's powers, online counts and the
 * sub-channel list. joiningChannel, joinChannelSuccess and leaveChannel drive mChannelState:
 * joining starts the online-count and sub-channel requests, and leaving clears the caches. When an
 * admin's name or gender is unknown, the role and admin-list handlers query user structs, and the
 * UInfo reply completes the admin record. User caches are written through a main-looper handler,
 * the channel list is rebuilt on a serial queue, and online counts are pushed from a repeating
 * main-thread runnable.
 */
package com.yy.live.module.model;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.MutableLiveData;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ArrayUtils;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.bizapiwrapper.service.live.ChannelOnlineNum;
import com.yy.live.LiveChannelService;
import com.yy.live.LiveChannelServiceKt;
import com.yy.live.ServiceProxy;
import com.yy.live.base.utils.ChannelInfoUtils;
import com.yy.live.module.channel.state.StateManager;
import com.yy.live.module.db.LatestAccessPref;
import com.yy.live.module.model.bean.ChannelAdminListInfo;
import com.yy.live.module.model.bean.ChannelLoginUserPowerInfo;
import com.yy.live.module.model.bean.ChannelUserInfo;
import com.yy.live.module.model.event.chat.ChannelRolesChange;
import com.yy.live.module.model.event.chat.DisableAllTextEvent;
import com.yy.live.module.model.event.chat.DisableUserTextEvent;
import com.yy.live.module.model.event.online.OnChannelOnlineNumChangeEvent;
import com.yy.live.module.noble.model.role.AdminInfo;
import com.yy.mobile.bizmodel.channel.ChannelUserStruct;
import com.yy.mobile.bizmodel.channel.ChannelUserEntry;
import com.yy.mobile.dispatcher.ClassAnnotation;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelAdminUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.UpdateChannelMember;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelInfo;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelText;
import com.yy.mobile.sdkwrapper.yylive.event.DisableVoiceText;
import com.yy.mobile.sdkwrapper.yylive.event.LineStat;
import com.yy.mobile.sdkwrapper.yylive.event.UserChatCtrl;
import com.yy.mobile.sdkwrapper.yylive.event.UInfo;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelInfo2;
import com.yy.mobile.sdkwrapper.yylive.event.SubChAdminList;
import com.yy.mobile.sdkwrapper.yylive.event.SubChDisableInfo;
import com.yy.mobile.sdkwrapper.yylive.event.UInfoPage;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelRolers;
import com.yy.mobile.sdkwrapper.yylive.ChannelListResult;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi;
import com.yy.yylite.baseapi.live.LiveChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoSession;
import com.yyproto.base.SessionRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class ChannelModel {
    /**
     * Multiplied by 1000 and by 3 in the refresh runnable, so the online-count loop repeats every
     * 3000 ms; a value of 2 would give 6000 ms.
     */
    private static final int TIME_INTERVAL = 1;
    /**
     * Largest number of uids sent in one queryUserStruct call. Lists up to this size go out at
     * once, and longer ones are split into slices of this size on taskQueue.
     */
    private static int GROUP_SIZE_FOR_REQUEST = 60;
    private static final String TAG = "ChannelModel";
    /**
     * Shared singleton; the constructor is package-private, and the handlers themselves refer to
     * ChannelModel.instance.
     */
    public final static ChannelModel instance = new ChannelModel();
    /**
     * Bound to the main looper. User-info parsing posts its writes to channelUserInfoCacheMap and
     * to the admin map through it, so those writes run on the main thread.
     */
    protected final SafeDispatchHandler safeDispatchHandler;
    /**
     * Used in place of null when no channel is joined. leaveChannel and leaveChannelEnd restore
     * it, so getters read its fields instead of failing.
     */
    private ChannelInfo emptyChannel = new ChannelInfo();
    private ChannelAdminListInfo currentChannelAdminListInfo = new ChannelAdminListInfo(); // 频道管理员
    /**
     * Keyed by uid and filled by the UInfo and UInfoPage handlers. getCurrentCacheChannelUserInfo
     * reads it whenever an admin record needs a name or gender, and leaveChannel clears it.
     */
    private LongSparseArray<ChannelUserInfo> channelUserInfoCacheMap = new LongSparseArray<>();    // 频道里所有用户
    private ChannelInfo currentChannelInfo = emptyChannel;
    private List<ChannelUserInfo> mChannelUserInfos = new ArrayList<>();
    /**
     * Changed only by events whose uid equals the logged-in uid. It holds that user's disable
     * flags and a role map keyed by sid, which isChannelAdmin consults.
     */
    private ChannelLoginUserPowerInfo currentChannelLoginUserPowerInfo = new ChannelLoginUserPowerInfo(); //频道当前登录人信息
    /**
     * Kept in step by UserChatCtrl and type-1 DisableVoiceText events for the current top and sub
     * channel, and replaced wholesale by SubChDisableInfo.
     */
    private ArrayList<Long> forbidenTextUids = new ArrayList<>();   //频道内所有禁言的人
    /**
     * Serial queue on which ChannelInfo2 events are parsed, so two rebuilds of channelInfoList
     * never run at the same time.
     */
    private IQueueTaskExecutor mTaskExecutor;
    private ChannelState mChannelState = ChannelState.No_Channel;
    /**
     * Null until the first successful LineStat and again after leaveChannel, so readers such as
     * getSubChannelOnlineCount check for null.
     */
    public TreeMap<Long,Integer> subOnlineCountMap; // 所以的子频道在线人数信息
    private int onTotalLineCount; // 所有子频道在线人数信息
    /**
     * True means the next successful LineStat starts the periodic online-count runnable. It is
     * reset on join, on leave, and when the runnable finds the model out of channel.
     */
    private boolean isFirstOnlineStat = true;

    ChannelModel() {
        mTaskExecutor = YYTaskExecutor.createAQueueExcuter();
        safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());
    }

    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    /**
     * Only the setter is synchronized; the getters and the handlers read and replace the field
     * without locking.
     */
    public synchronized void setCurrentChannelInfo(ChannelInfo currentChannelInfo) {
        this.currentChannelInfo = currentChannelInfo;
    }

    /**
     * Returns 0 when no channel info is set; the uid query methods treat topSid 0 as having no
     * channel to query.
     */
    public long getCurrentTopSid() {
        return currentChannelInfo != null ? currentChannelInfo.topSid : 0;
    }

    public long getCurrentSubSid() {
        return currentChannelInfo != null ? currentChannelInfo.subSid : 0;
    }

    /**
     * Never returns null: a null channel and a null template id both give an empty string.
     */
    @NonNull
    public String getChannelTemplateId(){
        if (currentChannelInfo == null) {
            return "";
        }
        String templateId =  currentChannelInfo.getTemplateId();
        if(templateId == null){
            templateId = "";
        }
        return templateId;
    }

    //Begin UInfo
    private IQueueTaskExecutor taskQueue = YYTaskExecutor.createAQueueExcuter();

    /**
     * Converts each ChannelUserStruct in the reply into a ChannelUserInfo, reading uid, name,
     * gender and sign by field id and the per-sid roles through ChannelListResult. The objects are
     * built on the calling thread, while the merge into the admin map and the cache is posted to
     * the main looper.
     */
    @ClassAnnotation(handlerClass = UInfo.class, sourceId = 10)
    public void onReceiveEvent(UInfo uInfo) {
        MLog.info(TAG, "onUInfo uinfos.size = " + uInfo.getUserStructs().size());

        // Captured once here, so every posted runnable resolves roles against the channel that was
        // current when the reply arrived, even if the channel changes before the runnable runs.
        final ChannelInfo currentChannelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (currentChannelInfo == null) {
            return;
        }
        List<ChannelUserInfo> channelUserInfos = new ArrayList<>();
        if (uInfo.getUserStructs().size() > 0) {
            for (ChannelUserStruct channelUserStruct : uInfo.getUserStructs()) {
                final ChannelUserInfo channelUserInfo = new ChannelUserInfo();
                // Passed through toUnsignedLong, so an id above Integer.MAX_VALUE that arrives as
                // a negative int becomes its positive 32-bit value.
                channelUserInfo.userId = ChannelModel.toUnsignedLong(channelUserStruct.getIntValue(1));
                channelUserInfo.name = new String(channelUserStruct.getByteValue(100));
                channelUserInfo.gender = channelUserStruct.getIntValue(3) ;
                channelUserInfo.sign = new String(channelUserStruct.getByteValue(101));
                ChannelListResult result = ChannelListResult.parse(channelUserStruct);
                for (ChannelUserEntry entry : result.getItems()) {
                    // Each entry's getUid() is used as a sid key and getIndex() as the role, which
                    // matches the later lookups by subSid, parentSid and topSid.
                    channelUserInfo.channelRolerMap.put(entry.getUid(), entry.getIndex());
                }
                safeDispatchHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Role precedence is sub channel, then parent, then top; for example,
                        // roles {top: 150, sub: 175} give 175. innerRole stays null when none of
                        // the three sids is present.
                        Integer innerRole;
                        if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid)) {
                            innerRole = channelUserInfo.channelRolerMap.get(currentChannelInfo.subSid);
                        } else if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.parentSid)) {
                            innerRole = channelUserInfo.channelRolerMap.get(currentChannelInfo.parentSid);
                        } else {
                            innerRole = channelUserInfo.channelRolerMap.get(currentChannelInfo.topSid);
                        }
                        // Only users already in the admin map are merged here; everyone else goes
                        // straight to the cache write at the end.
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(channelUserInfo.userId) >= 0 && innerRole != null) {
                            // Under order type 2, a role below 200 that is bound to the sub
                            // channel and not to the parent removes the user from the admin list.
                            // The return also skips the cache write below, so this reply does not
                            // cache that user.
                            if (innerRole < 200 && currentChannelInfo.channelOrderType() == 2) {
                                if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid) && !channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.parentSid)) {
                                    currentChannelAdminListInfo.channelAdminMap.remove(channelUserInfo.userId);
                                    if (!MLog.isLogLevelAboveVerbose()) {
                                        MLog.verbose(TAG, "onUInfo onUpdateChanelMember return");
                                    }
                                    return;
                                }
                            }
                            AdminInfo adminInfo = currentChannelAdminListInfo.channelAdminMap.get(channelUserInfo.userId);
                            adminInfo.uid = channelUserInfo.userId;
                            adminInfo.gender = channelUserInfo.gender;
                            adminInfo.userName = channelUserInfo.name;
                            adminInfo.updateRoleNameAndGender = true;
                            // A role of 0 marks a record created without a role, such as the
                            // placeholder from the SubChAdminList handler when the user was not
                            // cached, so the looked-up role fills it.
                            if (adminInfo.role == 0) {
                                adminInfo.role = innerRole;
                            }
                            // isChange is set by onReceiverChangeUserRoleEvent when a role change
                            // arrived before the user's name was known. This reply completes that
                            // record, filling preRole if it was reset to 0, and clears the flag.
                            if (adminInfo.isChange) {
                                if (adminInfo.preRole == 0) {
                                    adminInfo.preRole = innerRole;
                                }
                                boolean upgrade = adminInfo.role < innerRole;
                                adminInfo.isChange = false;
                                currentChannelAdminListInfo.channelAdminMap.put(channelUserInfo.userId, adminInfo);
                                MLog.info(TAG, "onUInfo onUpdateChanelMember adminInfo " + adminInfo);
                            } else {
                                currentChannelAdminListInfo.channelAdminMap.put(channelUserInfo.userId, adminInfo);
                            }

                            // Writes the admin record's role back under the same sid that supplied
                            // it, so the cached user and the admin list agree on that user's role.
                            if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid)) {
                                channelUserInfo.channelRolerMap.put(currentChannelInfo.subSid,adminInfo.role);
                            } else if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.parentSid)) {
                                channelUserInfo.channelRolerMap.put(currentChannelInfo.parentSid,adminInfo.role);
                            } else if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.topSid)) {
                                channelUserInfo.channelRolerMap.put(currentChannelInfo.topSid,adminInfo.role);
                            }
                        }
                        // Reached after the admin merge, or straight away for non-admins; only the
                        // order-type-2 return above skips it.
                        channelUserInfoCacheMap.put(channelUserInfo.userId, channelUserInfo);
                    }
                });
                channelUserInfos.add(channelUserInfo);

                // Runs on every loop pass with the list built so far, so MicModel receives a
                // growing list; a three-user reply hands it sizes 1, 2 and 3 in turn.
                MicModel.instance.onQueryCurrentChannelUserInfo(channelUserInfos);
            }
        }
    }

    /**
     * Applies admin roster pushes. Each updated user's role is resolved with the sub, parent, top
     * precedence: below 150 removes the user, and higher roles create or update an AdminInfo. Uids
     * in getRemovedUids are then dropped. Any exception is logged and swallowed.
     */
    @ClassAnnotation(handlerClass = ChannelAdminUpdate.class)
    public void onAdminChangeNotify(ChannelAdminUpdate channelAdminUpdate) {
        try {
            for (ChannelUserStruct channelUserStruct : channelAdminUpdate.getUpdatedUsers()) {
                long uid = channelUserStruct.getValue1();
                int gender = channelUserStruct.getIntValue(3);
                byte[] nickname = channelUserStruct.getByteValue(100);
                String userName = new String(nickname);
                TreeMap<Long, Integer> channRoles = channelAdminUpdate.getUserRolesMap().get(uid);
                if (channRoles != null && channRoles.size() > 0) {
                    // If none of the three sids has an entry, role stays 0, so the user counts as
                    // below 150 and is removed.
                    int role = 0;
                    // 如果子频道有这个用户的角色 就果断按照子频道角色
                    if (channRoles.containsKey(currentChannelInfo.subSid)) {
                        role = channRoles.get(currentChannelInfo.subSid);
                    } else if (channRoles.containsKey(currentChannelInfo.parentSid)) {
                        role = channRoles.get(currentChannelInfo.parentSid);
                    } else if (channRoles.containsKey(currentChannelInfo.topSid)) {
                        role = channRoles.get(currentChannelInfo.topSid);
                    }

                    if (role < 150) {
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uid) >= 0) {
                            currentChannelAdminListInfo.channelAdminMap.remove(uid);
                        }
                    } else {
                        if (role < 200 && currentChannelInfo.channelOrderType() == 2) {
                            if (channRoles.containsKey(currentChannelInfo.subSid) && !channRoles.containsKey(currentChannelInfo.parentSid)) {
                                currentChannelAdminListInfo.channelAdminMap.remove(uid);
                                // This return, like the one in the unchanged-role branch, leaves
                                // the whole handler. Later users in the same push and the
                                // removed-uid loop are then not processed.
                                return;
                            }
                        }
                        AdminInfo adminInfo;
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uid) >= 0) {
                            adminInfo = currentChannelAdminListInfo.channelAdminMap.get(uid);
                        } else {
                            adminInfo = new AdminInfo();
                        }
                        // Only a changed role rewrites the record; an equal role ends the handler
                        // through the else branch.
                        if (adminInfo.role != role) {
                            adminInfo.role = role;
                            adminInfo.uid = uid;
                            boolean needRequestUInfo = false;
                            // A gender of -1 counts as unknown. It is filled from the push,
                            // otherwise from the user cache, and if neither has it the uid is
                            // marked for a user-info query.
                            if (adminInfo.gender == -1) {
                                if (gender == -1) {
                                    ChannelUserInfo channelUserInfoInner = getCurrentCacheChannelUserInfo(uid);
                                    if (channelUserInfoInner == null) {
                                        needRequestUInfo = true;
                                    } else {
                                        adminInfo.gender = channelUserInfoInner.gender;
                                    }
                                } else {
                                    adminInfo.gender = gender;
                                }
                            }
                            if (TextUtils.isEmpty(adminInfo.userName)) {
                                if (TextUtils.isEmpty(userName)) {
                                    ChannelUserInfo channelUserInfoInner = getCurrentCacheChannelUserInfo(uid);
                                    if (channelUserInfoInner == null || TextUtils.isEmpty(channelUserInfoInner.name)) {
                                        needRequestUInfo = true;
                                    } else {
                                        adminInfo.userName = channelUserInfoInner.name;
                                    }
                                } else {
                                    adminInfo.userName = userName;
                                }
                            }
                            // The flag becomes true once both name and gender are known. The
                            // role-change handlers use it to decide whether a notification can
                            // carry this record.
                            if (!TextUtils.isEmpty(adminInfo.userName) && adminInfo.gender != -1) {
                                adminInfo.updateRoleNameAndGender = true;
                            }
                            adminInfo.isChange = false;
                            currentChannelAdminListInfo.channelAdminMap.put(uid, adminInfo);
                            // && binds tighter than ||, so this queries when the role is below
                            // 200, or when data was missing and the record is still incomplete.
                            // For example, role 230 with name and gender already filled sends no
                            // query.
                            if (role < 200 || needRequestUInfo && !adminInfo.updateRoleNameAndGender) {
                                requestChannelUserInfos(uid);
                            }
                        } else {
                            if (!MLog.isLogLevelAboveVerbose()) {
                                MLog.verbose(TAG, "onPushChannelAdmin update return");
                            }
                            return;
                        }
                    }
                }
            }
            for (Long uid : channelAdminUpdate.getRemovedUids()) {
                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uid) >= 0) {
                    currentChannelAdminListInfo.channelAdminMap.remove(uid);
                }
            }
        } catch (Throwable e) {
            MLog.error(this, e);
        }
    }

    @ClassAnnotation(handlerClass = SubChAdminList.class)
    public void onReceiveEvent(final SubChAdminList subChAdminList) {
        try {
            MLog.info(TAG, "onSubChAdminList topSid = " + subChAdminList.getTopSid() + " et.admin = " + subChAdminList.getAdminListMap().size());
            if (subChAdminList.getAdminListMap().size() > 0) {
                if (subChAdminList.getTopSid() != currentChannelInfo.topSid) {
                    return;
                }
                List<Long> uids = new ArrayList<Long>();
                long[] adminList = subChAdminList.getAdminListMap().get(currentChannelInfo.subSid);
                if (adminList != null) {
                    MLog.info(TAG, "onSubChAdminList topSid = "+ subChAdminList.getTopSid() + " subsid = " +currentChannelInfo.subSid +"  adminList = " +adminList.length);
                    // Marks the admin list as received; this is set as soon as the current sub
                    // channel has an entry, even if that array is empty.
                    currentChannelAdminListInfo.isReqSuccess = true;
                    for (long adminUid : adminList) {
                        ChannelUserInfo channelUserInfoInner;
                        // Uids already in the admin map are left untouched, so records built
                        // earlier by role events keep their data.
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(adminUid) < 0) {
                            channelUserInfoInner = getCurrentCacheChannelUserInfo(adminUid);
                            AdminInfo adminInfo = new AdminInfo();
                            adminInfo.uid = adminUid;
                            adminInfo.isChange = false;
                            // A cached user gives a complete record at once. Otherwise a
                            // placeholder holding only the uid is stored and the uid is queued, so
                            // the UInfo reply can complete it later.
                            if (channelUserInfoInner != null) {
                                adminInfo.uid = channelUserInfoInner.userId;
                                adminInfo.gender = channelUserInfoInner.gender;
                                adminInfo.userName = channelUserInfoInner.name;
                                adminInfo.updateRoleNameAndGender = true;
                                Integer innerRole = channelUserInfoInner.channelRolerMap.get(currentChannelInfo.subSid);
                                if (innerRole == null) {
                                    innerRole = channelUserInfoInner.channelRolerMap.get(currentChannelInfo.parentSid);
                                }
                                if (innerRole == null) {
                                    innerRole = channelUserInfoInner.channelRolerMap.get(currentChannelInfo.topSid);
                                }
                                if (innerRole != null) {
                                    adminInfo.role = innerRole;
                                }
                                currentChannelAdminListInfo.channelAdminMap.put(adminUid, adminInfo);
                            } else {
                                uids.add(adminUid);
                                currentChannelAdminListInfo.channelAdminMap.put(adminUid, adminInfo);
                            }
                        }
                    }
                    // One batched query for all uncached admins; an empty list returns early
                    // inside requestChannelUserInfos.
                    requestChannelUserInfos(uids);
                }
            }
        } catch (Throwable err) {
            MLog.error(this, err);
        }
    }

    @ClassAnnotation(handlerClass = UserChatCtrl.class)
    public void onReceiveQueryUserForbiddenResEvent(UserChatCtrl event) {
        if (event.getTopSid() == currentChannelInfo.topSid && event.getSubSid() == currentChannelInfo.subSid) {
            if (LoginUtil.INSTANCE.isLogined() && event.getUid() == LoginUtil.INSTANCE.getUid()) {
                currentChannelLoginUserPowerInfo.topSid = event.getTopSid();
                currentChannelLoginUserPowerInfo.subSid = event.getSubSid();
                currentChannelLoginUserPowerInfo.userId = event.getUid();
                currentChannelLoginUserPowerInfo.disableText = event.isDisableText();
                ChannelLoginUserPowerInfo.isDisableTextLiveData.postValue(currentChannelLoginUserPowerInfo.disableText);
                currentChannelLoginUserPowerInfo.disableVoice = event.isDisableVoice();
                currentChannelLoginUserPowerInfo.inSpeakableList = event.isInSpeakableList();
                currentChannelInfo.disableAllText = event.isDisableAllText();
                currentChannelInfo.disableVisitorText = event.isDisableVisitorText();
                MLog.info(TAG, "onUserChatCtrl currentChannelLoginUserPowerInfo = " + currentChannelLoginUserPowerInfo);
            }
        }
        // 把所有的禁言的人存起来
        if (event.getTopSid() == currentChannelInfo.topSid && event.getSubSid() == currentChannelInfo.subSid && forbidenTextUids != null) {
            // This runs for any uid in the current channel, not only the logged-in one. Adding
            // only when the uid is absent keeps each uid in the list at most once.
            if (!event.isDisableText() && forbidenTextUids.contains(event.getUid())) {
                // Long.valueOf selects remove(Object), so the uid itself is removed rather than an
                // element at that index.
                forbidenTextUids.remove(Long.valueOf(event.getUid()));
            } else if (event.isDisableText() && !forbidenTextUids.contains(event.getUid())) {
                forbidenTextUids.add(Long.valueOf(event.getUid()));
            }
        }
    }

    /**
     * True only when the uid has an admin record whose role is at least the given value. A role of
     * 175 passes a threshold of 150 but not 200, and unknown uids return false.
     */
    public boolean isChannelAdminAbove(long uid, int role) {
        boolean aboveManaChannel = false;
        AdminInfo admininfo = currentChannelAdminListInfo.channelAdminMap.get(uid);
        if (admininfo != null) {
            if (admininfo.role >= role) {
                aboveManaChannel = true;
            }
        }
        return aboveManaChannel;
    }

    public ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
        return currentChannelLoginUserPowerInfo;
    }

    /**
     * Returns null for a null uid, an empty cache or an uncached uid.
     */
    public ChannelUserInfo getCurrentCacheChannelUserInfo(Long uid) {
        if (channelUserInfoCacheMap != null && channelUserInfoCacheMap.size() > 0) {
            if (uid != null && channelUserInfoCacheMap.indexOfKey(uid) >= 0) {
                ChannelUserInfo channelUserInfo = channelUserInfoCacheMap.get(uid);
                return channelUserInfo;
            }
        }
        return null;
    }

    /**
     * Skips an empty list and a topSid of 0, then unboxes the list into a long array for
     * requestChannelListDivided.
     */
    public synchronized void requestChannelUserInfos(List<Long> channelUids) {
        if (channelUids == null || channelUids.size() <= 0) {
            return;
        }

        if (currentChannelInfo.topSid == 0) {
            return;
        }
        MLog.info(TAG,"requestChannelUserInfos channelUids.size = "+ channelUids.size());

        requestChannelListDivided(ArrayUtils.toPrimitive(channelUids.toArray(new Long[channelUids.size()])));
    }

    // 请求用户信息分组
    private void requestChannelListDivided(long[] uidList) {
        // 分组发送索引
        if (uidList.length <= GROUP_SIZE_FOR_REQUEST) {
            // Lists of up to GROUP_SIZE_FOR_REQUEST uids are sent straight away on the caller's
            // thread.
            MLog.info(TAG,"~ request size < 60, so request now");
            LiveProtocolApi.Companion.getApi().queryUserStruct(currentChannelInfo.topSid, ArrayUtils.subarray(uidList, 0,uidList.length));
        } else {
            // A previously queued large request is handed to removeTask before the new one is
            // scheduled, and mTaskRunnable always holds the latest task.
            if (mTaskRunnable != null) {
                taskQueue.removeTask(mTaskRunnable);
            }
            mTaskRunnable = new RequestUserStructTask(uidList);
            taskQueue.execute(mTaskRunnable, 0);
        }
    }

    private RequestUserStructTask mTaskRunnable;

    /**
     * Sends the uid array in GROUP_SIZE_FOR_REQUEST slices on taskQueue. For 150 uids it sends
     * 0–60 and 60–120; then nextRequestPos is 180, which is at least 150, so 120–150 goes last and
     * the loop ends. For exactly 120 uids it sends 0–60 and then 60–120.
     */
    private class RequestUserStructTask implements Runnable {
        private long[] mUidList;

        public RequestUserStructTask(long[] uidList) {
            mUidList = uidList;
        }

        @Override
        public void run() {
            int groupIndex = 0;
            while (true) {
                int currentPos = groupIndex * GROUP_SIZE_FOR_REQUEST;
                groupIndex++;
                int nextRequestPos = groupIndex * GROUP_SIZE_FOR_REQUEST;
                // 判断是否能继续加
                if (nextRequestPos >= mUidList.length) {
                    // topSid is read from currentChannelInfo on every call, so if the channel
                    // changes mid-task, the remaining slices go to the new top channel.
                    LiveProtocolApi.Companion.getApi().queryUserStruct(currentChannelInfo.topSid, ArrayUtils.subarray(mUidList, currentPos, mUidList.length));
                    return;
                } else {
                    LiveProtocolApi.Companion.getApi().queryUserStruct(currentChannelInfo.topSid, ArrayUtils.subarray(mUidList, currentPos, nextRequestPos));
                }
            }
        }
    }

    /**
     * 加入频道中
     */
    public void joiningChannel() {
        // Changes only the state; nothing is requested until joinChannelSuccess.
        mChannelState = ChannelState.Entering_Channel;
    }

    /**
     * 加入频道成功
     */
    public void joinChannelSuccess(ChannelInfo info) {
        // The state must be In_Channel before requestCurrentChannelSubChannelInfo, which does
        // nothing otherwise. The info must also be set first, because both requests read
        // currentChannelInfo.topSid.
        mChannelState = ChannelState.In_Channel;
        setCurrentChannelInfo(info);
        // Re-arms the flag, so the first LineStat of this channel starts the refresh runnable
        // again.
        isFirstOnlineStat = true;
        requestChannelOnline(currentChannelInfo.topSid);
        requestCurrentChannelSubChannelInfo();
    }

    /**
     * 离开频道
     */
    public void leaveChannel() {
        mChannelState = ChannelState.No_Channel;
        // Resets the channel, the online totals, and the forbidden, admin and user caches. It also
        // empties both the channel list and the list held by the LiveData; the latter is cleared
        // in place, without setting a new value.
        currentChannelInfo = emptyChannel;
        isFirstOnlineStat = true;
        subOnlineCountMap = null;
        onTotalLineCount = 0;

        if (forbidenTextUids != null) {
            forbidenTextUids.clear();
        }

        if (currentChannelAdminListInfo != null) {
            currentChannelAdminListInfo.clear();
        }

        if (channelUserInfoCacheMap != null) {
            channelUserInfoCacheMap.clear();
        }
        //清除channelInfoList
        channelInfoList.clear();
        if (channelInfoListLiveData.getValue() != null) {
            channelInfoListLiveData.getValue().clear();
        }
    }

    /**
     * 当前频道已经移除
     */
    public void leaveChannelEnd() {
        // Lighter than leaveChannel: caches, online counts and channel lists are kept.
        mChannelState = ChannelState.No_Channel;
        currentChannelInfo = emptyChannel;
    }

    // 请求子频道用户列表
    public void requestChannelOnlineList(long topSid, long subSid, int pageIndex) {
        // The page index is passed through unchanged; the page of users is handled by
        // onReceiverSubChannelUserStructByPosEvent.
        LiveProtocolApi.Companion.getApi().requestSubChannelUserStructByPos(topSid, subSid, pageIndex);
    }

    // 请求在线人数
    private void requestChannelOnline(long topSid) {
        MLog.info(TAG, "requestChannelOnline topSid = " + topSid);
        // The counts are handled by onReceiveOnlineStatChangeEvent.
        LiveProtocolApi.Companion.getApi().requestOnlineCount(topSid);
    }

    @ClassAnnotation(handlerClass = LineStat.class)
    public void onReceiveOnlineStatChangeEvent(final LineStat eventArgs) {
        // On success, stores the total, merges the per-sub counts into subOnlineCountMap, and
        // copies the current sub channel's count onto currentChannelInfo, or 0 if it has none.
        // Failed stats change nothing.
        if (eventArgs.isSuccess()) {
            onTotalLineCount = eventArgs.getAllCount();
            subOnlineCountMap = ChannelInfoUtils.mergeSubOnlineCountMap(subOnlineCountMap, eventArgs.getSubCount());
            if (subOnlineCountMap != null) {
                // 设置当前频道人数
                currentChannelInfo.onlineCount = subOnlineCountMap.get(currentChannelInfo.subSid) == null ? 0 : subOnlineCountMap.get(currentChannelInfo.subSid);
                // Only the first stat after a join starts the loop. Any queued copy of the
                // runnable is removed first, so one loop runs at a time, and it starts 50 ms
                // later; later stats just update the values the loop reads.
                if (isFirstOnlineStat) {
                    isFirstOnlineStat = false;
                    YYTaskExecutor.removeRunnableFromMainThread(updateCurrentChannelOnlineCount);
                    YYTaskExecutor.postToMainThread(updateCurrentChannelOnlineCount, 50);
                }
            } else {
                // Reached when the merge yields no map, even though the stat succeeded.
                MLog.error(TAG, "[onLineStat] et.mSuccess =" + eventArgs.isSuccess() + " et.mErrId = " + eventArgs.getErrId());
            }
        }
    }

    /**
     * Main-thread loop that reschedules itself. While In_Channel, it broadcasts the current totals
     * through NotificationCenter and the channel service's LiveData, then posts itself again 3000
     * ms later. Out of channel, it stops and re-arms isFirstOnlineStat so the next join restarts
     * it.
     */
    private Runnable updateCurrentChannelOnlineCount = new Runnable() {
        @Override
        public void run() {
            if(mChannelState == ChannelState.In_Channel) {
                Notification2 notification = Notification2.obtain(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE);

                notification.data = new OnChannelOnlineNumChangeEvent(onTotalLineCount,subOnlineCountMap);
                NotificationCenter.getInstance().sendNotification(notification);
                ChannelOnlineNum channelOnlineNum = new ChannelOnlineNum(onTotalLineCount,subOnlineCountMap);
                ((LiveChannelService) ServiceProxy.INSTANCE.getLiveChannelService()).getInnerOnlineUsersCount().postValue(channelOnlineNum);
                // 频道里面每3秒更新频道人数
                YYTaskExecutor.postToMainThread(updateCurrentChannelOnlineCount, 1000 * TIME_INTERVAL * 3);
            }else{
                YYTaskExecutor.removeRunnableFromMainThread(updateCurrentChannelOnlineCount);
                isFirstOnlineStat = true;
            }
        }
    };

    public ChannelState getCurrentChannelState() {
        return mChannelState;
    }

    public AdminInfo getChannelAdminRoles(long uid) {
        return currentChannelAdminListInfo.channelAdminMap.get(uid);
    }

    public int getTotalOnLineCount() {
        return onTotalLineCount;
    }

    /**
     * Returns 0 when counts are absent or the sid has no entry.
     */
    public int getSubChannelOnlineCount(long subSid) {
        if (subOnlineCountMap != null && subOnlineCountMap.size() > 0 && subOnlineCountMap.containsKey(subSid)) {
            return (int) subOnlineCountMap.get(subSid);
        }
        return 0;
    }

    /**
     * Wrapped as synchronized because it is rebuilt on mTaskExecutor while getChannelInfoList
     * exposes it to other threads.
     */
    private List<ChannelInfo> channelInfoList = Collections.synchronizedList(new ArrayList<ChannelInfo>()); //所有频道list
    private MutableLiveData<List<ChannelInfo>> channelInfoListLiveData = new MutableLiveData<>();

    /**
     * 在子线程解析频道列表并更新当前频道信息
     */
    @ClassAnnotation(handlerClass = ChannelInfo2.class)
    public void onReceiverSubChInfoChangeEventArgs(final ChannelInfo2 eventArgs) {
        // Ignored unless In_Channel. On mTaskExecutor the shared list is cleared, then filled with
        // top and sub channel entries and sorted, and the current channel info is updated from the
        // event. The list is then posted to the LiveData, recent access is recorded, and
        // RECEIVE_SUB_CHINFO_CHANGE is sent on the main thread last.
        ChannelState state = getCurrentChannelState();
        if (state != ChannelState.In_Channel) {
            return;
        }
        mTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                getChannelInfoList().clear();

                ChannelInfoUtils.editTopChInfo(eventArgs.getChannelInfos(), ChannelModel.this.getCurrentChannelInfo(), ChannelModel.this.getChannelInfoList());
                ChannelInfoUtils.editSubChInfo(eventArgs.getChannelInfos(), ChannelModel.this.getCurrentChannelInfo(), ChannelModel.this.getChannelInfoList());
                ChannelInfoUtils.eachSortChInfo(ChannelModel.this.getChannelInfoList());
                ChannelInfoUtils.parserSubChInfo(eventArgs, ChannelModel.this.currentChannelInfo);
                MLog.debug(TAG, "getChannelInfoList : " + ChannelModel.this.getChannelInfoList());
                // The posted value is channelInfoList itself, so a later rebuild or leaveChannel
                // changes the list that LiveData observers already hold.
                getChannelInfoListLiveData().postValue(ChannelModel.this.getChannelInfoList());

                MLog.debug(TAG, "parse channel info currentChannelInfo %s, cost time %dms",
                        ChannelModel.this.currentChannelInfo == null ? "" : ChannelModel.this.currentChannelInfo.channelName, (System.currentTimeMillis() - startTime));
                LatestAccessPref.instance().addChannelList(ChannelModel.this.currentChannelInfo);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.RECEIVE_SUB_CHINFO_CHANGE));
                    }
                });
            }
        }, 0);
    }

    @ClassAnnotation(handlerClass = ChannelText.class)
    public void onReceiverForbitTextEventArgs(ChannelText eventArgs) {
        // Only the current top and sub channel count. Status 1 clears both text flags and status 2
        // sets disableAllText only, and both broadcast CHANNEL_DISABLE_ALL_TEXT. Status 3 sets the
        // visitor-only flag and broadcasts nothing. Any other status just refreshes the ids in the
        // power info.
        if (eventArgs.getTopSid() == currentChannelInfo.topSid && eventArgs.getSubSid() == currentChannelInfo.subSid) {
            currentChannelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
            currentChannelLoginUserPowerInfo.subSid = eventArgs.getSubSid();
            currentChannelLoginUserPowerInfo.userId = (LoginUtil.INSTANCE.getUid());
            if (eventArgs.getStatus() == 1) {
                currentChannelInfo.disableAllText = false;
                currentChannelInfo.disableVisitorText = false;
                NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LiveNotificationDef.CHANNEL_DISABLE_ALL_TEXT,
                        new DisableAllTextEvent(currentChannelLoginUserPowerInfo.topSid, currentChannelLoginUserPowerInfo.subSid, currentChannelLoginUserPowerInfo.userId, currentChannelInfo.disableAllText)));
            } else if(eventArgs.getStatus() == 2){
                currentChannelInfo.disableAllText = true;
                NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LiveNotificationDef.CHANNEL_DISABLE_ALL_TEXT,
                        new DisableAllTextEvent(currentChannelLoginUserPowerInfo.topSid, currentChannelLoginUserPowerInfo.subSid, currentChannelLoginUserPowerInfo.userId, currentChannelInfo.disableAllText)));
            } else if (eventArgs.getStatus() == 3) {
                currentChannelInfo.disableAllText = false;
                currentChannelInfo.disableVisitorText = true;
            }

            MLog.info(TAG, "onSetChannelText mTopSid = " + eventArgs.getTopSid() + " mSubSid = " + eventArgs.getSubSid() + " mAdmin =" + eventArgs.getAdmin() + " currentChannelInfo.disableAllText = " + currentChannelInfo.disableAllText);
        }
    }

    @ClassAnnotation(handlerClass = ChannelRolers.class)
    public void onReceiverUserRoleChangeEvent(ChannelRolers eventArgs) {
        // For the logged-in user in the current top channel, merges each entry into the login
        // user's role map keyed by sid. If that makes them admin of the current channel, it
        // requests their permissions.
        if (eventArgs.getTopSid() == currentChannelInfo.topSid && LoginUtil.INSTANCE.isLogined() && eventArgs.getUid() == LoginUtil.INSTANCE.getUid()) {
            currentChannelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
            for (ChannelUserEntry channelUserEntry : eventArgs.getChannelRolers()) {
                MLog.info(TAG, "ETSessChannelRolers mSubSid = " + channelUserEntry.getUid() + " mUid = " + eventArgs.getUid() + " mRoler = " + channelUserEntry.getIndex());
                currentChannelLoginUserPowerInfo.channelRolerMap.put(channelUserEntry.getUid(), channelUserEntry.getIndex());
            }
            if (currentChannelLoginUserPowerInfo.isChannelAdmin(currentChannelInfo.topSid, currentChannelInfo.subSid)) {
                getUserPerm(currentChannelInfo.topSid, LoginUtil.INSTANCE.getUid());
            }
        }
    }

    @ClassAnnotation(handlerClass = UpdateChannelMember.class)
    public void onReceiverChangeUserRoleEvent(UpdateChannelMember eventArgs) {
        // Handles one user's role change in the current top channel. The logged-in user's own role
        // map is updated first. Then in the admin list, roles below 150 remove the user, while
        // higher roles pass a channelOrderType filter and are recorded.
        if (eventArgs.getTopSid() == currentChannelInfo.topSid) {
            MLog.info(TAG, "onUpdateChanelMember currentChannelInfo.subSid = " + currentChannelInfo.subSid + " mSubSid = " + eventArgs.getSubSid() + " otherUid = " + eventArgs.getUid() + " mRoler = " + eventArgs.getUid());
            if (LoginUtil.INSTANCE.isLogined() && eventArgs.getUid() == LoginUtil.INSTANCE.getUid()) {
                MLog.info(TAG, "onUpdateChanelMember mSubSid = " + eventArgs.getSubSid() + " authCore = " + eventArgs.getUid() + " mRoler = " + eventArgs.getRoler());
                currentChannelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
                currentChannelLoginUserPowerInfo.channelRolerMap.put(eventArgs.getSubSid(), eventArgs.getRoler());
                if (currentChannelLoginUserPowerInfo.isChannelAdmin(currentChannelInfo.topSid, currentChannelInfo.subSid)) {
                    getUserPerm(currentChannelInfo.topSid, LoginUtil.INSTANCE.getUid());
                }
            }
            // A demotion keeps the old role in preRole before the record is removed. The
            // notification goes out only when name and gender are already known, because receivers
            // get the removed AdminInfo.
            if (eventArgs.getRoler() < 150) {
                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey((eventArgs.getUid())) >= 0) {
                    AdminInfo adminInfo = currentChannelAdminListInfo.channelAdminMap.get(eventArgs.getUid());
                    adminInfo.preRole = adminInfo.role;
                    adminInfo.role = eventArgs.getRoler();
                    adminInfo.isChange = true;
                    MLog.info(TAG, "onUpdateChanelMember adminInfo " + adminInfo);
                    currentChannelAdminListInfo.channelAdminMap.remove(eventArgs.getUid());
                    if (adminInfo.updateRoleNameAndGender && adminInfo.isChange) {
                        NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE, new ChannelRolesChange(eventArgs.getUid(), adminInfo, false)));
                    }
                }
            } else {
                //改变权限的用户不是当前子频道
                if (eventArgs.getRoler() < 200 && currentChannelInfo.channelOrderType() == 0) {
                    // For roles below 200, order type 0 records none, type 1 records only changes
                    // in the current sub channel, and type 2 only changes outside it. Roles of 200
                    // and above pass all three checks.
                    return;
                }
                if (eventArgs.getRoler() < 200 && eventArgs.getSubSid() != currentChannelInfo.subSid && currentChannelInfo.channelOrderType() == 1) {
                    return;
                }
                if (eventArgs.getRoler() < 200 && eventArgs.getSubSid() == currentChannelInfo.subSid && currentChannelInfo.channelOrderType() == 2) {
                    return;
                }
                AdminInfo adminInfo;
                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(eventArgs.getUid()) >= 0) {
                    adminInfo = currentChannelAdminListInfo.channelAdminMap.get(eventArgs.getUid());
                } else {
                    adminInfo = new AdminInfo();
                }
                adminInfo.uid = eventArgs.getUid();
                // An unchanged role leaves the record as it is and sends nothing.
                if (adminInfo.role != eventArgs.getRoler()) {
                    MLog.info(TAG, "onUpdateChanelMember adminInfo " + adminInfo);
                    // Missing name and gender are taken from the user cache when it holds a name.
                    // Otherwise the record is parked with isChange true and preRole 0, and no
                    // notification is sent; the UInfo reply to requestChannelUserInfos then
                    // finishes it.
                    if (!adminInfo.updateRoleNameAndGender) {
                        ChannelUserInfo current = getCurrentCacheChannelUserInfo(eventArgs.getUid());
                        if (current != null && !TextUtils.isEmpty(current.name)) {
                            boolean upgrade = adminInfo.role < eventArgs.getRoler();
                            adminInfo.preRole = adminInfo.role;
                            adminInfo.role = eventArgs.getRoler();
                            adminInfo.userName = current.name;
                            adminInfo.gender = current.gender;
                            adminInfo.updateRoleNameAndGender = true;
                            adminInfo.isChange = false;
                            currentChannelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);
                            NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE, new ChannelRolesChange(eventArgs.getUid(), adminInfo, upgrade)));
                        } else {
                            adminInfo.role = eventArgs.getRoler();
                            adminInfo.preRole = 0;
                            adminInfo.updateRoleNameAndGender = false;
                            adminInfo.isChange = true;
                            currentChannelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);
                            requestChannelUserInfos(eventArgs.getUid());
                        }
                    } else {
                        // upgrade is true when the new role is higher, for example 150 to 200, and
                        // it is carried in ChannelRolesChange.
                        boolean upgrade = adminInfo.role < eventArgs.getRoler();
                        adminInfo.preRole = adminInfo.role;
                        adminInfo.role = eventArgs.getRoler();
                        adminInfo.isChange = false;
                        currentChannelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);
                        NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE, new ChannelRolesChange(eventArgs.getUid(), adminInfo, upgrade)));
                    }
                }
            }
        }
    }

    @ClassAnnotation(handlerClass = UInfoPage.class)
    public void onReceiverSubChannelUserStructByPosEvent(final UInfoPage eventArgs) {
        // Parses a page of channel users on a background executor and posts each user to the main
        // looper for the cache write. Unlike the UInfo reply, no admin records are updated.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<ChannelUserInfo> tempChannelUserInfoList = new ArrayList<ChannelUserInfo>();
                for (ChannelUserStruct channelUserStruct : eventArgs.getUserStructs()) {
                    ChannelUserInfo channelUserInfo = new ChannelUserInfo();
                    channelUserInfo.userId = ChannelModel.toUnsignedLong(channelUserStruct.getIntValue(1));
                    channelUserInfo.name = new String(channelUserStruct.getByteValue(100));
                    channelUserInfo.gender = channelUserStruct.getIntValue(3) ;
                    channelUserInfo.sign = new String(channelUserStruct.getByteValue(101));
                    ChannelListResult result = ChannelListResult.parse(channelUserStruct);
                    for (ChannelUserEntry entry : result.getItems()) {
                        channelUserInfo.channelRolerMap.put(entry.getUid(), entry.getIndex());
                    }
                    tempChannelUserInfoList.add(channelUserInfo);
                    if (!MLog.isLogLevelAboveVerbose()) {
                        MLog.verbose(TAG, "onUInfoPage channelUserInfo = " + channelUserInfo);
                    }
                    safeDispatchHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            channelUserInfoCacheMap.put(channelUserInfo.userId, channelUserInfo);

                        }
                    });

                }

            }
        });
    }

    @ClassAnnotation(handlerClass = DisableVoiceText.class)
    public void onReceiverForbitUserEvent(DisableVoiceText eventArgs) {
        // Type-1 events update the forbidden-text list for any uid in the current channel. For the
        // logged-in user, type 0 sets disableVoice; type 1 sets disableText, publishes it and
        // broadcasts CHANNEL_DISABLE_USER_TEXT.
        if (eventArgs.getType() == 1 && eventArgs.getTopSid() == currentChannelInfo.topSid && eventArgs.getSubSid() == currentChannelInfo.subSid
                && forbidenTextUids != null) {
            if (!eventArgs.isDisable() && forbidenTextUids.contains(eventArgs.getUid())) {
                forbidenTextUids.remove(Long.valueOf(eventArgs.getUid()));
            } else if (eventArgs.isDisable() && !forbidenTextUids.contains(eventArgs.getUid())) {
                forbidenTextUids.add(Long.valueOf(eventArgs.getUid()));
            }
        }
        if (eventArgs.getTopSid() == currentChannelInfo.topSid && eventArgs.getSubSid() == currentChannelInfo.subSid
                && LoginUtil.INSTANCE.isLogined() && eventArgs.getUid() == LoginUtil.INSTANCE.getUid()) {//自己的禁言通知
            currentChannelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
            currentChannelLoginUserPowerInfo.subSid = eventArgs.getSubSid();
            currentChannelLoginUserPowerInfo.userId = eventArgs.getUid();
            if (eventArgs.getType() == 0) {
                currentChannelLoginUserPowerInfo.disableVoice = eventArgs.isDisable();
            } else if (eventArgs.getType()==1) {
                currentChannelLoginUserPowerInfo.disableText = eventArgs.isDisable();
                ChannelLoginUserPowerInfo.isDisableTextLiveData.postValue(currentChannelLoginUserPowerInfo.disableText);
                NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LiveNotificationDef.CHANNEL_DISABLE_USER_TEXT,
                        new DisableUserTextEvent(currentChannelLoginUserPowerInfo.topSid, currentChannelLoginUserPowerInfo.subSid, currentChannelLoginUserPowerInfo.userId, currentChannelLoginUserPowerInfo.disableText)));
            }
            MLog.info(TAG, "onDisableVoiceText mTopSid = " + eventArgs.getTopSid() + " mSubSid = " + eventArgs.getSubSid() + " mUid = " + eventArgs.getUid()
                    + " mAdmin =" + eventArgs.getAdmin() + "  currentChannelLoginUserPowerInfo.disableVoice = " + currentChannelLoginUserPowerInfo.disableVoice + " currentChannelLoginUserPowerInfo.disableText = " + currentChannelLoginUserPowerInfo.disableText);
        }
    }

    @ClassAnnotation(handlerClass = SubChDisableInfo.class)
    public void onReceiverSubChannelForbiddenListResEvent(SubChDisableInfo eventArgs) {
        // Replaces the whole forbidden-text list with the event's uids, so an empty event leaves
        // the list empty.
        if (forbidenTextUids == null) {
            forbidenTextUids = new ArrayList<Long>();
        }
        forbidenTextUids.clear();
        if (eventArgs.getUids().size() > 0) {
            for (Long uid : eventArgs.getUids()) {
                forbidenTextUids.add(uid);
            }
        }
    }

    @ClassAnnotation(handlerClass = SubChannelInfo.class)
    public void onReceiverFetchSubChInfoEvent(SubChannelInfo eventArgs) {
        // Parses into currentChannelInfo in place, broadcasts it, and converts it for the channel
        // service. checkAndUpdateTemplate must run before the new template id is posted, because
        // it reads the previous id from getCurrentTemplateId.
        ChannelInfoUtils.parseChannelInfo(eventArgs.getChannelInfo(), currentChannelInfo);
        Notification2 notification = Notification2.obtain(LiveNotificationDef.ON_CHANNELINFO_UPDATE);
        notification.data = currentChannelInfo;
        NotificationCenter.getInstance().sendNotification(notification);
        LiveChannelInfo info = LiveChannelServiceKt.covertChannelInfoToNowChannelInfo(currentChannelInfo);
        checkAndUpdateTemplate(info);
        ServiceProxy.INSTANCE.getLiveChannelService().getOnChannelChanged().postValue(info);
        ServiceProxy.INSTANCE.getLiveChannelService().getCurrentTemplateId().postValue(info.getTemplateId());
    }

    /**
     * Decides whether to rejoin with a new template. It first compares the id with the one used at
     * join: empty versus non-empty, or any difference, rejoins; a join id with a null current id
     * also rejoins. If those match, a non-empty last known id that differs rejoins. Without join
     * data, nothing happens.
     */
    private void checkAndUpdateTemplate(LiveChannelInfo info){
        String lastTemplateId = ServiceProxy.INSTANCE.getLiveChannelService().getCurrentTemplateId().getValue();
        String nowTemplateId = info.getTemplateId();
        MLog.info(TAG, "lastTemplateId = " + lastTemplateId+",nowTemplateId = "+nowTemplateId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下的系统，不能进交友模板，不触发模板刷新, 因为Flutter适配问题
            if("268435460".equals(nowTemplateId)){
                MLog.info(TAG,"checkAndUpdateTemplate 5.0以下的系统，不能进交友模板，不触发模板刷新, 因为Flutter适配问题");
                return;
            }
        }
        JoinChannelData joinChannelData = StateManager.getInstance().getmCurrentChannel();
        if(joinChannelData != null){
            MLog.info(TAG,"joinChannelData TemplateId = "+joinChannelData.templateId+",nowTemplateId = "+nowTemplateId);
            if((TextUtils.isEmpty(joinChannelData.templateId) && !TextUtils.isEmpty(nowTemplateId))|| (!TextUtils.isEmpty(joinChannelData.templateId) &&  !(joinChannelData.templateId.equals( nowTemplateId)))){
                ServiceProxy.INSTANCE.getLiveChannelService().joinChannel(info.topSid,info.subSid,"TemplateIdChange",info.getTemplateId(),null);
            }else {
                if (!TextUtils.isEmpty(lastTemplateId) && !lastTemplateId.equals(nowTemplateId)) {
                    ServiceProxy.INSTANCE.getLiveChannelService().joinChannel(info.topSid,info.subSid,"TemplateIdChange",info.getTemplateId(),null);
                }
            }
        }
    }

    //服务
    public void getUserPerm(long topId, long uid) {
        // Called from the role handlers whenever the logged-in user is admin of the current
        // channel.
        LiveProtocolApi.Companion.getApi().reqUserPermissions(topId, uid);
        MLog.info(TAG, "getUserPerm topSid = " + topId + " uid = " + uid);
    }

    public void requestChannelUserInfos(long channelUid) {
        // A uid of 0 and a missing top channel are both ignored; the reply is handled by the UInfo
        // handler.
        if (channelUid == 0 || currentChannelInfo.topSid == 0) {
            return;
        }
        MLog.info(TAG,"requestChannelUserInfos channelUid = "+channelUid);
        LiveProtocolApi.Companion.getApi().queryUserStruct(currentChannelInfo.topSid, new long[]{channelUid});
    }

    public void requestCurrentChannelSubChannelInfo() {
        if (mChannelState == ChannelState.In_Channel) {
            // Asks for the top channel and the current sub channel in one request, and only while
            // In_Channel.
            requestSubChannelInfo(currentChannelInfo.topSid, new long[]{currentChannelInfo.topSid, currentChannelInfo.subSid});
        }
    }

    public void requestSubChannelInfo(long topSid, long[] subSids) {
        // Non-positive top sids and a null sid array are ignored.
        if (topSid <= 0 || subSids == null) {
            return;
        }
        SessionRequest.SubChannelInfoRequest subChannelInfoRequest = new SessionRequest.SubChannelInfoRequest(topSid, subSids, true);
        getSession().sendRequest(subChannelInfoRequest);
    }

    public void requestChannelInfo(long channelTopSid) {
        // Unlike requestSubChannelInfo, the sid is not checked before sending.
        SessionRequest.ChannelInfoRequest channelInfo = new SessionRequest.ChannelInfoRequest(channelTopSid);
        getSession().sendRequest(channelInfo);
    }

    /**
     * Every request fetches the current session from ProtoManager at call time rather than keeping
     * one.
     */
    private ProtoSession getSession(){
        return ProtoManager.getInstance().getSession();
    }

    public List<ChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }

    public MutableLiveData<List<ChannelInfo>> getChannelInfoListLiveData() {
        return channelInfoListLiveData;
    }

    /**
     * Reads a 32-bit int as unsigned: positive values pass through and the rest are masked, so -1
     * becomes 4294967295 and 0 stays 0.
     */
    public static long toUnsignedLong(int value) {
        if (value > 0) {
            return value;
        } else {
            return (long) (value) & 0xFFFFFFFFL;
        }
    }
}
