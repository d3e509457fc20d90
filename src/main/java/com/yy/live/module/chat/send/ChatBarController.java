/*
 * Runs the live room's chat bar: it opens the chat input dialog, checks the text the user sends,
 * adds noble, medal and fan details to it, shows it in the channel right away and passes it to the
 * live protocol API, then reads the server's send feedback. Text comes in through the keyboard and
 * hot-word listeners or from the dialog calling sendMsg. sendMsg runs the local checks and the
 * rate limit, then sendMessage builds a ChatMsgInfo, decorates it in checkChatMsg, appends it to
 * the channel view and sends it through sendMessageInternal and realSendMessage. The phone-bind
 * flag, the last send time and the copy-text flag are kept across calls. The controller subscribes
 * to live events when a channel is joined, so the server's replies reach handleSendMsgResp, and it
 * unsubscribes on leaving.
 */
package com.yy.live.module.chat.send;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yy.appbase.live.richtext.ChannelAirTicketParser;
import com.yy.appbase.live.richtext.EmoticonFilter;
import com.yy.appbase.live.richtext.XmlFilter;
import com.yy.appbase.live.richtext.YGroupTicketFilter;
import com.yy.appbase.service.IUserService;
import com.yy.appbase.user.UserInfo;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.PhoneBindStateEventArgs;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.Base64Utils;
import com.yy.base.utils.FP;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.PublicChatMessage;
import com.yy.live.module.chat.interfacer.IHotWordListener;
import com.yy.live.module.chat.interfacer.IKeyboardListener;
import com.yy.live.module.chat.model.SendMsgModel;
import com.yy.live.module.chat.send.bean.TextChatSvcResult;
import com.yy.live.module.chat.send.view.ChatInputDialog;
import com.yy.live.module.chat.utils.MsgValidator;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.noble.NobleModel;
import com.yy.live.module.noble.model.EntIdentity;
import com.yy.live.module.truelove.TreasureMedal;
import com.yy.live.msg.LiveMsgDef;
import com.yy.base.utils.StringUtils;
import com.yy.mobile.dispatcher.ClassAnnotation;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.mobile.sdkwrapper.yylive.event.ChatSendFeedback;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi;
import com.garvato.core.segment.DownloadSegment;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.user.Gender;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * <p> 聊天栏 </p>
 */
@FlowModeType(modelID = 15)
public class ChatBarController extends BaseLiveWindowController implements LoginStatusObserver, IChatBarController {
    private static final String TAG = "ChatBarController";
    /**
     * Time in milliseconds of the last send that got past the checks in sendMessage; it starts at
     * 0, so the first send never hits the two-second limit in sendMsg.
     */
    private long sendMessageTime = 0;
    /**
     * Not read or written anywhere in the code shown here.
     */
    private int mKeyboardHeight = 0;
    /**
     * Kept so that a dialog created later by showChatInputDialog gets the current template, not
     * only the dialog that existed when setTemplate ran.
     */
    private ChannelDisplayTemplate curTemplate;
    /**
     * Created lazily on the first showChatInputDialog and set to null in onChannelViewExited, so
     * the next channel view gets a new dialog.
     */
    private ChatInputDialog mChatInputDialog;
    /**
     * checkIfCanSend refuses every message while this is false. It becomes true only through a
     * phone-bind notification for the logged-in uid with state 0, and it is reset on leaving the
     * channel and on kick-off.
     */
    private boolean userIsPhoneBind = false;

    /**
     * Set when the dialog opens with prefilled text and cleared by any text edit, so the
     * statistics can tell an unchanged copied text from typed text.
     */
    private boolean isSendCopyTextDirect;

    /**
     * Handed out by getKeyboardListener so other views can open the input dialog, optionally with
     * prefilled text.
     */
    private IKeyboardListener mKeyboardListener = new IKeyboardListener() {
        @Override
        public void showKeyBroad(boolean showAllFunction, String firstStr) {
            showChatInputDialog(showAllFunction, firstStr);
        }
    };

