/*
 * Turns raw channel messages into display-ready ones and hands the parsed list to a flush listener
 * on the main thread. doParser starts one ParseRunnable on the executor. Each run takes one
 * message from the shared raw queue, copies XML-embedded attributes onto it, builds its body and
 * head, links the nickname, appends it to a cache capped at 200 and posts a main-thread flush. The
 * runnable resubmits itself while raw messages remain, and the isRun flag, checked under this
 * object's lock, keeps a second runnable from starting. Flushes are throttled to one per 500 ms.
 */
package com.yy.live.module.chat.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.appbase.live.richtext.ChannelAirTicketParser;
import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.appbase.live.richtext.XmlChannelMessage;
import com.yy.appbase.live.richtext.XmlFilter;
import com.yy.appbase.live.richtext.YGroupTicketFilter;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.SdkNormalExecutorAdapter;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.base.utils.OnepieceXmlFilter;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.NoticeMessage;
import com.yy.live.module.chat.channelmessage.PublicChatMessage;
import com.yy.live.module.chat.interfacer.IPublicChatFlushDataListener;
import com.yy.live.module.chat.model.bean.ActMedalInfo;
import com.yy.live.module.chat.model.bean.ChatMedalInfo;
import com.yy.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

/**
 * 解析ChannelMessage
 */
public class ParserModel {

    private static final String TAG = "ParserModel";

    public static final String KEY_CLIENT_SHOW_STYLE_TAG = "client_show_style_tag";
    public static final String KEY_CLIENT_SHOW_STYLE_TAG_ONE = "1";

    /**
     * 消息列表
     */
    protected ConcurrentLinkedQueue<ChannelMessage> messageLinkedList;
    /**
     * 公聊消息列表(经过解析)
     */
    protected final ConcurrentLinkedQueue<ChannelMessage> chatCacheList = new ConcurrentLinkedQueue<>();

    /**
     * Bound to the main looper, so the flush runnable, and with it setChatData, runs on the UI
     * thread.
     */
    protected final SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private final int mGiftMessageImageSize = (int) ResolutionUtils.convertDpToPixel(20, RuntimeContext.sApplicationContext);
    public List<RichTextManager.Feature> features = new ArrayList<>();
    public NewChannelTextManager newChannelTextManager = new NewChannelTextManager();
    protected boolean isUpdateData = false;
    protected boolean mDeInit = false;

    protected IPublicChatFlushDataListener flushDataListener;

    protected SdkNormalExecutorAdapter mExecutor = new SdkNormalExecutorAdapter(3, TAG);
    /**
     * The single reusable parse task; its isRun flag marks whether it is queued or running.
     */
    protected ParseRunnable parseMessageRunnable = new ParseRunnable();
    /**
     * 防止消息刷新过快，500ms内最多刷新一次，一般情况下是一条消息的刷新，太快导致的卡顿
     */
    protected long interval = 0;
    /**
     * Posted to the main looper, and pushes the parsed cache through the 500 ms throttle.
     */
    protected Runnable appendChannelMessageRunnable = new Runnable() {
        @Override
        public void run() {
            setChannelMessageChatList(chatCacheList);
        }
    };

    public ParserModel(Context context, ConcurrentLinkedQueue<ChannelMessage> linkedList) {
        mContext = context;
        messageLinkedList = linkedList;
    }

    protected Context mContext;

    public void init() {
        // Clears the teardown flag so flushes work again after an earlier deInit.
        mDeInit = false;
        newChannelTextManager.init();
        // The check stops EMOTICON from being added twice when init runs more than once.
        if (!features.contains(RichTextManager.Feature.EMOTICON)) {
            features.add(RichTextManager.Feature.EMOTICON);
        }
    }

    public void deInit() {
        // From here on setChannelMessageChatList does nothing. Dropping the listener and any
        // pending flush also means no later callback reaches the listener.
        mDeInit = true;
        flushDataListener = null;
        chatCacheList.clear();
        safeDispatchHandler.removeCallbacks(appendChannelMessageRunnable);
    }

    public void clear() {
        chatCacheList.clear();
    }

    public void setPublicChatFlushDataListener(IPublicChatFlushDataListener listener) {
        flushDataListener = listener;
    }

