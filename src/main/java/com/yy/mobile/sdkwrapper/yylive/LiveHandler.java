/*
 * Receives protocol events from the channel, mic and bullite layers, turns each one into an
 * app-level event object and republishes it on the EventRegistry bus. Most handlers log and return
 * on a null event, copy the fields they need, decode byte-array reasons or nicknames into strings,
 * and convert arrays of user, role or channel items through the private helpers at the bottom.
 * Every outgoing event goes through postEvent, which hops to the main thread before posting, so
 * objects registered with subscribeEvents receive these events on the main thread. Successful
 * joins and folder changes also schedule LiveKitChannelManager.join on the UI thread alongside the
 * result event.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Event;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.channel.ChannelBytesHolder;
import com.yy.mobile.bizmodel.channel.ChannelUserEntry;
import com.yy.mobile.bizmodel.channel.ChannelUserStruct;
import com.yy.mobile.bizmodel.channel.SubInfo;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.api.core.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelAdminUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.GetUserPermResult;
import com.yy.mobile.sdkwrapper.yylive.event.BulliteUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.ChangeFolder;
import com.yy.mobile.sdkwrapper.yylive.event.UpdateChannelMember;
import com.yy.mobile.sdkwrapper.yylive.event.SpeakableUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.BroadcastText;
import com.yy.mobile.sdkwrapper.yylive.event.BroadcastTextRes;
import com.yy.mobile.sdkwrapper.yylive.event.CommonAuth;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelInfo;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelText;
import com.yy.mobile.sdkwrapper.yylive.event.DisableVoiceText;
import com.yy.mobile.sdkwrapper.yylive.event.JoinResult;
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeout;
import com.yy.mobile.sdkwrapper.yylive.event.KickoffSubChannel;
import com.yy.mobile.sdkwrapper.yylive.event.Kickoff;
import com.yy.mobile.sdkwrapper.yylive.event.MicBoxUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicPaUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicTypeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicListUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSwitchUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicRequestUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicOrderUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicLockUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSpeakUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicQueueUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicEmptyUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicInviteUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSeatUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicFreeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicKickUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicMuteUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicStartUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicStopUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicVolumeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicDeviceUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.CurrentMultiKick;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKick;
import com.yy.mobile.sdkwrapper.yylive.event.LineStat;
import com.yy.mobile.sdkwrapper.yylive.event.OnlineUserPush;
import com.yy.mobile.sdkwrapper.yylive.event.OneChatAuth;
import com.yy.mobile.sdkwrapper.yylive.event.OneChat;
import com.yy.mobile.sdkwrapper.yylive.event.TuoRen;
import com.yy.mobile.sdkwrapper.yylive.event.UserChatCtrl;
import com.yy.mobile.sdkwrapper.yylive.event.UInfo;
import com.yy.mobile.sdkwrapper.yylive.event.ChanText;
import com.yy.mobile.sdkwrapper.yylive.event.RequestOperRes;
import com.yy.mobile.sdkwrapper.yylive.event.ChatSendFeedback;
import com.yy.mobile.sdkwrapper.yylive.event.UpdateUserPerm;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelInfo2;
import com.yy.mobile.sdkwrapper.yylive.event.SubChAdminList;
import com.yy.mobile.sdkwrapper.yylive.event.SubChDisableInfo;
import com.yy.mobile.sdkwrapper.yylive.event.UInfoPage;
import com.yy.mobile.sdkwrapper.yylive.event.BulliteServiceRes;
import com.yy.mobile.sdkwrapper.yylive.event.UpdateChInfo;
import com.yy.mobile.sdkwrapper.yylive.event.UserInfoChanged;
import com.yy.mobile.sdkwrapper.yylive.event.GetUserPermRes;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelRolers;
import com.yy.mobile.sdkwrapper.yylive.utils.UiThreadUtil;
import com.yyproto.event.ChannelLinkCore;
import com.yyproto.event.ChannelMessages;
import com.yyproto.event.MicEvents;
import com.yyproto.event.BulliteMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 *  业务层的消息分发
 */
public class LiveHandler extends YYHandler {
    /**
     * Log tag shared by every handler in this class.
     */
    private final static String TAG = "LiveHandler";

    /**
     * Package-private, so only code in this package creates it. The looper is passed straight to
     * YYHandler; whatever thread it belongs to, postEvent still moves every outgoing event to the
     * main thread.
     */
    LiveHandler(@NonNull Looper looper) {
        super(looper);
    }

    /**
     * 注册订阅
     */
    public static final void subscribeEvents(Object subObj) {
        // Registering is what lets subObj receive the event objects that postEvent sends through
        // EventRegistry.eventBus; pair each call with unsubscribeEvents.
        EventRegistry.register(subObj);
    }

    /**
     * Call this when an object registered through subscribeEvents should stop getting the events
     * posted here.
     */
    public static final void unsubscribeEvents(Object subObj) {
        EventRegistry.unregister(subObj);
    }