    /**
     * Sends a tapped hot word straight away, without the dialog's text field.
     */
    private IHotWordListener mHotWordListener = new IHotWordListener() {
        @Override
        public void onSendHotWord(String hotWord) {
            // Without a login the hot word is dropped, and the login popup is shown if the login
            // service can be resolved.
            if (!LoginUtil.INSTANCE.isLogined()) {
                ILoginService service = (ILoginService) PluginServiceManager.INSTANCE.getRouterService().getService("/login/LoginService");
                if (service != null) {
                    service.showLoginPopupDialog();
                }
                return;
            }

            MLog.debug(TAG, "1223344455 [sendMessage] send chat msg send msg");
            // There is no edit text to clear, and the one-element array is a fresh out-parameter
            // that sendMessage may set to false; "0" is passed as the default-chat marker.
            sendMsg(hotWord, null, new boolean[]{true}, "0");
        }
    };

    public ChatBarController(BaseEnv env) {
        super(env);
        // Login events drive requestPhoneBindState and the kick-off reset, and the notification id
        // is how the phone-bind result comes back to notify.
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        NotificationCenter.getInstance().registerNotification(EventIds2.idSeventeenth, this);
    }

    private void createChatBarComponent() {
        mChatInputDialog = new ChatInputDialog(mContext, this, mHotWordListener, 1);
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        if (notification.id == EventIds2.idSeventeenth) {
            if (notification.args instanceof PhoneBindStateEventArgs) {
                // True only when the event is for the current login uid and reports state 0; an
                // event for any other uid sets the flag to false.
                userIsPhoneBind = ((PhoneBindStateEventArgs) notification.args).getUid() == LoginUtil.INSTANCE.getUid() &&
                        ((PhoneBindStateEventArgs) notification.args).getState() == 0;
            }
        }
    }

