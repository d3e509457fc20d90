/*
 * Turns public chat messages from the live channel into danmu bitmaps and passes them to a lazily
 * created DanmuComponentV2. It also relays speed, alpha, size, mode and on/off settings to that
 * component and to the LiveDanMuUtilV2 singleton. addDammu walks the shared message queue and
 * appends only entries it has not handled yet: first from the index given by setLastIndex, then
 * from the message it handled last. appendDamMu keeps only PublicChatMessage items, and
 * onReciveBarrageWithFace shortens the text, styles one of the component's TextViews, renders it
 * to a bitmap and hands it over. Channel mute and role-change notifications become toasts and
 * notice messages posted through sendMessage, but only in one chat show mode.
 */
package com.yy.live.module.danmu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.live.richtext.EmoticonFilter;
import com.yy.appbase.live.richtext.NewChannelTextManager;
import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.appbase.module.glbarrage.pubtext.PubTextCallback;
import com.yy.appbase.module.glbarrage.utils.PubTextModule;
import com.yy.base.logger.MLog;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.config.LiveBasicConfig;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.NoticeMessage;
import com.yy.live.module.chat.channelmessage.PublicChatMessage;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.utils.MessageUtils;
import com.yy.live.module.chat.view.CustomToast;
import com.yy.live.module.danmu.utils.LiveDanMuUtilV2;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.event.chat.ChannelRolesChange;
import com.yy.live.module.model.event.chat.DisableAllTextEvent;
import com.yy.live.module.model.event.chat.DisableUserTextEvent;
import com.yy.live.module.noble.model.role.RoleMobuleUtil;
import com.yy.live.msg.LiveMsgDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 弹幕控制的详细实现
 */
