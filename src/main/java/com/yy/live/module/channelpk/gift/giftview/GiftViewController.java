/*
 * Connects the PK gift view to the rest of the live room: it builds the view lazily, turns its
 * button clicks into room messages, and opens web popups for scene packets and first-recharge
 * effects. The constructor subscribes to a notification, a protocol broadcast and a room message,
 * so work reaches this controller from three directions. Scene-packet links come from
 * ChannelPkModel, and first-recharge responses arrive as protocol broadcasts. Each popup is shown
 * by posting LIVE_ROOM_ACT_SHOW_POP_WEB_DIALOG with a PopWebData payload. Progress updates reach
 * the view through handleMessageSync, and leaving a channel hides everything on it.
 */
package com.yy.live.module.channelpk.gift.giftview;

import android.os.Build;
import android.os.Message;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.bottomBar.event.BottomBarClickedEvent;
import com.yy.live.module.channel.revenue.act.actpopdialog.PopWebData;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.core.UpdateIncreaseViewEvent;
import com.yy.live.module.channelpk.gift.protocol.FirstRechargeProtocol;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.msg.LiveMsgDef;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.Map;

public class GiftViewController extends BaseLiveWindowController {

    public static final int FirstSendPkGiftType = 2;
    public static final int FirstRechageFreeGiftType = 1;
    private GiftView mGiftView;
    /**
     * Receives FirstRechargeEffectRsp broadcasts. The constructor registers it only when the
     * protocol service exists at construction time.
     */
    private IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol entProtocol) {
            // Both the max type and the min type must match before the cast below. A broadcast of
            // any other type is ignored and never cast.
            if (entProtocol.getMaxType().equals(FirstRechargeProtocol.MsgMaxType.MSG_MAX_COMMON_APP)
                    && entProtocol.getMinType().equals(FirstRechargeProtocol.FirstRechargeEffectRsp.sMinType)) {
                FirstRechargeProtocol.FirstRechargeEffectRsp rsp = (FirstRechargeProtocol.FirstRechargeEffectRsp) entProtocol;
                onFirstRechargeEffectRsp(rsp);
            }
        }

        @Override
        public void onReceiveWithContext(IEntProtocol entProtocol, EntContextV2 entContextV2) {

        }

        @Override
        public void onError(IEntProtocol entProtocol, EntError entError) {
            // A failed protocol exchange is only logged. No popup is shown and nothing is retried.
            MLog.warn("AbstractController", "IYYProtocolCallBack onError, entProtocol: %s, error: %s", entProtocol, entError);
        }
    };


    public GiftViewController(BaseEnv env) {
        super(env);
        // The three registrations together decide what this controller reacts to. Without the
        // notification, notify never sees the first-recharge click. Without the message
        // registration, handleMessageSync never receives increase-view updates.
        NotificationCenter.instance().registerObserver(LiveNotificationDef.LIVE_ACT_FIRST_RECHARGE_CLICKED, this);
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null)
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(FirstRechargeProtocol.FirstRechargeEffectRsp.class, mProtocolCallBack);
        registerMessage(LiveMsgDef.LIVE_ROOM_UPDATE_INCREASE_VIEW);
    }

    /**
     * Creates the view on the first call and returns that same instance every time after. The
     * click callback is therefore attached only once.
     */
    public GiftView getGiftView(ChannelDisplayTemplate template) {
        if (mGiftView == null) {
            mGiftView = new GiftView(mContext);
            mGiftView.setBtnClickedCallback(new GiftView.ICallBack() {
                @Override
                public void onPkWinGiftClicked() {
                    GiftViewController.this.onPkWinGiftClicked();
                }

                @Override
                public void onPkFailGiftClicked() {
                    GiftViewController.this.onPkFailGiftClicked();
                }

                @Override
                public void onScenePacketClicked() {
                    GiftViewController.this.onScenePacketClicked();
                }
            });
        }
        return mGiftView;
    }

    public void onPkWinGiftClicked() {
        Message message = new Message();
        message.what = LiveMsgDef.LIVE_ROOM_BOTTOM_BAR_CLICKED;
        // The win click is sent as a bottom-bar click event with code 1, and the fail click below
        // uses code 2. Whatever handles the bottom bar decides what each code does.
        message.obj = new BottomBarClickedEvent(1);
        sendMessage(message);
    }

    public void onPkFailGiftClicked() {
        Message message = new Message();
        message.what = LiveMsgDef.LIVE_ROOM_BOTTOM_BAR_CLICKED;
        message.obj = new BottomBarClickedEvent(2);
        sendMessage(message);
    }

    public void onScenePacketClicked() {
        // The current scene type selects the packet info map. The popup needs a non-empty "webURL"
        // entry; with a null map, an empty map or an empty URL, the method returns and shows
        // nothing.
        int type = ChannelPkModel.instance.getSenceType();
        Map<String, String> data = ChannelPkModel.instance.getScenePacketInfoByType(type);
        if (data != null && !data.isEmpty()) {
            String url = data.get("webURL");
            if (FP.empty(url)) {
                return;
            }
            PopWebData popWebData = new PopWebData();
            popWebData.portraitWidth = 260;
            popWebData.portraitHeight = 316;
            popWebData.hasTitle = false;
            // Copying the portrait size keeps the popup at 260 by 316 in both orientations.
            popWebData.landscapeWidth = popWebData.portraitWidth;
            popWebData.landscapeHeight = popWebData.portraitHeight;
            popWebData.verticalScrollBarEnabled = false;
            popWebData.horizontalScrollBarEnabled = false;
            popWebData.url = url;
            sendMessage(LiveMsgDef.LIVE_ROOM_ACT_SHOW_POP_WEB_DIALOG, 0, 0, popWebData);
        }
    }

    private void onFirstRechargeEffectRsp(FirstRechargeProtocol.FirstRechargeEffectRsp rsp) {
        // Without current channel info the template check cannot run, so the response is dropped.
        if (ChannelModel.instance.getCurrentChannelInfo() == null) {
            return;
        }
        String templateId = ChannelModel.instance.getCurrentChannelInfo().templateid;
        MLog.info("AbstractController", "onFirstRechargeEffectRsp templateId=" + templateId);
        // Responses are skipped, with a log line, when the channel template id equals this fixed
        // value.
        if ("268435460".equals(templateId)) {
            MLog.info("AbstractController", "onFirstRechargeEffectRsp 交友模板不显示娱乐的首充");
            return;
        }
        String flashType = rsp.flashType;
        boolean hasCherishMedal = rsp.hasCherishMedal;
        String url = null;
        // Only a flash type that parses to 1 produces a URL. The two URLs differ only in the
        // cherish query value: 30 when the user holds the medal and 0 otherwise.
        if (StringUtils.safeParseInt(flashType) == 1) {
            if (hasCherishMedal) {
                url = "https://web.shop.example/group_product/giftpack/recharge.html#/index?love=198&lottery=" + 40 + "&cherish=" + 30 + "&success=1";
            } else {
                url = "https://web.shop.example/group_product/giftpack/recharge.html#/index?love=198&lottery=" + 40 + "&cherish=" + 0 + "&success=1";
            }
        }
        if (url != null) {
            // The finish request goes out before the popup is posted, and only when a URL was
            // chosen. Any other flash type sends nothing at all.
            sendFirstRechargeEffectFinish(flashType);
            PopWebData popWebData = new PopWebData();
            popWebData.portraitWidth = 260;
            // This popup is 316 plus 20 tall, which makes it taller than the scene-packet popup.
            popWebData.portraitHeight = 336;
            popWebData.hasTitle = false;
            popWebData.landscapeWidth = popWebData.portraitWidth;
            popWebData.landscapeHeight = popWebData.portraitHeight;
            popWebData.verticalScrollBarEnabled = false;
            popWebData.horizontalScrollBarEnabled = false;
            popWebData.url = url;
            sendMessage(LiveMsgDef.LIVE_ROOM_ACT_SHOW_POP_WEB_DIALOG, 0, 0, popWebData);
        }
    }

    private void sendFirstRechargeEffectFinish(String flashType) {
        FirstRechargeProtocol.FirstRechargeEffectFinishReq req = new FirstRechargeProtocol.FirstRechargeEffectFinishReq();
        // The request carries the app version name, an "Android <release>" user agent and the
        // flash type it answers. If the protocol service is missing, the request is dropped
        // without notice.
        req.version = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
        req.userAgent = userAgent();
        req.flashType = flashType;
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }

    private String userAgent() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channel) {
        super.onLeaveChannel(channel);
        // The view may never have been built, so it is hidden only if it exists.
        if (mGiftView != null) {
            mGiftView.hideAll();
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == LiveMsgDef.LIVE_ROOM_UPDATE_INCREASE_VIEW) {
            if (msg.obj != null && msg.obj instanceof UpdateIncreaseViewEvent) {
                UpdateIncreaseViewEvent updateIncreaseViewEvent = (UpdateIncreaseViewEvent) msg.obj;
                // Type 0 forwards the crown info and type 1 forwards the loser gift info. Any
                // other type is ignored. The message always goes on to the superclass, and its
                // result is returned.
                if (updateIncreaseViewEvent.type == 0) {
                    if (mGiftView != null) {
                        mGiftView.updateIncrease(updateIncreaseViewEvent.crownInfo);
                    }
                } else if (updateIncreaseViewEvent.type == 1) {
                    if (mGiftView != null) {
                        mGiftView.updateIncrease(updateIncreaseViewEvent.loserGiftInfo);
                    }
                }
            }
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public void notify(Notification2 notification) {
        // The superclass handles the notification first. A first-recharge click then opens the
        // same scene-packet popup as the view's own button.
        super.notify(notification);
        if (notification.id == LiveNotificationDef.LIVE_ACT_FIRST_RECHARGE_CLICKED) {
            onScenePacketClicked();
        }
    }
}