    /**
     * 显示聊天输入框，inputText 不为空时预填输入内容
     */
    public void showChatInputDialog(boolean showAllFuntion, String inputText) {
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The dialog is built only on first use, and again after onChannelViewExited has dropped
        // it.
        if (mChatInputDialog == null) {
            createChatBarComponent();
        }
        // A null inputText leaves any earlier text in the dialog. A non-null value, even an empty
        // one, replaces the text and marks the send as a direct copy until onTextChange clears the
        // flag.
        if (inputText != null) {
            mChatInputDialog.setInputText(inputText);
            isSendCopyTextDirect = true;
        }
        // The template is pushed on every show because setTemplate may have run while no dialog
        // existed.
        mChatInputDialog.updateTemplate(curTemplate);
        mChatInputDialog.show(showAllFuntion);
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_SHOW_INPUT_BAR));
    }

    @Override
    public void onDialogDismiss() {
        // The window was switched to ADJUST_NOTHING while the dialog was open. ADJUST_RESIZE comes
        // back 200 ms later, on the main thread, rather than at once.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
        // Tells the rest of the live window that the input dialog has closed.
        Message msg = Message.obtain();
        msg.what = LiveMsgDef.LIVE_ROOM_ON_SEND_CHANNEL_MESSAGE;
        sendMessage(msg);
    }

    @Override
    public void onTextChange(String inputMsg) {
        // Any edit means the text is no longer the untouched copy, so the send is counted as
        // normal text.
        isSendCopyTextDirect = false;
    }

    public IKeyboardListener getKeyboardListener() {
        return mKeyboardListener;
    }

    public IHotWordListener getHotWordListener() {
        return mHotWordListener;
    }

    @Override
    public boolean sendMsg(String msg, @Nullable TextView mInputMsgEditText, boolean[] isHasShowKeyBoard, String mIsDefaultChat) {
        MLog.debug(TAG, "[sendMessage] send chat msg send msg");
        // A null result means every local rule passed; otherwise the returned text is shown as a
        // toast and nothing is sent.
        String errorMsg = checkIfCanSend(msg);
        if (errorMsg == null) {
            long currentTime = System.currentTimeMillis();
            // Integer division of the gap in milliseconds means sends must be at least 2000 ms
            // apart: a gap of 1999 ms gives 1 and is refused, while 2000 ms gives 2 and is
            // allowed.
            boolean canSend = (currentTime - sendMessageTime) / 1000 >= 2;
            if (!canSend) {
                MLog.info(this, "[sendMessage] send chat msg too fast");
                SingleToastUtil.showToast(R.string.str_chat_text_counter_limited_tip);
                return false;
            }
            statisticsMsgSend(msg);
            // The notification after the send goes out whenever sendMsg returns true, even if
            // sendMessage then drops an empty message.
            sendMessage(msg, mInputMsgEditText, isHasShowKeyBoard, mIsDefaultChat);
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idTwentySecond));
            return true;
        } else {
            SingleToastUtil.showToast(errorMsg);
            return false;
        }
    }

    /**
     * 发送消息统计
     */
    private void statisticsMsgSend(String msg) {
        // The top mic id tells the statistics which anchor's room the text was sent in.
        if (isSendCopyTextDirect) {
            LiveStaticsUtils.INSTANCE.onSendCopyTextDirect(MicModel.instance.getCurrentTopMicId(), msg);
        } else {
            LiveStaticsUtils.INSTANCE.onSendNormalText(MicModel.instance.getCurrentTopMicId(), msg);
        }
    }

    /**
     * Runs the rules in a fixed order and stops at the first failure: guest length limit, the
     * parser's generic chat error, the guest waiting time, ticket messages, URL rules, and last
     * the phone-bind requirement. So a user who is not phone-bound sees that message only when
     * everything else passes.
     */
    private String checkIfCanSend(String msg) {
        String errorMsg = null;
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (channelInfo != null) {
            int limitedLength = channelInfo.guestMaxLength;
            // Only applies to guests, and only when the channel turns the limit on with a positive
            // length. Emoticons are counted through EmoticonFilter, so the count may differ from
            // the plain character count. With a limit of 20, a 21-unit message is refused.
            if (limitedLength > 0 && channelInfo.isGuestLimited &&
                    isChannelGuest() && EmoticonFilter.getMessageLengthWithEmotion(msg) > limitedLength) {
                errorMsg = String.format("该频道设置发言最多为%d个字", limitedLength);
            }
        }
        if (errorMsg == null)
            errorMsg = TextChatParserUtil.instance.getErrorResultForInvalidChat();
        if (errorMsg == null)
            errorMsg = isNeedWait();
        if (errorMsg == null) {
            // Channel ticket and group ticket messages are refused whatever the user's role.
            if (ChannelAirTicketParser.isChannelTicketMessage(msg) || YGroupTicketFilter.isYGroupTicketMessage(msg)) {
                errorMsg = "暂不支持发送飞机票";
            }
        }
        //feature: 可配置频道访客和成员是否可以发送url
        if (errorMsg == null) {
            if (MsgValidator.matchUrl(msg)) {
                if (channelInfo != null) {
                    // When both flags are set, guests and members both get the member message.
                    // When only the guest flag is set, only guests are stopped. A member-only flag
                    // blocks no one in this branch.
                    if (channelInfo.forbidGuestSendUrl && channelInfo.forbidMemberSendUrl) {
                        if (isChannelGuest() || isChannelMember()) {
                            errorMsg = RuntimeContext.sApplicationContext.getResources().getString(R.string.str_channel_forbid_member_send_url);
                        }
                    } else if (channelInfo.forbidGuestSendUrl && !channelInfo.forbidMemberSendUrl) {
                        if (isChannelGuest()) {
                            errorMsg = RuntimeContext.sApplicationContext.getResources().getString(R.string.str_channel_forbid_guest_send_url);
                        }
                    }
                }
            }
        }
        if (errorMsg == null && !userIsPhoneBind) {
            errorMsg = RuntimeContext.sApplicationContext.getResources().getString(R.string.str_chat_bind_phone_limit_tip);
        }
        return errorMsg;
    }

    /**
     * Returns a waiting tip for guests who entered the channel too recently, or null. It reads
     * guestWaitingTime in minutes and enterChannelTime in seconds from the current channel info,
     * which must be present whenever the user is a guest.
     */
    private String isNeedWait() {
        String waitTimeText = null;
        if (isChannelGuest()) {
            ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
            long currentTimeInSeconds = TimeUtils.MILLIS.toSeconds(System.currentTimeMillis());
            // Seconds left is the waiting time minus the time since entry. For example, 5 minutes
            // with entry 100 s ago gives 300 - 100 = 200.
            long seconds = (channelInfo.guestWaitingTime * 60) - (currentTimeInSeconds - channelInfo.enterChannelTime);
            // An enterChannelTime of 0 means no entry time is known, so no wait is imposed.
            if (channelInfo.enterChannelTime != 0 && seconds > 0) {
                if (seconds < 60) {
                    waitTimeText = RuntimeContext.sApplicationContext.getResources().getString(R.string.str_chat_access_time_limit_second_tip, seconds);
                } else {
                    // Rounds up to whole minutes: 200 s is 3 minutes and 20 s, so the tip shows 4;
                    // 120 s shows exactly 2.
                    long minute = (seconds / 60) + (seconds % 60 > 0 ? 1 : 0);
                    waitTimeText = RuntimeContext.sApplicationContext.getResources().getString(R.string.str_chat_access_time_limit_tip, minute);
                }
            }
        }
        return waitTimeText;
    }

    /**
     * Relies on both the current channel info and the login user's power info being present, and
     * asks about the current top and sub channel pair.
     */
    private boolean isChannelGuest() {
        return ChannelModel.instance.getCurrentChannelLoginUserPowerInfo()
                .isChannelGuest(ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);
    }

    private boolean isChannelMember() {
        return ChannelModel.instance.getCurrentChannelLoginUserPowerInfo()
                .isChannelMember(ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);
    }

    /**
     * 在频道本地显示自己发送的消息
     */
    private void sendAndShowMessage(String msg) {
        // The message is appended to the local channel view before the network send, so the user
        // sees it right away whatever the server later replies.
        ChannelMessage channelMsg = buildChannelMessage(msg);
        Message message = new Message();
        message.obj = channelMsg;
        message.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
        sendMessage(message);
    }

    /**
     * 构造频消息
     */
    private ChannelMessage buildChannelMessage(String msg) {
        PublicChatMessage channelMsg = new PublicChatMessage();
        // Only the top sid is set on the echoed message.
        channelMsg.sid = ChannelModel.instance.getCurrentChannelInfo().topSid;
        // The uid is filled only once the channel state is In_Channel; otherwise the field keeps
        // its default.
        if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
            channelMsg.uid = LoginUtil.INSTANCE.getUid();
        }
        channelMsg.text = msg;
        UserInfo userInfo = null;
        IUserService userService = PluginServiceManager.INSTANCE.getRouterService().getUserService();
        if (userService != null) {
            userInfo = userService.getCacheLoginUserInfo();
        }
        // 如果登录
        if (userInfo != null && (userInfo.getNickName() != null)) {
            channelMsg.nickname = userInfo.getNickName();
        } else {
            // 未登录
            channelMsg.nickname = LoginUtil.INSTANCE.getAccountName();
        }
        // Puts the sender's noble level on the echo so the local line can show the same noble
        // styling.
        channelMsg.nobleLevel = NobleModel.instance.getLoginAccountNobleLevel(LoginUtil.INSTANCE.getUid());
        return channelMsg;
    }

    /**
     * The boolean array works as an out-parameter: when its first element is true, the text field
     * is cleared and the element is set back to false, so the caller knows the keyboard state was
     * consumed.
     */
    public void sendMessage(String msg, @Nullable TextView mInputMsgEditText, boolean[] isHasShowKeyBoard, String mIsDefaultChat) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Only a warning: the message is still built, echoed and sent when the network looks
        // unavailable.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            SingleToastUtil.showToast(R.string.str_net_error_common);// 弱网提示
        }

        ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
        chatMsgInfo.originMsg = msg;
        chatMsgInfo.msgToSend = msg;
        // The length is worked out from the raw text before decoration, and it is this value that
        // later goes into the outgoing segment.
        chatMsgInfo.msgLength = EmoticonFilter.parseSpannableLength(msg);
        chatMsgInfo.shouldSend = true;
        chatMsgInfo.mIsDefaultChat = mIsDefaultChat;
        // The rate-limit clock is stamped here, before decoration and even if the message ends up
        // not being sent, so sendMsg's two-second check counts from this point.
        sendMessageTime = System.currentTimeMillis();
        ChatMsgInfo sendInfo = checkChatMsg(chatMsgInfo);
        // The message is skipped if decoration left nothing, the length is zero or less, or
        // shouldSend is false. The input is still cleared unless shouldKeepMsg asks to keep it.
        if (TextUtils.isEmpty(sendInfo.msgToSend) || sendInfo.msgLength <= 0 || !sendInfo.shouldSend) {
            MLog.info(this, "[ouyangyj] ChatEmotionComponent: msg send by other holder");
            if (!sendInfo.shouldKeepMsg) {
                if (isHasShowKeyBoard[0]) {
                    if (mInputMsgEditText != null) {
                        mInputMsgEditText.setText(null);
                    }
                    isHasShowKeyBoard[0] = false;
                }
            }
        } else {
            // Only the decorated text is echoed and sent, but originMsg is kept for the send-state
            // check below.
            sendAndShowMessage(sendInfo.msgToSend);
            sendMessageInternal(sendInfo);

            if (isHasShowKeyBoard[0]) {
                // 清空
                if (mInputMsgEditText != null) {
                    mInputMsgEditText.setText(null);
                }
                isHasShowKeyBoard[0] = false;
            }

            // A message whose original text is exactly "1" or "2" sets the send state to -1; any
            // other sent message sets it to 3.
            if (StringUtils.equal(sendInfo.originMsg, "1") || StringUtils.equal(sendInfo.originMsg, "2")) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    SendMsgModel.instance.setMsgSendState(-1);
                } else {
                    SendMsgModel.instance.setMsgSendState(3);
                }

            } else {
                SendMsgModel.instance.setMsgSendState(3);
            }
        }
    }

    /**
     * 将贵族、勋章等信息拼接到待发送的消息中
     */
    private ChatMsgInfo checkChatMsg(ChatMsgInfo chatMsgInfo) {
        String msg = chatMsgInfo.msgToSend;
        int medalLevel = 0;// 勋章等级
        int nobleV2Level = 0;// 贵族等级
        // With the newer noble scheme, a level at or above the threshold from getVulgarTag is sent
        // as a nobleV2 tail entry, and a lower level as the medal level. Both keep 0 when the user
        // has no level.
        if (NobleModel.instance.isNewNobleType()) {
            NobleModel.instance.checkUserDownGradeState();
            int level = NobleModel.instance.getLoginAccountNobleLevel(LoginUtil.INSTANCE.getUid());
            if (level >= NobleModel.instance.getVulgarTag()) {
                nobleV2Level = level;
            } else {
                medalLevel = level;
            }

        } else {
            // With the older scheme, an expired noble adds nothing. Otherwise the regular noble
            // level wins, and the activity noble type is used only when that level is 0.
            if (!EntIdentity.isNobleOverDue()) {
                if (EntIdentity.UserNobleInfo.level > 0) {
                    medalLevel = EntIdentity.UserNobleInfo.level;// 贵族等级
                } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                    medalLevel = EntIdentity.UserNobleInfo.actNobleType;// 活动贵族
                }
            }
        }

        boolean isFriendChannel = false;
        String uid = String.valueOf(LoginUtil.INSTANCE.getUid());
        String actualMedal = "";
        String actualFansLevel = "";
        boolean isCBA = false;
        if (ChannelModel.instance.getCurrentChannelInfo() != null) {
            isFriendChannel = ChannelModel.instance.getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.FRIEND;
        }
        // Fan-medal data is added only outside friend channels and only when fan info is
        // available; otherwise the empty defaults are passed on.
        if (!isFriendChannel && TreasureMedal.Companion.getTrueLoveInfo() != null) {
            actualMedal = TreasureMedal.Companion.getTrueLoveInfo().actualMedal;
            actualFansLevel = TreasureMedal.Companion.getTrueLoveInfo().actualFansLevel;
            isCBA = TreasureMedal.Companion.getTrueLoveInfo().isCBA;
        }
        HashMap<String, String> tailMap = new HashMap<>();
        XmlFilter.CreateMedalXmlInfo createMedalXmlInfo = new XmlFilter.CreateMedalXmlInfo(medalLevel, uid,
                actualFansLevel, actualMedal, isCBA, tailMap);
        if (!isFriendChannel && TreasureMedal.Companion.getTrueLoveInfo() != null) {
            createMedalXmlInfo.tailMap.put("v5fansLv", TreasureMedal.Companion.getTrueLoveInfo().v5fansLv);
            // The two medal URLs are Base64-encoded before they go into the tail map.
            createMedalXmlInfo.tailMap.put("v5fansMURL_m", new String(Base64Utils.encode(
                    TreasureMedal.Companion.getTrueLoveInfo().v5fansMURLM.getBytes(), android.util.Base64.DEFAULT)));
            createMedalXmlInfo.tailMap.put("v5duanweiLv", String.valueOf(TreasureMedal.Companion.getTrueLoveInfo().v5duanweiLv));
            createMedalXmlInfo.tailMap.put("v5fansMURL_p",
                    Base64Utils.encodeToString(TreasureMedal.Companion.getTrueLoveInfo().v5fansMURLP.getBytes(), android.util.Base64.DEFAULT));
            // An aid of 0 falls back to the dress anchor id, so the tail always carries some
            // anchor id.
            if (TreasureMedal.Companion.getTrueLoveInfo().aid == 0) {
                createMedalXmlInfo.tailMap.put("aid", String.valueOf(TreasureMedal.Companion.getTrueLoveInfo().dressAnchorid));
            } else {
                createMedalXmlInfo.tailMap.put("aid", String.valueOf(TreasureMedal.Companion.getTrueLoveInfo().aid));
            }
        }

        if (nobleV2Level > 0) {
            createMedalXmlInfo.tailMap.put("nobleV2", String.valueOf(nobleV2Level));
        }

        // The medal level, uid, fan fields and all tail entries are merged into the final markup
        // that is both shown locally and sent.
        chatMsgInfo.msgToSend = XmlFilter.creatXmlNobleChannelMessage(msg, createMedalXmlInfo);
        return chatMsgInfo;
    }

    /**
     * Builds the protocol segment only when the user is logged in and the channel state is
     * In_Channel; otherwise it only logs why the message was not sent.
     */
    public void sendMessageInternal(ChatMsgInfo msg) {
        if (LoginUtil.INSTANCE.isLogined()) {
            if (msg != null && ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
                // Takes the current top and sub sid together with the pre-decoration length and
                // the decorated text.
                DownloadSegment downSegment = new DownloadSegment(31,
                        ChannelModel.instance.getCurrentChannelInfo().topSid,
                        ChannelModel.instance.getCurrentChannelInfo().subSid,
                        msg.msgLength,
                        msg.msgToSend);
                // The payload is "0" in both branches. sequence is set only when a default-chat
                // marker is given.
                if (TextUtils.isEmpty(msg.mIsDefaultChat)) {
                    downSegment.payload = "0".getBytes();
                } else {
                    downSegment.payload = "0".getBytes();
                    downSegment.sequence = msg.mIsDefaultChat;
                }
                UserInfo userInfo = null;
                IUserService userService = PluginServiceManager.INSTANCE.getRouterService().getUserService();
                if (userService != null) {
                    userInfo = userService.getCacheLoginUserInfo();
                }
                // 如果登录
                if (userInfo != null) {
                    // The extra bytes carry the gender code as text: "0" for female, "1" for male,
                    // "2" for anything else.
                    downSegment.extra = Integer.toString(getGender(userInfo)).getBytes();
                } else {
                    // Without a cached profile, a detail request is started for the logged-in uid,
                    // but the segment still goes out now with getGender(null), which is "2".
                    if (PluginServiceManager.INSTANCE.getRouterService().getUserService() != null) {
                        PluginServiceManager.INSTANCE.getRouterService().getUserService()
                                .requestDetailUserInfo(
                                        LoginUtil.INSTANCE.getUid(),
                                        false);
                        downSegment.extra = Integer.toString(getGender(userInfo)).getBytes();
                    }
                }
                // 真正发送消息
                realSendMessage(downSegment);
                // The log line below reads the current channel info again after the send.
                ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
                MLog.info("ChatBarController",
                        "[IChatEmotionCoreImpl Request] => [sendMessage] " +
                                "[currentChannelInfo.topSid] : " + channelInfo.topSid + " " +
                                "[currentChannelInfo.subSid] : " + channelInfo.subSid + " " +
                                "uid" + " : " + LoginUtil.INSTANCE.getUid() + " " +
                                "message" + " : " + msg.msgToSend + " " +
                                "message Length : " + msg.msgLength + " " +
                                "[currentChannelInfo.guestMaxLength] : " + channelInfo.guestMaxLength + " " +
                                "[currentChannelInfo.forbidGuestSendUrl] : " + channelInfo.forbidGuestSendUrl + " " +
                                "[currentChannelInfo.forbidMemberSendUrl] : " + channelInfo.forbidMemberSendUrl + " " +
                                "[currentChannelInfo.isGuestLimited] : " + channelInfo.isGuestLimited + " " +
                                "[currentChannelLoginUserPowerInfo.channelRolerMap] : " +
                                (ChannelModel.instance.getCurrentChannelLoginUserPowerInfo() == null ? "null" : ChannelModel.instance.getCurrentChannelLoginUserPowerInfo().channelRolerMap));
            } else {
                MLog.info("ChatBarController", "[ChannelLinkCoreImp Request] => [sendMessage] is fail and is not In_Channel");
            }
        } else {
            MLog.info("ChatBarController", "[ChannelLinkCoreImp Request] => [sendMessage] is fail message is null or is not login");
        }

    }

    /**
     * 真正的消息发送。
     */
    public void realSendMessage(DownloadSegment req) {
        try {
            if (req != null) {
                if (LoginUtil.INSTANCE.isLogined()) {
                    String genderStr = null;
                    // The gender from the cached profile is preferred at send time, since the
                    // profile may have loaded after the segment was built.
                    if (PluginServiceManager.INSTANCE.getRouterService().getUserService().getCacheLoginUserInfo() != null) {
                        genderStr = Integer.toString(getGender(PluginServiceManager.INSTANCE.getRouterService().getUserService().getCacheLoginUserInfo()));
                    }
                    // Falls back to the gender text stored in the segment only when no cached
                    // profile exists.
                    if(FP.empty(genderStr) && req.extra != null && req.extra.length > 0) {
                        // 没有缓存的用户信息时，使用请求中携带的性别
                        genderStr = new String(req.extra);
                    }
                    LiveProtocolApi.LiveProtocolApiHolder.getApi().sendMessage(req, genderStr);
                } else {
                    MLog.error(TAG, "sendMessage is not login");
                }
            } else {
                MLog.error(TAG, "sendMessage req is null");
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Maps gender to the code used in the send: female 0, male 1, and 2 for a null user or any
     * other value.
     */
    private int getGender(UserInfo userInfo) {
        int gender = 2;
        if (userInfo == null) {
            return gender;
        } else if (userInfo.getGender().equals(Gender.Female)) {
            return 0;
        } else if (userInfo.getGender().equals(Gender.Male)) {
            return 1;
        }
        return gender;
    }

    @Override
    protected void onJoinChannalSuccessed(@NotNull ChannelInfo channelInfo) {
        super.onJoinChannalSuccessed(channelInfo);
        // Subscribes this controller to live SDK events so ChatSendFeedback reaches
        // handleSendMsgResp; onLeaveChannel undoes it.
        LiveHandler.subscribeEvents(this);
    }

    @Override
    public void modelBegin() {
        super.modelBegin();
        // Asks for the phone-bind state when the model starts, so the flag may be set before the
        // first send check.
        requestPhoneBindState();
    }

    /**
     * The result does not come back here; it arrives later through the phone-bind notification
     * handled in notify.
     */
    private void requestPhoneBindState() {
        if (PluginServiceManager.INSTANCE.getRouterService().getService("/login/LoginService") != null) {
            ((ILoginService) PluginServiceManager.INSTANCE.getRouterService().getService("/login/LoginService"))
                    .reqPhoneBindState(UrlSettings.UDB_PHONE_BIND_STATE_URL);
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        MLog.info("ChatBarController", "release");
        LiveHandler.unsubscribeEvents(this);
        if (mChatInputDialog != null) {
            // The keyboard is hidden before the dialog is dismissed, and the phone-bind flag is
            // cleared so the next channel needs a new notification.
            mChatInputDialog.hideKeyBoard();
            mChatInputDialog.dismiss();
        }

        userIsPhoneBind = false;
    }

    @Override
    protected void onChannelViewExited() {
        // Dropping the reference makes the next showChatInputDialog build a new dialog.
        mChatInputDialog = null;
    }

    /**
     * Called for each ChatSendFeedback event while subscribed. A null tip from the parser for the
     * reason means success, and nothing happens.
     */
    @ClassAnnotation(handlerClass = ChatSendFeedback.class)
    public void handleSendMsgResp(ChatSendFeedback chatFeedback) {
        TextChatSvcResult feedback = toTextChatSvcResult(chatFeedback);
        if (feedback != null) {
            String errorTip = TextChatParserUtil.instance.chatSendMessageFeedbackTips(feedback.reason);
            if (errorTip != null) {
                MLog.info(this, "[ouyangyj] ChatEmotionComponent onCurrentChatSendMessageFeedbackTips send message failed!" + " [reason=" + feedback.reason + "]");
                // Read before any branch, so the generic failure path can put the user's text back
                // into the dialog.
                String msgCache = SendMsgModel.instance.getTextFromInput();

                // 不提示，直接清空缓存
                if (feedback.reason == 12) {
                    SendMsgModel.instance.setInputMsgCache(null);
                    SendMsgModel.instance.setMsgSendState(0);
                    return;
                }

                if (feedback.reason == 23) {
                    toast(mContext.getString(R.string.live_room_send_msg_fail_renpin));
                    SendMsgModel.instance.setInputMsgCache(null);
                    SendMsgModel.instance.setMsgSendState(0);
                    return;
                }

                // 优先使用服务端下发的提示文本
                if (feedback.reason == 24) {
                    // Reason 24 shows the server's text from prop key 4 when it is present and not
                    // empty; otherwise it falls through to the generic handling.
                    String  pchRiskTip = feedback.props != null && feedback.props.get(4) != null ? new String(feedback.props.get(4)) : null;
                    if (pchRiskTip != null && !pchRiskTip.isEmpty() ) {
                        toast(pchRiskTip);
                        SendMsgModel.instance.setInputMsgCache(null);
                        SendMsgModel.instance.setMsgSendState(0);
                        return;
                    }

                }

                // 根据服务端返回的 resCode 和禁言时长生成提示
                if (feedback.reason == 34) {
                    try {
                        // Prop key 4 is read as JSON holding disableSeconds and resCode, which the
                        // parser turns into a tip. A parse error or an empty result falls through
                        // to the generic handling.
                        String resCodeDesc = feedback.props != null ? new String(feedback.props.get(4)) : null;
                        if (!StringUtils.isNullOrEmpty(resCodeDesc)) {
                            JSONObject obj = new JSONObject(resCodeDesc);
                            String code = obj.optString("disableSeconds");
                            String resCode = obj.optString("resCode");
                            String chatResCodeTips = TextChatParserUtil.instance.chatResCodeTips(resCode, code);
                            if (!StringUtils.isNullOrEmpty(chatResCodeTips)) {
                                toast(chatResCodeTips);
                                SendMsgModel.instance.setInputMsgCache(null);
                                SendMsgModel.instance.setMsgSendState(0);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ChatEmotionComponent", "Empty Catch on onCurrentChatSendMessageFeedbackTips", e);
                    }
                }

                // Generic failure: send state 0, the cached text restored into the dialog if both
                // exist, and the parser's tip shown.
                SendMsgModel.instance.setMsgSendState(0);
                if (!StringUtils.isNullOrEmpty(msgCache)) {
                    if (mChatInputDialog != null) {
                        mChatInputDialog.setInputText(msgCache);
                    }
                }
                toast(errorTip);
            }
        }
    }

    private void toast(String msg) {
        SingleToastUtil.showToast(msg);
    }

    /**
     * Copies the SDK feedback field by field. Props are copied key by key into a new SparseArray
     * so handleSendMsgResp can look them up by key.
     */
    protected TextChatSvcResult toTextChatSvcResult(ChatSendFeedback chatFeedback) {
        TextChatSvcResult result = new TextChatSvcResult();
        result.setTopSid(chatFeedback.getTopSid());
        result.setASid(chatFeedback.getASid());
        result.setCtx(chatFeedback.getCtx());
        result.sid = chatFeedback.getSid();
        result.uid = chatFeedback.getUid();
        result.topSid = chatFeedback.getTopSid();
        result.reason = chatFeedback.getReason();
        result.props = new SparseArray<>();

        for (int i = 0; i < chatFeedback.getProps().getSparseBytes().size(); ++i) {
            int key = chatFeedback.getProps().getSparseBytes().keyAt(i);
            result.props.append(key, chatFeedback.getProps().getBytes2(key));
        }
        return result;
    }


    @Override
    public void onLoginSucceed(long uid, boolean isFirstLogin) {
        // A new login can change the bound account, so the phone-bind state is asked for again.
        requestPhoneBindState();
    }

    @Override
    public void onLoginFailed(FailStatus failStatus) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onKickoff() {
        // Only the keyboard is hidden here; the dialog itself stays, unlike on leaving the
        // channel.
        if (mChatInputDialog != null) {
            mChatInputDialog.hideKeyBoard();
        }
        userIsPhoneBind = false;
    }

    //for template [begin]
    public void setTemplate(ChannelDisplayTemplate channelDisplayTemplate) {
        curTemplate = channelDisplayTemplate;
        if (mChatInputDialog != null) {
            mChatInputDialog.updateTemplate(channelDisplayTemplate);
        }
    }
    //for template [end]

    class ChatMsgInfo {
        public String originMsg;
        public String msgToSend;
        public int msgLength;
        /**
         * Both flags drive the check after decoration: a false shouldSend skips the send, and
         * shouldKeepMsg stops the input from being cleared when a send is skipped.
         */
        public boolean shouldSend;
        public boolean shouldKeepMsg;
        public String mIsDefaultChat;
    }

}