    /**
     * Reports the result of a channel info update. The log line calls mProps.toString() directly,
     * so the props field must be non-null by the time it is logged; the posted UpdateChInfo
     * carries top sid, top asid, context, result code, updater uid and the props as received.
     */
    @MessageHandler(message = 20049)
    public void onUpdateChInfo(ChannelMessages.ETUpdateChInfo et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateChInfo et=null");
            return;
        }
        MLog.info(TAG, "[EUpdateChInfo Response] => [ResCode] = " + et.mResCode
                + ",[TopSid] = " + et.mTopSid + ",[SubSid] = " + et.mSubSid
                + ",[Updator] = " + et.mUpdator + ",[Context] = " + et.getContext() + ",[mProps] = " + et.mProps.toString());
        postEvent(new UpdateChInfo(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mResCode,
                et.mUpdator,
                et.mProps
        ));
    }

    /**
     * Handles a join response. On success it schedules LiveKitChannelManager.join on the UI thread
     * with a ChannelInfo built from the cached uid and the joined top sid, sub sid and top asid;
     * on failure no join call is made. JoinResult is posted in both cases, carrying mSuccess and
     * mErrId so subscribers can tell them apart.
     */
    @MessageHandler(message = 20001)
    public void onJoin(ChannelMessages.ETJoinRes et) {
        if (et == null) {
            MLog.info(TAG, "onJoin et=null");
            return;
        }
        MLog.info(TAG, "[ChannelLinkCoreImp Response] => [onJoin] topAsid: " + et.mTopAsid + " topSid: " + et.mTopSid+ " subSid: " + et.mSubSid + " isSuc: " + et.mSuccess + " errId: " + et.mErrId);
        if (et.mSuccess) {
            //joinSuccess
            UiThreadUtil.runOnUiThread(new Function0() {
                @Override
                public Object invoke() {
                    invokeJoin();
                    return null;
                }

                // Reads et from the enclosing method, which is why et must be effectively final;
                // the uid is read from SdkInitializer's cache when this block runs on the UI
                // thread, not when the response arrived.
                public final Unit invokeJoin() {
                    LiveKitChannelManager.getInstance().join(new ChannelInfo(
                            SdkInitializer.Companion.getInstance().getCachedUid(),
                            et.mTopSid,
                            et.mSubSid,
                            et.mTopAsid));
                    return null;
                }
            });
        }
        postEvent(new JoinResult(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mSuccess,
                et.mErrId,
                et.mTopSid,
                et.mSubSid
        ));
    }

    /**
     * Only a timeout whose context equals app_join becomes a JoinTimeout event; timeouts with any
     * other context are logged and otherwise dropped. The check calls equals on mContext, so the
     * context must be non-null once the event itself is non-null.
     */
    @MessageHandler(message = 30004)
    public void onJoinChannelTimeout(ChannelLinkCore.ETTimeout et) {
        if (et == null) {
            MLog.info(TAG, "onJoinChannelTimeout et=null");
            return;
        }
        MLog.info(TAG, "[ChannelLinkCoreImp Response] => [onJoinChannelTimeout] onTimeout et.context = " + et.mContext);
        if (et.mContext.equals("app_join")) {
            postEvent(new JoinTimeout());
        }
    }

    /**
     * Handles the response to moving into another sub channel. Only result code 200 makes it
     * rejoin through LiveKitChannelManager with the new sub sid; every result, failures included,
     * is still posted as ChangeFolder with the code and uid so subscribers decide what to show.
     */
    @MessageHandler(message = 20039)
    public void onChangeFolder(ChannelMessages.ETChangeFolderRes et) {
        if (et == null) {
            MLog.info(TAG, "ETChangeFolderRes et=null");
            return;
        }
        MLog.info(TAG, "[ChannelLinkCoreImp Response] => [onChangeFolder] " + et.toString() + " topsid = " + et.getTopSid() + " subsid = " + et.mSubSid);
        if (et.mResCode == 200) {
            UiThreadUtil.runOnUiThread(new Function0() {
                @Override
                public Object invoke() {
                    invokeChangeFolder();
                    return null;
                }

                // Same shape as invokeJoin in onJoin, but the top sid and top asid come from
                // getTopSid and getTopAsid rather than dedicated response fields.
                public final Unit invokeChangeFolder() {
                    LiveKitChannelManager.getInstance().join(
                            new ChannelInfo(SdkInitializer.Companion.getInstance().getCachedUid(),
                                    et.getTopSid(),
                                    et.mSubSid,
                                    et.getTopAsid()
                            ));

                    return null;
                }
            });
        }

        postEvent(new ChangeFolder(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mResCode,
                et.mUid,
                et.mSubSid));
    }

    /**
     * Forwards a TuoRen notice: the uid together with the source sub sid mFromSid and target sub
     * sid mToSid. Nothing is logged for it.
     */
    @MessageHandler(message = 20014)
    public void onTuoRen(ChannelMessages.ETTuoRen et) {
        if (et == null) {
            MLog.info(TAG, "onTuoRen et=null");
            return;
        }
        postEvent(new TuoRen(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mUid,
                et.mFromSid,
                et.mToSid));
    }

    /**
     * Both the event and its mSubChInfos array are checked because toSubInfoList iterates its
     * argument without a null check; a missing array means nothing is posted rather than an empty
     * list.
     */
    @MessageHandler(message = 20015)
    public void onSubChInfo(ChannelMessages.ETSubChInfo et) {
        if (et == null || et.mSubChInfos == null) {
            MLog.info(TAG, ("onSubChInfo et=null"));
            return;
        }
        MLog.info(TAG, "onSubChInfo length = " + et.mSubChInfos.length);
        postEvent(new SubChannelInfo(et.getTopSid(), et.getTopAsid(), et.getContext(), toSubInfoList(et.mSubChInfos)));
    }

    /**
     * Converts each channel info item's props into a SubInfo through toSubInfoList and posts the
     * list as ChannelInfo2, with list order matching the incoming array.
     */
    @MessageHandler(message = 20011)
    public void onChannelInfo(ChannelMessages.ETChannelInfo et) {
        if (et == null) {
            MLog.info(TAG, "onChannelInfo et=null");
            return;
        }
        MLog.info(TAG, "onChannelInfo  length = " + et.mChannelInfos.length);
        postEvent(new ChannelInfo2(et.getTopSid(), et.getTopAsid(), et.getContext(), toSubInfoList(et.mChannelInfos)));
    }

    /**
     * Forwards a channel text message with sender uid, sub sid, nickname, text and send time
     * unchanged; no conversion or logging happens here.
     */
    @MessageHandler(message = 20003)
    public void onChanText(ChannelMessages.ETSessOnText et) {
        if (et == null) {
            MLog.info(TAG, "onChanText etSessOnText=null");
            return;
        }
        postEvent(new ChanText(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mFrom,
                et.mSubSid,
                et.mNick,
                et.mText,
                et.mSendTime));
    }

    /**
     * Feedback on a sent chat message. The extension info goes through toMicInfo, so the event
     * always holds a ChannelBytesHolder, built on an empty SparseArray when mExtInfo is null.
     */
    @MessageHandler(message = 20030)
    public void onChatSendMessageFeedback(ChannelMessages.ETChatSendFeedback et) {
        if (et == null) {
            MLog.info(TAG, "onChatSendMessageFeedback et=null");
            return;
        }
        postEvent(new ChatSendFeedback(et.getTopSid(), et.getTopAsid(), et.getContext(), et.mResult, et.mSeq,
                et.mUid, et.mText, toMicInfo(et.mExtInfo)));
    }

    /**
     * Notifies that the current user was hit by a multi-user kick. A missing reason becomes an
     * empty string; otherwise the reason bytes are decoded with the platform default charset by
     * new String(byte[]). Admin uid, sub sid and mSecs travel unchanged in CurrentMultiKick.
     */
    @MessageHandler(message = 20018)
    public void onCurrentMultiKickNotify(ChannelMessages.ETSessMultiKickNtf kickNtf) {
        if (kickNtf == null) {
            MLog.info(TAG, "onCurrentMultiKickNotify kickNtf=null");
            return;
        }

        String reason = "";
        if (kickNtf.mReason != null) {
            reason = new String(kickNtf.mReason);
        }
        MLog.info(TAG, " onCurrentMultiKickNotify reason = " + reason);
        postEvent(new CurrentMultiKick(kickNtf.getTopSid(),
                kickNtf.getTopAsid(),
                kickNtf.getContext(),
                kickNtf.mAdmin,
                kickNtf.mSubSid,
                kickNtf.mSecs,
                reason));
    }

    /**
     * The multi kick carrying the sub sid and the kicked uid collection mUids; unlike the other
     * kick handlers it has no reason text to decode.
     */
    @MessageHandler(message = 20017)
    public void onMultiKick(ChannelMessages.ETSessMultiKick et) {
        if (et == null) {
            MLog.info(TAG, "onCurrentMultiKick kick=null");
            return;
        }
        postEvent(new MultiKick(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mSubSid,
                et.mUids));
    }

    /**
     * Kick out of the session. The reason follows the same null-to-empty decoding as
     * onCurrentMultiKickNotify, and admin, uid, sid, target channel mToCh, kick type and seconds
     * are copied into Kickoff; the log line records each field for tracing kicks.
     */
    @MessageHandler(message = 20016)
    public void onETSessKickoff(ChannelMessages.ETSessKickoff et) {
        if (et == null) {
            MLog.info(TAG, "onETSessKickoff et=null");
            return;
        }
        String reason = "";
        if (et.mReason != null) {
            reason = new String(et.mReason);
        }
        MLog.info(TAG, "onETSessKickoff uid " + et.mUid + " topSid " + et.getTopSid() + " sid " + et.mSid + " amdin " + et.mAdmin + " toCh " + et.mToCh + " reason " + reason + " et.kickType " + et.mKickType + " et.secs " + et.mSecs);
        postEvent(new Kickoff(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mAdmin,
                et.mUid,
                et.mSid,
                et.mToCh,
                et.mKickType,
                et.mSecs,
                reason));
    }

    /**
     * Kick from one sub channel to another (mToSubSid); the kicked uid is mBeKicked. The reason
     * follows the same null-to-empty rule as the other kick handlers.
     */
    @MessageHandler(message = 20050)
    public void onKickoffSubChannel(ChannelMessages.ETKickoffSubChannel et) {
        if (et == null) {
            MLog.info(TAG, "onKickoffSubChannel et=null");
            return;
        }
        String reason = "";
        if (et.mReason != null) {
            reason = new String(et.mReason);
        }
        MLog.info(TAG, "onKickoffSubChannel mBeKicked " + et.mBeKicked + " topSid " + et.mTopSid + " subSid" + et.mSubSid + " mAdmin " + et.mAdmin + " toSubSid " + et.mToSubSid + " reason " + reason + " et.secs " + et.mSecs);
        postEvent(new KickoffSubChannel(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mAdmin,
                et.mBeKicked,
                et.mSubSid,
                et.mToSubSid,
                et.mSecs,
                reason));
    }

    /**
     * Forwards a user's line status change with uid, sub sid, status value and time, without
     * conversion or logging.
     */
    @MessageHandler(message = 20006)
    public void onLineStat(ChannelMessages.ETLineStat et) {
        if (et == null) {
            MLog.info(TAG, "onLineStat et=null");
            return;
        }
        postEvent(new LineStat(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mUid,
                et.mSubSid,
                et.mStat,
                et.mTime
        ));
    }

    /**
     * Chat control flags for one user are passed straight through. UserChatCtrl receives them in
     * the order text, voice, all voice, all text, visitor text, which differs from the log line
     * order, so keep the constructor order in sync if UserChatCtrl changes.
     */
    @MessageHandler(message = 20040)
    public void onUserChatCtrl(ChannelMessages.ETSessUserChatCtrl et) {
        if (et == null) {
            MLog.info(TAG, "onUserChatCtrl et=null");
            return;
        }
        MLog.info(TAG, "onUserChatCtrl mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mUid = " + et.mUid + " mDisableAllText = " + et.mDisableAllText +
                " mDisableText = " + et.mDisableText + " mDisableVisitorText = " + et.mDisableVisitorText + " mDisableVoice = " + et.mDisableVoice);
        postEvent(new UserChatCtrl(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mUid,
                et.mTopSid,
                et.mSubSid,
                et.mDisableText,
                et.mDisableVoice,
                et.mDisableAllVoice,
                et.mDisableAllText,
                et.mDisableVisitorText
        ));
    }

    /**
     * Admin-set voice or text disable for one user; mType and mDisable pass through unchanged.
     * Reason bytes become a string with the same null-to-empty rule as the kick handlers.
     */
    @MessageHandler(message = 20041)
    public void onDisableVoiceText(ChannelMessages.ETDisableVoiceText et) {
        if (et == null) {
            MLog.info(TAG, "onDisableVoiceText et=null");
            return;
        }
        String reason = "";
        if (et.mReason != null) {
            reason = new String(et.mReason);
        }
        MLog.info(TAG, "onDisableVoiceText mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mUid = " + et.mUid
                + " mAdmin =" + et.mAdmin + " mType = " + et.mType + " mDisable = " + et.mDisable);
        postEvent(new DisableVoiceText(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mAdmin,
                et.mUid,
                et.mTopSid,
                et.mSubSid,
                et.mType,
                et.mDisable,
                reason
        ));
    }

    /**
     * Channel text status set by an admin; mStatus passes through unchanged into ChannelText
     * together with both sids.
     */
    @MessageHandler(message = 20042)
    public void onSetChannelText(ChannelMessages.ETSetChannelText et) {
        if (et == null) {
            MLog.info(TAG, "onSetChannelText et=null");
            return;
        }
        MLog.info(TAG, "onSetChannelText mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mAdmin =" + et.mAdmin + " mStatus = " + et.mStatus);
        postEvent(new ChannelText(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mAdmin,
                et.mTopSid,
                et.mSubSid,
                et.mStatus
        ));
    }

    /**
     * Forwards the speakable flag set by mAdmin for mUid, without logging.
     */
    @MessageHandler(message = 20043)
    public void onSetUserSpeakable(ChannelMessages.ETSetUserSpeakable et) {
        if (et == null) {
            MLog.info(TAG, "onSetUserSpeakable et=null");
            return;
        }
        postEvent(new SpeakableUpdate(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mAdmin,
                et.mUid,
                et.mTopSid,
                et.mSubSid,
                et.mSpeakable
        ));
    }

    /**
     * Role list for a user in the top channel. toRolerList maps each item to a ChannelUserEntry of
     * role and uid; the log line calls mRolers.size() before that, so the list must be present
     * when this runs.
     */
    @MessageHandler(message = 20045)
    public void onChannelRolers(ChannelMessages.ETSessChannelRolers et) {
        if (et == null) {
            MLog.info(TAG, "onChannelRolers et=null");
            return;
        }
        MLog.info(TAG, "ETSessChannelRolers mTopSid =" + et.mTopSid + " mUid = " + et.mUid + " mRolers.size = " + et.mRolers.size());
        postEvent(new ChannelRolers(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mUid,
                et.mTopSid,
                toRolerList(et.mRolers)
        ));
    }

    /**
     * Membership change for one user: role mRoler and operation mOp are forwarded with the admin,
     * uid and both sids.
     */
    @MessageHandler(message = 20044)
    public void onUpdateChanelMember(ChannelMessages.ETSessUpdateChanelMember et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateChanelMember et=null");
            return;
        }
        MLog.info(TAG, "ETSessUpdateChanelMember mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mAdmin =" + et.mAdmin
                + " mUid = " + et.mUid + " mRoler = " + et.mRoler + " mOp = " + et.mOp);
        postEvent(new UpdateChannelMember(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mAdmin,
                et.mUid,
                et.mTopSid,
                et.mSubSid,
                et.mRoler,
                et.mOp
        ));
    }

    /**
     * Pushed admin changes for a sub channel. The verbose log is guarded so Arrays.toString over
     * the remove list is only built when verbose logging is on. Updates go through
     * toSubChannelList, while mRemoves is passed on as the raw array.
     */
    @MessageHandler(message = 20057)
    public void onPushChannelAdmin(ChannelMessages.ETPushChannelAdmin et) {
        if (et == null) {
            MLog.info(TAG, "onPushChannelAdmin et=null");
            return;
        }
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose(TAG, "onPushChannelAdmin updates size = " + et.mUpdates.length + " remove = " + Arrays.toString(et.mRemoves));
        }

        postEvent(new ChannelAdminUpdate(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mSubSid,
                et.mRemoves,
                toSubChannelList(et.mUpdates)
        ));
    }

    /**
     * Admin list of the top channel; the log prints 0 for a null mAdmins, and the list itself is
     * forwarded as received, null included.
     */
    @MessageHandler(message = 20058)
    public void onSubChAdminList(ChannelMessages.ETSubChAdminList et) {
        if (et == null) {
            MLog.info(TAG, ("onSubChAdminList et=null"));
            return;
        }
        MLog.info(TAG, ("onSubChAdminList topSid = " + et.mTopSid + " et.admin = " + (et.mAdmins == null ? 0 : et.mAdmins.size())));
        postEvent(new SubChAdminList(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mTopSid,
                et.mAdmins
        ));
    }

    /**
     * Turns every mic event into one MicListUpdate. A plain MicUpdate with the shared fields
     * (channel id, top sid, mic list, mic time) is built first as the fallback; the instanceof
     * chain then replaces it with the subtype's own update carrying its extra fields. Only the
     * first matching branch applies, and an unrecognised subtype still posts the fallback.
     * Example: an ETMicKick yields MicKickUpdate with admin and uid, wrapped in MicListUpdate.
     */
    @MessageHandler(message = 20002)
    public void onUpdateMaixu(MicEvents.ETMicEvent et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateMaixu et=null");
            return;
        }
        MLog.info(TAG, "[onUpdateMaixu]=>[micList] et.micEvtType() = " + et.micEvtType() + " et.channel_id = " + et.mChannelId);
        MicUpdate evt = new MicUpdate(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mChannelId,
                et.mTopSid,
                et.mMicList,
                et.mMicTime);
        // Each replacement must be assignable to MicUpdate, since evt is declared with that type;
        // supporting a new mic event subtype means a new branch here and a new update class.
        if (et instanceof MicEvents.ETMicStart) {
            evt = new MicStartUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime);
        } else if (et instanceof MicEvents.ETMicRequest) {
            // A request adds the requesting uid and mResult to the shared fields.
            evt = new MicRequestUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicRequest) et).mUid,
                    ((MicEvents.ETMicRequest) et).mResult);
        } else if (et instanceof MicEvents.ETMicKick) {
            evt = new MicKickUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicKick) et).mAdmin,
                    ((MicEvents.ETMicKick) et).mUid);
        } else if (et instanceof MicEvents.ETMicType) {
            evt = new MicTypeUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicType) et).mType);
        } else if (et instanceof MicEvents.ETMicBox) {
            evt = new MicBoxUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicBox) et).mInfo);
        } else if (et instanceof MicEvents.ETMicPa) {
            evt = new MicPaUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicPa) et).mUid);
        } else if (et instanceof MicEvents.ETMicSpeak) {
            evt = new MicSpeakUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicSpeak) et).mUid,
                    ((MicEvents.ETMicSpeak) et).mTime);
        } else if (et instanceof MicEvents.ETMicLock) {
            evt = new MicLockUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicLock) et).mLocked);
        } else if (et instanceof MicEvents.ETMicSwitch) {
            // Switch and seat carry the same three extra fields, admin, uid and position, but stay
            // distinct update types so subscribers can tell them apart.
            evt = new MicSwitchUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicSwitch) et).mAdmin,
                    ((MicEvents.ETMicSwitch) et).mUid,
                    ((MicEvents.ETMicSwitch) et).mPos);
        } else if (et instanceof MicEvents.ETMicSeat) {
            evt = new MicSeatUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicSeat) et).mAdmin,
                    ((MicEvents.ETMicSeat) et).mUid,
                    ((MicEvents.ETMicSeat) et).mPos);
        } else if (et instanceof MicEvents.ETMicInvite) {
            evt = new MicInviteUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicInvite) et).mAdmin,
                    ((MicEvents.ETMicInvite) et).mUid);
        } else if (et instanceof MicEvents.ETMicDevice) {
            evt = new MicDeviceUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicDevice) et).mUid,
                    ((MicEvents.ETMicDevice) et).mStatus);
        } else if (et instanceof MicEvents.ETMicStop) {
            evt = new MicStopUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicStop) et).mUid);
        } else if (et instanceof MicEvents.ETMicEmpty) {
            // Empty adds no fields beyond the shared ones, like the fallback, but is
            // distinguishable by its type.
            evt = new MicEmptyUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime);
        } else if (et instanceof MicEvents.ETMicFree) {
            evt = new MicFreeUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicFree) et).mFree);
        } else if (et instanceof MicEvents.ETMicMute) {
            evt = new MicMuteUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicMute) et).mUid,
                    ((MicEvents.ETMicMute) et).mMute);
        } else if (et instanceof MicEvents.ETMicQueue) {
            evt = new MicQueueUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicQueue) et).mUid);
        } else if (et instanceof MicEvents.ETMicVolume) {
            evt = new MicVolumeUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicVolume) et).mVolume);
        } else if (et instanceof MicEvents.ETMicOrder) {
            evt = new MicOrderUpdate(et.getTopSid(),
                    et.getTopAsid(),
                    et.getContext(),
                    et.mChannelId,
                    et.mTopSid,
                    et.mMicList,
                    et.mMicTime,
                    ((MicEvents.ETMicOrder) et).mUid,
                    ((MicEvents.ETMicOrder) et).mOrder);
        }
        // Every path ends here with exactly one post; subscribers receive the wrapper and read the
        // specific update from it.
        postEvent(new MicListUpdate(evt));
    }

    /**
     * User info batch. A null mUInfos stops the handler, so no UInfo event is posted in that case
     * even though toSubChannelList would have produced an empty list.
     */
    @MessageHandler(message = 20012)
    public void onUInfo(ChannelMessages.ETSessUInfo et) {
        if (et == null || et.mUInfos == null) {
            MLog.info(TAG, "onUInfo et=null");
            return;
        }
        MLog.info(TAG, "onUInfo uinfos.size = " + et.mUInfos.length);
        postEvent(new UInfo(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                toSubChannelList(et.mUInfos)
        ));
    }

    /**
     * Paged user info for sub channel mSid; mTotal is forwarded unchanged next to this page's
     * converted items. The same null-array rule as onUInfo applies.
     */
    @MessageHandler(message = 20013)
    public void onUInfoPage(ChannelMessages.ETSessUInfoPage et) {
        if (et == null || et.mUInfos == null) {
            MLog.info(TAG, "onUInfoPage et=null");
            return;
        }
        MLog.info(TAG, "onUInfoPage uinfos.size = " + et.mUInfos.length);
        postEvent(new UInfoPage(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mSid,
                et.mTotal,
                toSubChannelList(et.mUInfos)
        ));
    }

    /**
     * Online user push; a null event returns without any log line. Removes stay a raw array, and
     * updates are converted through toSubChannelList.
     */
    @MessageHandler(message = 20054)
    public void onPushOnlineUser(ChannelMessages.ETPushOnlineUser et) {
        if (et == null) {
            return;
        }
        MLog.info(TAG, "onPushOnlineUser et.updates.length = " + et.mUpdates.length + " et.removes.length = " + et.mRemoves.length);
        postEvent(new OnlineUserPush(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mRemoves,
                toSubChannelList(et.mUpdates)
        ));
    }
    /**
     * Logs on entry before the null check, then forwards the whole protocol event inside
     * UpdateUserPerm next to its top and sub sid, so subscribers read the permissions from the
     * original object.
     */
    @MessageHandler(message = 20061)
    public void onUpdateUserPerm(ChannelMessages.ETUpdateUserPerm et) {
        MLog.info(TAG, "onUpdateUserPerm...");
        if (et == null) {
            MLog.info(TAG, "onUpdateUserPerm  et is null");
            return;
        }
        postEvent(new UpdateUserPerm(et.mTopSid, et.mSubSid, et));
    }

    /**
     * Nick and deleted info arrive as byte arrays; each is decoded with the platform default
     * charset, or left as an empty string when null, so UserInfoChanged never carries null text.
     */
    @MessageHandler(message = 20032)
    public void onUserInfoChanged(ChannelMessages.ETSessUserInfoChanged et) {
        if (et == null) {
            MLog.info(TAG, "onUserInfoChanged et=null");
            return;
        }
        String nick = "";
        String del = "";
        if (et.mNick != null) {
            nick = new String(et.mNick);
        }
        if (et.mDelInfo != null) {
            del = new String(et.mDelInfo);
        }
        postEvent(new UserInfoChanged(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mUid,
                et.mSubSid,
                nick,
                del
        ));
    }

    /**
     * Private chat message; a null event is logged at error level rather than info. The text field
     * is forwarded without decoding.
     */
    @MessageHandler(message = 20046)
    public void onOneChat(ChannelMessages.ETSessOneChat et) {
        if (et == null) {
            MLog.error(TAG, "onOneChat et=null");
            return;
        }
        MLog.info(TAG, "onOneChat et = " + et + " mContext = " + et.getContext());
        postEvent(new OneChat(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mFrom,
                et.mTo,
                et.mText
        ));
    }

    /**
     * Private chat authorization result for mTo, forwarding mReason and mAuth together with the
     * context.
     */
    @MessageHandler(message = 20047)
    public void onOneChatAuth(ChannelMessages.ETSessOneChatAuth et) {
        if (et == null) {
            MLog.error(TAG, "onOneChatAuth et=null");
            return;
        }
        MLog.info(TAG, "ETOneChatAuth et.reason = " + et.mReason + " et.to = " + et.mTo + " mContext = " + et.getContext());
        postEvent(new OneChatAuth(et.getTopSid(),
                et.getTopAsid(),
                et.getContext(),
                et.mTo,
                et.mReason,
                et.mAuth
        ));
    }

    /**
     * Text and voice disable data for the top channel's sub channels, forwarded without
     * conversion.
     */
    @MessageHandler(message = 20059)
    public void onSubChDisableInfo(ChannelMessages.ETSubChDisableInfo et) {
        if (et == null) {
            MLog.info(TAG, "onSubChDisableInfo et is null");
            return;
        }
        postEvent(new SubChDisableInfo(et.getTopSid(), et.getTopAsid(), et.getContext(), et.mTopSid, et.mDisableText, et.mDisableVoice));

    }

    /**
     * Operation result. The log prints mOperType both raw and through toUnsignedLong, so an
     * operation type with the top bit set, such as -1, also appears as 4294967295; the posted
     * event keeps the raw int.
     */
    @MessageHandler(message = 20052)
    public void onRequestOperRes(ChannelMessages.ETRequestOperRes et) {
        if (et == null) {
            MLog.info(TAG, "onRequestOperRes et is null");
            return;
        }
        MLog.info(TAG, "onRequestOperRes et.mResCode=" + et.mResCode + ", toUnsignedLong(et.mOperType)=" + LiveHandler.toUnsignedLong(et.mOperType) + ", et.mOperType=" + et.mOperType + ", et.mSubOperType="
                + et.mSubOperType);
        postEvent(new RequestOperRes(et.getTopSid(), et.getTopAsid(), et.getContext(),
                et.mTopSid, et.mUid, et.mSubSid, et.mOperType, et.mSubOperType, et.mResCode, et.mData));
    }

    /**
     * Forwards only the fact that a common auth unicast arrived: CommonAuth takes no fields from
     * the event.
     */
    @MessageHandler(message = 20062)
    public void onCommonAuthUnicast(ChannelMessages.ETCommonAuthUnicast et) {
        MLog.info(TAG, "onCommonAuthUnicast");
        if (et == null) {
            MLog.info(TAG, "onUpdateUserPerm et is null");
            return;
        }
        postEvent(new CommonAuth());
    }

    /**
     * Bullite service response. The timestamp bytes are decoded as UTF-8, and the whole body sits
     * in a try that catches Throwable, so a decoding failure or any other exception is logged at
     * error level and no event is posted. The debug line is only built when debug logging is on.
     */
    @MessageHandler(message = 6)
    public void onETSvcBulliteServiceRes(BulliteMessages.ETSvcBulliteServiceRes et) {
        try {
            String timestamp = new String(et.mTimestamp, "UTF-8");
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "onETSvcBulliteServiceRes timestamp " + timestamp);
            }

            postEvent(new BulliteServiceRes(timestamp));
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }

    }

    /**
     * Same decoding and error handling as onETSvcBulliteServiceRes, posted as BulliteUpdate
     * instead.
     */
    @MessageHandler(message = 7)
    public void onETSvcBulliteUpdateBrocast(BulliteMessages.ETSvcBulliteUpdateBrocast et) {
        try {
            String timestamp = new String(et.mTimestamp, "UTF-8");
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "ETSvcBulliteUpdateBrocast timestamp " + timestamp);
            }

            postEvent(new BulliteUpdate(timestamp));
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }
    }



    /**
     * Result of a channel broadcast text request; top sid, result code, sub sid and text are
     * forwarded. Unlike most channel events it passes no context or asid.
     */
    @MessageHandler(message = 8)
    public void onETSvcChannelBroadcastTextRes(BulliteMessages.ETSvcChannelBroadcastTextRes et) {
        MLog.info(TAG, "onETSvcChannelBroadcastText...");
        if (et == null) {
            MLog.info(TAG, "onETSvcChannelBroadcastText  et is null");
            return;
        }
        postEvent(new BroadcastTextRes(et.mTopSid, et.mResCode, et.mSubSid, et.mText));
    }

    /**
     * Incoming broadcast text with sender uid, sub sid, text, type, nickname and extra, all
     * forwarded raw.
     */
    @MessageHandler(message = 9)
    public void onETSvcChannelBroadcastText(BulliteMessages.ETSvcChannelBroadcastText et) {
        MLog.info(TAG, "onETSvcChannelBroadcastText...");
        if (et == null) {
            MLog.info(TAG, "onETSvcChannelBroadcastText  et is null");
            return;
        }
        postEvent(new BroadcastText(et.mTopSid, et.mUid, et.mSubSid, et.mText, et.mType, et.mNick, et.mExtra));
    }

    /**
     * Permission query result: uid, permission data and request context go into GetUserPermRes.
     */
    @MessageHandler(message = 20060)
    public void onGetUserPermRes(ChannelMessages.ETGetUserPermRes et) {
        MLog.info(TAG, "onGetUserPermRes...");
        if (et == null) {
            MLog.info(TAG, "onGetUserPermRes  et is null");
            return;
        }
        postEvent(new GetUserPermRes(et.mUid, et.mPerms, et.getContext()));
    }

    /**
     * Overload of onGetUserPermRes chosen by the ETRequestOperResEx parameter type; it posts a
     * different event, GetUserPermResult, with the top sid, result code and context.
     */
    @MessageHandler(message = 20048)
    public void onGetUserPermRes(ChannelMessages.ETRequestOperResEx et) {
        MLog.info(TAG, "onGetUserPermRes...");
        if (et == null) {
            MLog.info(TAG, "onGetUserPermRes  et is null");
            return;
        }
        postEvent(new GetUserPermResult(et.getTopSid(), et.mResCode, et.getContext()));
    }


    /**
     * Maps each user item to a ChannelUserStruct of uid and info, keeping array order. A null
     * array yields an empty list, never null.
     */
    private List<ChannelUserStruct> toSubChannelList(ChannelMessages.UserInfoItem[] subChannelUserStruct) {
        List<ChannelUserStruct> subChannelInfos = new ArrayList<>();
        if (subChannelUserStruct != null) {
            for (ChannelMessages.UserInfoItem sub : subChannelUserStruct) {
                subChannelInfos.add(new ChannelUserStruct(sub.mUid, sub.mInfo));
            }
        }
        return subChannelInfos;
    }

    /**
     * Public static so it can be used without a handler instance. Null input gives an empty list;
     * each role item becomes a ChannelUserEntry with the role first and the uid second.
     */
    public static List<ChannelUserEntry> toRolerList(List<ChannelMessages.ChannelRoler> mRolers) {
        List<ChannelUserEntry> rolers = new ArrayList<>();
        if (mRolers != null) {
            for (ChannelMessages.ChannelRoler roler : mRolers) {
                rolers.add(new ChannelUserEntry(roler.mRole, roler.mUid));
            }
        }
        return rolers;
    }

    /**
     * Never returns null: a missing ExtInfo becomes a holder wrapping a new empty SparseArray, so
     * consumers can read props without a null check.
     */
    private ChannelBytesHolder toMicInfo(ChannelMessages.ExtInfo value) {
        if (value != null) {
            return new ChannelBytesHolder(value.mProps);
        }
        return new ChannelBytesHolder(new SparseArray<>());
    }

    /**
     * Requires a non-null array, which is why onSubChInfo checks mSubChInfos first; each item's
     * props become one SubInfo in the same order, and an empty array gives an empty list.
     */
    private List<SubInfo> toSubInfoList(@NonNull ChannelMessages.ChannelInfoItem[] subs) {
        List<SubInfo> subInfos = new ArrayList<>();
        for (ChannelMessages.ChannelInfoItem item : subs) {
            SubInfo subInfo = new SubInfo(item.mProps);
            subInfos.add(subInfo);
        }
        return subInfos;
    }

    /**
     * Single exit point for every handler. The event is handed to YYTaskExecutor for the main
     * thread, wrapped there in an EventMessage keyed by the event's runtime class and posted on
     * EventRegistry.eventBus. Since event.getClass() is read, the argument must be non-null; every
     * caller here passes a freshly built object.
     */
    private void postEvent(final Object event) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Event.EventMessage msg = Event.EventMessage.create(event, event.getClass(), event);
                EventRegistry.eventBus.post(msg);
            }
        });

    }

    /**
     * Reinterprets an int as its unsigned 32-bit value. Positive values are returned directly;
     * zero and negatives are masked with 0xFFFFFFFF, so 0 stays 0 and -2 becomes 4294967294.
     */
    static long toUnsignedLong(int x) {
        if (x > 0) {
            return x;
        }
        return x & 0xFFFFFFFFL;
    }
}