public class DanmuControllerV2 extends BaseLiveWindowController
        implements IDanmuController{

    /**
     * 日志标签
     */
    private static final String TAG = "DanmuController";

    /**
     * 总的弹幕组建
     */
    private DanmuComponentV2 mDanmuComponent;
    /**
     * 总的弹幕控制面板
     */
    private DanmuSettingView panel;
    private int mSize = 50;


    /**
     * Pending start index from setLastIndex; -1 means none, and it is reset to -1 once addDammu
     * reaches that index.
     */
    private int lastShow = -1;

    /**
     * Marker for the message handled last, compared by identity in addDammu so the next call
     * resumes right after it.
     */
    private ChannelMessage lastChannelMessage;

    /**
     * Text colors for barrages: MyMessageColor for the logged-in user's own messages, DefaultColor
     * for everyone else's.
     */
    public static final int DefaultColor = Color.parseColor("#ffffff");
    public static final int MyMessageColor = Color.parseColor("#ffda81");


    public DanmuControllerV2(BaseEnv env) {
        super(env);
        // Field initializers, including mNewChannelTextManager near the end of the class, run
        // after super(env) returns and before this line, so the manager is already non-null here.
        mNewChannelTextManager.init();
        // Emoticons are the only rich-text feature, and this list is reused for every barrage in
        // onReciveBarrageWithFace.
        features = new ArrayList<>();
        features.add(RichTextManager.Feature.EMOTICON);
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.CHANNEL_DISABLE_ALL_TEXT, this);
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.CHANNEL_DISABLE_USER_TEXT, this);
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE, this);
    }

    /**
     * 更新开关状态的回调，调用前需先通过getDanmuComponent创建弹幕组件
     */
    private IDanmuSwitchCallback mDanmuSwitchCallback = new IDanmuSwitchCallback() {
        @Override
        public void onDanmuSwitch(boolean open) {


            // Opening shows the view and restores the saved mode from LiveDanMuUtilV2. Closing
            // hides it and sets model 0. Either way the switch state is stored afterwards.
            if(open){
                mDanmuComponent.setDanmuViewVisibility(true);
                mDanmuComponent.setDanmuModel(LiveDanMuUtilV2.getInstance().getDanmuModel());
            }else{
                mDanmuComponent.setDanmuViewVisibility(false);
                mDanmuComponent.setModel(0);
            }
            LiveDanMuUtilV2.getInstance().setDanmuSwitch(open);
        }
    };


    @Override
    public DanmuComponentV2 getDanmuComponent() {
        // Created on the first call only; every later call returns the same instance.
        if (mDanmuComponent == null) {
            mDanmuComponent = new DanmuComponentV2(mContext);
        }
        return mDanmuComponent;
    }

    @Override
    public void setDanmuComponentVisibility(boolean open) {
        // Does nothing until getDanmuComponent has created the component.
        if(mDanmuComponent != null) {
            if (open) {
                mDanmuComponent.setVisibility(View.VISIBLE);
            } else {
                mDanmuComponent.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void notify(Notification2 notification2) {
        super.notify(notification2);
        // super.notify always runs, but all three registered notifications are ignored unless the
        // chat show model is 3.
        if(PublicChatStyle.instance.getShowModel() != 3){
            return;
        }
        if (notification2.id == LiveNotificationDef.CHANNEL_DISABLE_ALL_TEXT) {
            DisableAllTextEvent event = (DisableAllTextEvent) notification2.data;
            ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
            // Ignores events with a zero top or sub id, and events for any channel other than the
            // current one.
            if (event.topSid == 0 || event.subSid == 0
                    || event.topSid != channelInfo.topSid
                    || event.subSid != channelInfo.subSid) {
                return;
            }

            NoticeMessage noticeMessage;
            // The toast and the notice message use the same string resource; the notice gets an
            // extra prefix.
            if (event.disableAllText) {
                SingleToastUtil.showToast(mContext.getResources().getString(
                        R.string.live_room_disable_all_text));
                noticeMessage = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(
                        R.string.live_room_disable_all_text));
            } else {
                SingleToastUtil.showToast(mContext.getResources().getString(
                        R.string.live_room_able_all_text));
                noticeMessage = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(
                        R.string.live_room_able_all_text));
            }

            // The notice is not added here. It is posted as APPEND_CHANNEL_MESSAGE so the message
            // handler appends it to the chat.
            Message msg = new Message();
            msg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
            msg.obj = noticeMessage;
            sendMessage(msg);
        } else if (notification2.id == LiveNotificationDef.CHANNEL_DISABLE_USER_TEXT) {
            DisableUserTextEvent event = (DisableUserTextEvent) notification2.data;
            long curTopSid = ChannelModel.instance.getCurrentChannelInfo().topSid;
            long curSubSid = ChannelModel.instance.getCurrentChannelInfo().subSid;
            long uid = LoginUtil.INSTANCE.getUid();
            // Acts only when the muted user is the logged-in user and the event is for the current
            // channel.
            if (0 == curTopSid || 0 == curSubSid
                    || curTopSid != event.topSid || curSubSid != event.subSid
                    || event.uid != uid) {
                return;
            }

            NoticeMessage noticeMessage;
            // Unlike the all-text case, the toast and the notice here come from different string
            // resources.
            if (event.disableText) {
                SingleToastUtil.showToast(mContext.getResources().getString(
                        R.string.live_room_disable_user_text));

                noticeMessage = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(
                        R.string.live_room_str_tip_channel_disable_text));
            } else {
                SingleToastUtil.showToast(mContext.getResources().getString(
                        R.string.live_room_able_user_text));
                noticeMessage = MessageUtils.createNoticeMessage("通知："+mContext.getResources().getString(
                        R.string.live_room_str_tip_channel_able_text));
            }
            Message msg = new Message();
            msg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
            msg.obj = noticeMessage;
            sendMessage(msg);
        }else if(notification2.id == LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE){
            ChannelRolesChange event = (ChannelRolesChange) notification2.data;
            // Toasts only for the logged-in user. A promotion to role 150 or above shows the new
            // role's drawable. A demotion from a previous role of 150 or above shows the previous
            // role's drawable between left and right texts.
            if(event.isUp && event.uid == LoginUtil.INSTANCE.getUid()&&event.role.role>=150){
                CustomToast.INSTANCE.toast(
                        mContext.getResources().getString(R.string.role_transform_up_tips),
                        RoleMobuleUtil.getModuleDrawable(event.role),
                        ""
                );
            }else if(!event.isUp && event.uid == LoginUtil.INSTANCE.getUid() && event.role.preRole>=150){
                CustomToast.INSTANCE.toast(
                        mContext.getResources().getString(R.string.role_transform_down_left_tips),
                        RoleMobuleUtil.getPreModuleDrawable(event.role),
                        mContext.getResources().getString(R.string.role_transform_down_right_tips)
                );
            }
            // Separate from the toast: any user with uid above 0 who is promoted to 150 or above
            // gets a role message in chat, so the logged-in user's own promotion produces both.
            if(event.uid>0 && event.isUp ){
                if (event.role != null && event.role.role >= 150) {
                    Message msg = new Message();
                    msg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
                    msg.obj = MessageUtils.createRoleMessage(event.uid,event.role);
                    sendMessage(msg);
                }
            }

        }
    }



    @Override
    public void addDammu(ConcurrentLinkedQueue<ChannelMessage> messages) {
        // Example: after setLastIndex(2), queue [a,b,c,d] appends c at i=2, marks it, then appends
        // d. A later call with [a,b,c,d,e] finds d and appends only e.
        int i = 0;
        boolean isEnd = false;

        for (ChannelMessage message : messages) {
            // The message at the pending index is appended first. Because lastChannelMessage is
            // set to it, the check below sets isEnd in the same pass.
            if (lastShow != -1 && lastShow == i){
                lastChannelMessage = message;
                appendDamMu(message);
                MLog.info(TAG, "lastShow=%d, index=%d", lastShow, i);
                lastShow = -1;
            }
            if (isEnd) {
                appendDamMu(message);
            } else if (lastChannelMessage == message) {
                isEnd = true;
            }
            i++;
        }
        // If the marker was null or is no longer in the queue, every message in the queue is
        // appended again. The marker then ends on the last one.
        if (!isEnd) {
            for (ChannelMessage message : messages) {
                appendDamMu(message);
            }
        }
    }

    @Override
    public void setLastIndex(int lastIndex) {
        // Clearing the marker makes the next addDammu start from this index rather than after an
        // older message.
        lastShow = lastIndex;
        lastChannelMessage = null;
    }

    @Override
    public IDanmuSwitchCallback getDanmuSwitchCallback() {
        return mDanmuSwitchCallback;
    }



    private void appendDamMu(ChannelMessage channelMessage) {
        if (channelMessage instanceof PublicChatMessage) {
            // Messages are turned into barrages only while LiveDanMuUtilV2 says danmu should be
            // shown.
            if(LiveDanMuUtilV2.getInstance().isNeedShowDanmu()) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "appendDamMu: " + channelMessage.getClass().getName() + ", " + channelMessage);
                }
                onReciveBarrageWithFace((PublicChatMessage) channelMessage);
            }
        }
        // Updated for every message, including skipped ones, so the next addDammu resumes after it
        // either way.
        lastChannelMessage = channelMessage;
    }
    /**
     * 根据公聊消息生成弹幕文本
     */
    public PubTextCallback.PubText tranformChannelMessage(PublicChatMessage message) {
        // Builds a pub text from the message's plain text with bullet and barrage both enabled and
        // both colored white.
        PubTextModule.ChatText chatText = new PubTextModule.ChatText();
        chatText.text = message.pureText;
        chatText.fromSystem = false;
        chatText.showBullet = true;
        chatText.showBarrage = true;
        chatText.bulletColor = Color.WHITE;
        chatText.barrageColor = Color.WHITE;
        return new PubTextCallback.PubText(chatText);
    }



    @Override
    protected void onChannelViewShown() {
        MLog.info(TAG, "onChannelViewShown");
        super.onChannelViewShown();
        // Resumes the component and makes it visible again when the channel view returns.
        if (mDanmuComponent != null) {
            mDanmuComponent.onResume();
            mDanmuComponent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onChannelViewExited() {
        MLog.info(TAG, "onChannelViewExited");
        super.onChannelViewExited();
        if (mDanmuComponent != null) {
            mDanmuComponent.onPause();
        }
    }

    /**
     * 设置弹幕运行速度
     * @param i speed
     */
    @Override
    public void setSpeed(int i) {
        // The speed is stored in LiveDanMuUtilV2 even when no component exists yet.
        if (mDanmuComponent != null) {
            mDanmuComponent.setSpeed(i);
        }
        LiveDanMuUtilV2.getInstance().setSpeed(i);
    }

    /**
     * 设置弹幕透明度
     */
    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied only to an existing component and is not stored in LiveDanMuUtilV2,
        // unlike speed and size.
        if (mDanmuComponent != null) {
            mDanmuComponent.setAlpha(alpha);
        }
    }

    @Override
    public void updateBrightness(int brightness) {
        // Brightness is passed as arg1 of the message.
        sendMessage(LiveMsgDef.LIVE_CHANNEL_UPDATE_BRIGHTNESS, brightness, 0, null);
    }

    @Override
    public int getBrightness() {
        // Asks synchronously through the message system and falls back to 100 when the reply is
        // not an Integer.
        Object ret = sendMessageSync(LiveMsgDef.LIVE_CHANNEL_GET_BRIGHTNESS);
        if (ret instanceof Integer) {
            return (Integer) ret;
        }
        return 100;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // The same TextView is reused for every barrage, so the old cache is dropped before the
        // new text is drawn.
        view.destroyDrawingCache();
        // UNSPECIFIED specs let the view take its natural size. The view is then laid out at the
        // origin with that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache(true);
        // Returns a copy, so later cache rebuilds of the reused view leave earlier bitmaps
        // unchanged.
        return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    }
    /**
     * 弹幕大小
     */
    @Override
    public void setSize(int size) {
        // The size is stored first, then applied to the component's text and to the emoticon size
        // used in later barrages.
        LiveDanMuUtilV2.getInstance().setDanmuTextSize(size);
        if (mDanmuComponent != null) {
            mDanmuComponent.setTextSize(size);
        }
        if (mNewChannelTextManager != null) {
            mNewChannelTextManager.setEmotionSize(size);
        }
    }

    /**
     *  设置弹幕模式
     */
    @Override
    public void setDanmuModel(DanmuModel model) {

        // When danmu is not shown the mode is left unchanged. The toast depends on whether the
        // live config marks danmu as currently unavailable.
        if(!LiveDanMuUtilV2.getInstance().isNeedShowDanmu()){
            if(LiveBasicConfig.INSTANCE.getLiveDanmuIsInvalidTime()){
                SingleToastUtil.showToast("暂时不支持弹幕操作");
            }
            else {
                SingleToastUtil.showToast("请开启弹幕");
            }
            return;
        }

        if (mDanmuComponent != null) {
            mDanmuComponent.setDanmuModel(model);
        }
        LiveDanMuUtilV2.getInstance().setDanmuModel(model);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }


    private NewChannelTextManager mNewChannelTextManager = new NewChannelTextManager();

    public List<RichTextManager.Feature> features;


    public void onReciveBarrageWithFace(PublicChatMessage channelMessage) {
        // The text is shortened before styling (see getSizedMessageText).
        String showText = getSizedMessageText(channelMessage.pureText);
        TextView textView;
        // Picks the component's own-message TextView or the one for others' messages, based on the
        // sender uid.
        if(channelMessage.uid == LoginUtil.INSTANCE.getUid()){
            textView = mDanmuComponent.getBarrageTextMySelf();
        }else{
            textView = mDanmuComponent.getBarrageTextOther();
        }

        if (textView != null && showText != null) {
            // Replaces emoticon codes in the text with images, using the emoticon size set by
            // setSize.
            SpannableStringBuilder ssb = mNewChannelTextManager.getSpannableString(mContext, showText, features);
            if(channelMessage.uid == LoginUtil.INSTANCE.getUid()){
                textView.setTextColor(MyMessageColor);
            }else{
                textView.setTextColor(DefaultColor);
            }

            // The saved size is applied on each render, because the same TextView may have been
            // styled for a different size.
            textView.setTextSize( LiveDanMuUtilV2.getInstance().getDanmuTextSize());
            textView.setText(new SpannableString(ssb));
            // The styled TextView is rendered into a standalone bitmap, and only that bitmap is
            // handed to the component.
            Bitmap bitmap = convertViewToBitmap(textView);
            if (null != bitmap){
                String info = "onReciveBarrageWithFace, heightFromUrl = " + bitmap.getHeight() + " , widthFromUrl = " +
                    bitmap.getWidth() + ", isRecycled = " + bitmap.isRecycled();
                Log.d("testBitmap", info);
                if (mDanmuComponent != null) {
                    mDanmuComponent.onReceiveBitmap(bitmap);
                }
            }
        }
    }
    /**
     * 处理显示文案超出一定长度限制后的切割
     */
    private String getSizedMessageText(String oriMsgText) {
        String showText = oriMsgText;
        // Example: a plain 60-character text leaves the loop with j=46 and becomes 46 characters
        // plus an ellipsis. Text of 50 characters or fewer is returned unchanged.
        if(oriMsgText.length() > 50){
            int j = 0 ;
            //表情界定符“/”，遇到表情码时整体跳过，避免从表情中间截断
            for( j = 0 ; j < 46 ; j ++ ){
                if( oriMsgText.charAt(j) == '/' ){
                    //先按4位表情码匹配，再按5位表情码匹配
                    if(Arrays.asList(EmoticonFilter.getAllSmileCodes()).contains(oriMsgText.substring(j, j + 4))){
                        // A code starting at j=45 can push j to 49 or 50 after the loop's
                        // increment, so the cut can go past 46 characters to keep the emoticon
                        // whole.
                        j += 3;
                    }
                    else if(Arrays.asList(EmoticonFilter.getAllSmileCodes()).contains(oriMsgText.substring(j, j + 5))){
                        j += 4;
                    }
                }
            }
            showText = oriMsgText.substring(0,j) + "...";
        }

        return showText;
    }


}