    /**
     * 通过线程池执行解析runnable类
     */
    public void doParser() {

        // Takes the same lock as the rescheduling block at the end of ParseRunnable.run. A message
        // queued during a run is therefore picked up either by that resubmission or by a new start
        // here.
        synchronized (this) {
            if (parseMessageRunnable != null && !parseMessageRunnable.isRun) {
                parseMessageRunnable.isRun = true;
                mExecutor.execute(parseMessageRunnable);
            }
        }
    }

    /**
     * 解析消息
     *
     * @return 如果返回false，说明消息非正常消息，已被过滤
     */
    private boolean parseChannelMessage(ChannelMessage channelMessage) {
        // Returns false for null and for ticket messages, which are then never shown. True means
        // the message is ready for display.
        if (channelMessage == null) {
            return false;
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("abc", channelMessage.toString());
        }
        //去除频道消息中起始和结尾的空白字符
        channelMessage.text = channelMessage.text.trim();

        boolean isPublicChatMessage = channelMessage instanceof PublicChatMessage;
        if (isPublicChatMessage) {
            // For public chat messages, pureText keeps the trimmed text. If the text turns out to
            // be XML, the extracted body overwrites it below.
            channelMessage.pureText = channelMessage.text;
        }

        if (null != channelMessage.text) {
            boolean isTicketMessage = ChannelAirTicketParser.isChannelTicketMessage(channelMessage.text);
            boolean isYGroupTicketMessage = YGroupTicketFilter.isYGroupTicketMessage(channelMessage.text);
            // Air-ticket and group-ticket messages are left out of the chat entirely.
            if (isTicketMessage || isYGroupTicketMessage) {
                return false;
            }

        }
        //特殊消息拆分
        if (XmlFilter.checkValid(channelMessage.text)) {
            // Text that passes the XML check carries user attributes: the message text is replaced
            // by the extracted body, and the attributes are copied onto the message.
            MLog.info(TAG, "[message.text] = " + channelMessage.text);
            XmlChannelMessage xmlChannelMessage = OnepieceXmlFilter.parseOnepieceChannelMessage(channelMessage.text);
            channelMessage.text = xmlChannelMessage.text;
            if (isPublicChatMessage) {
                channelMessage.pureText = xmlChannelMessage.text;
            }
            String filterContent = filterEmotion(channelMessage.text);
            if (!TextUtils.isEmpty(filterContent)) {
                channelMessage.text = filterContent;
            }

            // A positive noble level already on the message wins over the XML one. vulgarLevel is
            // copied only when both noble levels are at most 0 and the XML value exceeds 10000.
            // For example, noble 0, XML noble 0 and vulgar 12000 sets vulgarLevel to 12000, while
            // vulgar 9000 leaves it unchanged.
            if (channelMessage.nobleLevel <= 0) {
                channelMessage.nobleLevel = xmlChannelMessage.nobleLevel;

                if (channelMessage.nobleLevel <= 0) {
                    if (xmlChannelMessage.vulgarLevel > 10000) {
                        channelMessage.vulgarLevel = xmlChannelMessage.vulgarLevel;
                    }
                }
            }
            channelMessage.trueloveMedal = xmlChannelMessage.trueloveMedal;
            channelMessage.trueLoveLevel = xmlChannelMessage.trueLoveLevel;

            channelMessage.treasureFansLevelV2 = xmlChannelMessage.trueLoveFansLv;
            channelMessage.treasureBgUrlV2MO = xmlChannelMessage.trueLoveMedalUrl;
            channelMessage.truelovev5duanweiLv = xmlChannelMessage.truelovev5duanweiLv;
            channelMessage.paoSaoGroupName = xmlChannelMessage.paoSaoGroupName;
            channelMessage.paoSaoGroupLevel = xmlChannelMessage.paoSaoGroupLevel;
            channelMessage.treeholeName = xmlChannelMessage.treeholeName;
            channelMessage.isCBA = xmlChannelMessage.isCBA;
            // The medal and song-choose entries are put into tailMap only when present, so absent
            // values never appear in the map.
            if (xmlChannelMessage.medalId > 0) {
                channelMessage.tailMap.put("UserMedalWallKey", String.valueOf(xmlChannelMessage.medalId));
            }

            channelMessage.knightLevel = xmlChannelMessage.knightLevel;
            // Replaced on every XML message, built from whatever activity medal values the XML
            // carries.
            channelMessage.actMedalInfo = new ActMedalInfo(xmlChannelMessage.actMedalLevel, xmlChannelMessage.actMedalUrl);

            if (xmlChannelMessage.songchooseTail) {
                channelMessage.tailMap.put("songchooseTail", String.valueOf(xmlChannelMessage.songchooseTail));
            }

            List<Map<String, String>> commonMedals = xmlChannelMessage.commonMedals;

            // A null list leaves commonMedals as it was. A non-null list, even an empty one,
            // replaces it with a new list holding one ChatMedalInfo per map.
            if (commonMedals != null) {
                channelMessage.commonMedals = new ArrayList<>();

                for (Map<String, String> map : commonMedals) {
                    ChatMedalInfo medalInfo = new ChatMedalInfo(map);

                    channelMessage.commonMedals.add(medalInfo);
                }
            }
        }

        // A non-empty treehole name is shown in place of the nickname. This also applies to
        // non-XML messages that already have treeholeName set.
        if (!StringUtils.isNullOrEmpty(channelMessage.treeholeName)) {
            channelMessage.nickname = channelMessage.treeholeName;
        }

        // Both run on the parse worker thread, using the shared text manager, the feature list
        // from init and whichever flush listener is current.
        channelMessage.doParserMessageBody(newChannelTextManager, features, flushDataListener);
        channelMessage.doParserMessageHead();

        return true;
    }

