/*
 * Handler bound to a given Looper whose annotated methods receive channel-protocol responses by
 * message id and republish them as app events. Every handler except the mobile-user-info one posts
 * each event twice: to EventRegistry on the main thread, and through postNotification, which sends
 * it on the main thread via NotificationCenter under SdkEventIds.EVENT_ID_SECOND. Raw protocol
 * fields are converted before posting: byte arrays become strings, prop maps become
 * ChannelResponse maps, and sub-channel arrays become UserInfo2 lists.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.channel.ChannelResponse;
import com.yy.mobile.bizmodel.channel.UserInfo2;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.SdkEventIds;
import com.yy.mobile.sdkwrapper.yylive.event.channel.ChannelAddedEvent;
import com.yy.mobile.sdkwrapper.yylive.event.channel.ChannelInfoListEvent;
import com.yy.mobile.sdkwrapper.yylive.event.channel.ChannelListEvent;
import com.yy.mobile.sdkwrapper.yylive.event.channel.ChannelRemovedEvent;
import com.yy.mobile.sdkwrapper.yylive.event.channel.IMUInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.event.channel.UserInfoModEvent;
import com.yy.mobile.sdkwrapper.yylive.event.MobileUserInfoEvent;
import com.garvato.core.profile.MyChannelInfo;
import com.yyproto.protocol.BulliteMessages;
import com.yyproto.protocol.ChannelProto;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LiveForOutsideHandler extends YYHandler {
    private static final String TAG = "LiveForOutsideHandler";

    /**
     * Package-private, so only code in this package creates the handler and chooses its looper.
     */
    LiveForOutsideHandler(@NonNull Looper looper) {
        super(looper);
    }

    @YYHandler.MessageHandler(message = 0x2721)
    public void onAddChannelSList(ChannelProto.AddChannelSListRes event) {
        if (event == null) {
            MLog.info(TAG, "onAddChannelSList et=null");
            return;
        }
        // The nick bytes are decoded with the platform default charset, for this log line only.
        MLog.info(TAG, "ETLOGIN_ADD_SLIST_RES sid=" + event.sid + " nick=" + new String(event.nick));
        // Each path gets its own event object, and the second argument is always 0.
        EventRegistry.postEventOnMainThread(new ChannelAddedEvent(event.sid, 0L));
        postNotification(new ChannelAddedEvent(event.sid, 0L));
    }


    @YYHandler.MessageHandler(message = 0x2722)
    public void onRemoveChannelSList(ChannelProto.RemoveChannelSListRes event) {
        if (event == null) {
            MLog.info(TAG, "onRemoveChannelSList et=null");
            return;
        }
        MLog.info(TAG, "ETLOGIN_REMOVE_SLIST_RES sid=" + event.sid);
        EventRegistry.postEventOnMainThread(new ChannelRemovedEvent(event.sid, 0L));
        postNotification(new ChannelRemovedEvent(event.sid, 0L));
    }


    @YYHandler.MessageHandler(message = 0x2726)
    public void onChannelInfoListById(ChannelProto.ChannelInfoListByIdRes event) {
        if (event == null) {
            MLog.info(TAG, "onChannelInfoListById et=null");
            return;
        }
        // Without a props map neither event is posted.
        if (event.topSid2SubSidsProps == null) {
            MLog.info(TAG, "onChannelInfoListById topSid2SubSidsProps =null");
            return;
        }
        // convertChannelProps runs once per path, so the two receivers get separate maps.
        EventRegistry.postEventOnMainThread(new ChannelInfoListEvent(convertChannelProps(event.topSid2SubSidsProps)));
        postNotification(new ChannelInfoListEvent(convertChannelProps(event.topSid2SubSidsProps)));
    }

    @YYHandler.MessageHandler(message = 0x271C)
    public void onChannelList(ChannelProto.ChannelListRes channelListRes) {
        List<MyChannelInfo> list = new ArrayList<>();
        for (ChannelProto.ChannelItem channelItem : channelListRes.channels) {
            long topsid = channelItem.getTopSid();
            long subsid = channelItem.getAsid();
            // String props 100 and 101 become the name and logo, decoded with the default charset,
            // and int prop 7 becomes the role.
            String channelName = new String(channelItem.getStrProp(100));
            String channelLogo = new String(channelItem.getStrProp(101));
            int role = channelItem.getIntProp(7);
            MyChannelInfo myChannelListGson = new MyChannelInfo();
            myChannelListGson.setChannelLogo(channelLogo);

            myChannelListGson.setChannelName(channelName);
            myChannelListGson.setTopSid(topsid);
            myChannelListGson.setTopAsid(subsid);

            // The sub sid is set only when the asid equals the top sid; for example, top 5 with
            // asid 5 gives sub sid 5. Otherwise it keeps MyChannelInfo's default.
            if (topsid == subsid) {
                myChannelListGson.setSubSid(topsid);
            }

            myChannelListGson.setRole(role);
            list.add(myChannelListGson);
        }
        // Unlike the other handlers, both events share this same list instance.
        EventRegistry.postEventOnMainThread(new ChannelListEvent(channelListRes.resCode, channelListRes.uid, list));
        postNotification(new ChannelListEvent(channelListRes.resCode, channelListRes.uid, list));
    }

    @YYHandler.MessageHandler(message = 0x2720)
    public void onUInfoModRes(final ChannelProto.UInfoModRes event) {
        // Falls back to an empty string when the response has no end time.
        String limitEndTime = "";
        if (null != event.limitEndTime) {
            limitEndTime = new String(event.limitEndTime);
        }
        MLog.info(TAG, "onUInfoModRes resCode=" + event.resCode + " mLimitEndTime=" + limitEndTime);
        EventRegistry.postEventOnMainThread(new UserInfoModEvent(event.resCode, limitEndTime, event.extra));
        postNotification(new UserInfoModEvent(event.resCode, limitEndTime, event.extra));
    }

    @MessageHandler(message = 10)
    public void onGetMobileUserInfoRes(final BulliteMessages.MobileUserInfoRes ev) {
        MLog.info(TAG, "onGetMobileUserInfoRes...");
        if (ev == null) {
            MLog.info(TAG, "onGetMobileUserInfoRes  et is null");
            return;
        }
        // Goes only through the notification path; nothing is posted to EventRegistry.
        postNotification(new MobileUserInfoEvent(ev.resCode, ev.uid, ev.context, ev.userInfos));
    }

    @YYHandler.MessageHandler(message = 0x271F)
    public void onIMUInfo(final ChannelProto.IMUInfoRes event) {
        // convertSubChannels runs once per path, so each event gets its own list.
        EventRegistry.postEventOnMainThread(new IMUInfoEvent(event.getUid(), event.resCode, convertSubChannels(event.subChannels)));
        MLog.info(TAG, "onIMUInfo  code=" + event.resCode);
        postNotification(new IMUInfoEvent(event.getUid(), event.resCode, convertSubChannels(event.subChannels)));
    }

    /**
     * A null array gives an empty list; otherwise each item's props are wrapped in a UserInfo2, in
     * array order.
     */
    private List<UserInfo2> convertSubChannels(ChannelProto.SubChannelItem[] subChannelItems) {
        List<UserInfo2> subChannels = new ArrayList<UserInfo2>();
        if (subChannelItems != null) {
            for (ChannelProto.SubChannelItem item : subChannelItems) {
                subChannels.add(new UserInfo2(item.props));
            }
        }
        return subChannels;
    }

    /**
     * Copies into a new TreeMap in ascending sid order, building each ChannelResponse from the
     * item's int and string props. A null map gives an empty result.
     */
    private TreeMap<Long, ChannelResponse> convertChannelProps(TreeMap<Long, ChannelProto.ChannelPropsItem> propsItemTreeMap) {
        TreeMap<Long, ChannelResponse> channelPropsItemTreeMap = new TreeMap<Long, ChannelResponse>();
        if (propsItemTreeMap != null) {
            for (Long sid : propsItemTreeMap.keySet()) {
                ChannelProto.ChannelPropsItem key = propsItemTreeMap.get(sid);
                channelPropsItemTreeMap.put(sid, new ChannelResponse(key.intProps, key.strProps));
            }
        }
        return channelPropsItemTreeMap;
    }

    /**
     * Runs on the main thread even when this handler's looper is not the main one.
     */
    private void postNotification(final Object event) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(SdkEventIds.EVENT_ID_SECOND, event));
            }
        });
    }
}