    /**
     * 添加消息到公聊列表
     * 由于channelMessage的刷新都在一个线程里面
     * 就没有必要做互斥量了。
     */
    protected void setChannelMessageChatList(ConcurrentLinkedQueue<ChannelMessage> linkedList) {
        // interval holds the time of the last flush that went through; it starts at 0, so the
        // first flush is never delayed. Example: last flush at 1000 ms and a call at 1300 ms gives
        // 300 < 500, so the flush is reposted 200 ms later; at 1500 ms the gap is 500 and the list
        // is sent. Removing before posting keeps at most one delayed flush pending.
        if (!mDeInit) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - interval >= 500) {
                interval = currentTime;
                updateDataSet(linkedList);
            } else {
                safeDispatchHandler.removeCallbacks(appendChannelMessageRunnable);
                safeDispatchHandler.postDelayed(appendChannelMessageRunnable, (500 - (currentTime - interval)));
            }
        }
    }

    /**
     * Without a listener nothing is sent and isUpdateData is left unchanged.
     */
    protected void updateDataSet(ConcurrentLinkedQueue<ChannelMessage> linkedList) {
        if (flushDataListener != null) {
            isUpdateData = true;
            flushDataListener.setChatData(linkedList);
        }
    }

    /**
     * Sends the current cache straight to the listener, bypassing the 500 ms throttle and the
     * deInit flag.
     */
    public void refresh() {
        updateDataSet(chatCacheList);
    }


    /**
     * 处理表情
     */
    private String filterEmotion(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        Pattern emoji_pattern = Pattern.compile("#\\d{2}");
        emoji_pattern.matcher(text);

        return (stringBuilder.toString().length() >= 9 ? (stringBuilder.substring(0, 9) + text) :
                (stringBuilder.toString().length() >= 6 ? (stringBuilder.substring(0, 6) + text) :
                        (stringBuilder.toString().length() >= 3 ? (stringBuilder.substring(0, 3) + text) :
                                "")));
    }

    /**
     * Replaces the whole parsed cache with the given list; messages parsed later are appended
     * after these.
     */
    public void addNoticeMessageToFirst(List<ChannelMessage> list) {
        if (chatCacheList != null) {
            chatCacheList.clear();
            chatCacheList.addAll(list);
        }
    }

    private void nicknameClick(ChannelMessage message) {
        // NoticeMessage entries and messages without a nickname or spannable get no click span.
        if (message != null && message.nickname != null && message.spannable != null &&
                message.nickname != null && message.nickname.length() > 0 && !(message instanceof NoticeMessage)) {
            NickClickableSpan span = new NickClickableSpan(true, message.uid,
                    (message instanceof PublicChatMessage),
                    nickNameClickedListener);
            // Only the first occurrence of the nickname is linked. Its end must fall strictly
            // before the end of the spannable, so a nickname that closes the text is not linked.
            // For example, a 4-character nickname at index 0 needs a spannable of length 5 or
            // more.
            int start = message.spannable.toString().indexOf(message.nickname);
            if (start >= 0 && (message.nickname.length() + start) < message.spannable.length()) {
                message.spannable.setSpan(span, start, start + message.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private NickNameClickedListener nickNameClickedListener;

    public void setNickNameClickedListener(NickNameClickedListener nickNameClickedListener) {
        this.nickNameClickedListener = nickNameClickedListener;
    }

    /**
     * 点击昵称点击事件
     */
    public interface NickNameClickedListener {
        /**
         * 点击昵称的回调
         *
         * @param uid uid
         */
        void onNickNameClicked(long uid);
    }

    /**
     * Span over a nickname that picks its color from the current chat style each time it is drawn
     * and reports the uid on click.
     */
    private class NickClickableSpan extends ClickableSpan {
        //是否能点击
        private boolean isCanClick = false;
        //用戶ID
        private long uid = 0;
        private NickNameClickedListener callBack;
        private static final String COLOR_NICK_NAME_VERTICAL = "#ffda81";
        private static final String COLOR_NICK_NAME_HORIZONTAL = "#f8ba14";
        private static final String COLOR_NICK_NAME_HORIZONTAL_PUBLIC_CHAT = "#999999";
        private boolean isChatMsg = false;

        public NickClickableSpan(boolean isCanClick, long uid, boolean isChatMsg, NickNameClickedListener callBack) {
            this.isCanClick = isCanClick;
            this.uid = uid;
            this.isChatMsg = isChatMsg;
            this.callBack = callBack;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Under the horizontal template, PublicChatMessage entries use the public-chat color
            // and others use the horizontal color. The vertical template uses the vertical color.
            // Any other template id keeps the color set by super.
            String colorNickName = "";
            /**
             * 改为依赖于显示模式
             */
            if (com.yy.live.module.chat.model.PublicChatStyle.instance.isHorizontal()) {
                if (isChatMsg) {
                    colorNickName = COLOR_NICK_NAME_HORIZONTAL_PUBLIC_CHAT;
                } else {
                    colorNickName = COLOR_NICK_NAME_HORIZONTAL;
                }
            } else if (com.yy.live.module.chat.model.PublicChatStyle.instance.isVertical()) {
                colorNickName = COLOR_NICK_NAME_VERTICAL;
            }
            if (!FP.empty(colorNickName)) {
                ds.setColor(Color.parseColor(colorNickName));
            }
            // super applies the link color and an underline; the underline is turned off here.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // nicknameClick always creates spans with isCanClick true, but the callback is null if
            // no listener was set.
            if (isCanClick && callBack != null) {
                callBack.onNickNameClicked(uid);
            }
        }
    }

    /**
     * Handles one message per run and resubmits itself instead of looping, so each message is a
     * separate executor task.
     */
    private class ParseRunnable implements Runnable {
        volatile boolean isRun = false;

        @Override
        public void run() {
            // With no context the run stops and clears isRun, so a later doParser can start again.
            if (mContext == null) {
                isRun = false;
                return;
            }
            try {
                isRun = true;
                ChannelMessage channelMessage = null;
                if (messageLinkedList.size() > 0) {
                    channelMessage = messageLinkedList.poll();
                }
                // A message that parseChannelMessage rejects is dropped, and no flush is posted
                // for it.
                if (channelMessage != null && ParserModel.this.parseChannelMessage(channelMessage)) {
                    nicknameClick(channelMessage);
                    synchronized (chatCacheList) {
                        // Dropping the oldest entry before adding keeps the cache at no more than
                        // 200 messages: at 200, one is removed and the new one brings it back to
                        // 200. This is the same queue object that the flush listener receives.
                        if (chatCacheList.size() >= 200) {
                            chatCacheList.poll();
                        }
                        if (channelMessage.uid != LoginUtil.INSTANCE.getUid()) {
                            chatCacheList.add(channelMessage);
                        } else {
                            chatCacheList.add(channelMessage);
                        }
                    }
                    synchronized (this) {
                        // Any pending delayed flush is replaced by an immediate post; the throttle
                        // in setChannelMessageChatList then decides whether to send now or later.
                        safeDispatchHandler.removeCallbacks(appendChannelMessageRunnable);
                        safeDispatchHandler.post(appendChannelMessageRunnable);
                    }
                }
            } catch (Exception ex) {
                // An error on one message is logged and does not break the chain; the reschedule
                // below still runs.
                MLog.error(TAG, ex);
            }

            // Resubmits while raw messages remain. isRun is cleared only when the queue is empty,
            // under the lock doParser uses.
            synchronized (ParserModel.this) {
                if (parseMessageRunnable != null && messageLinkedList != null && messageLinkedList.size() > 0) {
                    mExecutor.execute(parseMessageRunnable);
                } else {
                    isRun = false;
                }
            }
        }
    }
}
