/*
 * Keeps the gift configuration in step with the user's channel. It listens for app start, channel
 * join, channel-info, leave and gift-panel notifications, works out the current template id, and
 * sends a gift-config request through the protocol service. The broadcast response arrives in
 * onGiftConfigRsp, which stores the returned gift list and url and hands them to GiftConfigModel
 * to download and parse. Parse results come back through parseResult, which re-requests at most
 * once per reset of mRetryReq.
 */
package com.yy.live.module.gift.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.gift.info.GiftInfoModel;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.GiftConfigEntry;
import com.yy.live.module.gift.protocol.GiftConfigProtocol;
import com.yy.live.module.gift.utils.GiftUtils;
import com.yy.live.module.model.ChannelModel;
import com.yy.yylite.common.DebugLog;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftConfigController extends DefaultController {
    private static final String TAG = "GiftConfigController";

    /**
     * Re-requests made after a failed parse. onParseFailed allows one (0 becomes 1), and each
     * fresh request path puts it back to 0.
     */
    private int mRetryReq = 0;
    /**
     * Starts empty and is emptied again on leave, so the next join or info update always counts as
     * a template change.
     */
    private String mTemplateId = "";
    private List<BaseGiftInfo> mGift = new ArrayList<>();
    /**
     * Config urls keyed by the template's gift-config sub-directory, so templates sharing a
     * directory share an entry. It is created lazily on the first non-empty url and lets a rejoin
     * parse before the server replies.
     */
    private Map<String, String> mGiftConfigUrl;

    /**
     * Registered as a broadcast handler in the constructor. Only messages whose max and min types
     * match the gift-config response are cast and handled; anything else is ignored.
     */
    private IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol entProtocol) {
            if (entProtocol.getMaxType().equals(GiftConfigProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT)
                    && entProtocol.getMinType().equals(GiftConfigProtocol.PGiftConfigRsp.sMinType)) {
                GiftConfigProtocol.PGiftConfigRsp rsp = (GiftConfigProtocol.PGiftConfigRsp) entProtocol;
                onGiftConfigRsp(rsp);
            }
        }

        @Override
        public void onError(IEntProtocol entProtocol, EntError error) {
            MLog.warn(TAG, "IYYProtocolCallBack onError, entProtocol: %s, error: %s", entProtocol, error);
        }

        @Override
        public void onReceiveWithContext(IEntProtocol entProtocol, EntContextV2 ent) {

        }
    };

    /**
     * Subscribes to the seven notifications dispatched in notify. If the protocol service is null
     * at this point, no response handler is registered by this instance.
     */
    @DebugLog
    public GiftConfigController(BaseEnv env) {
        super(env);
        MLog.info(TAG, "init");
        NotificationCenter.getInstance().addObserver(EventIds2.idEighth, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_CHANNELINFO_UPDATE, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.LIVE_ROOM_SHOW_GIFT, this);

        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(GiftConfigProtocol.PGiftConfigRsp.class, mProtocolCallBack);
        }
        GiftInfoModel.INSTANCE.registerConfigChange();
    }

    /**
     * The join-start and service-connect branches act only when the payload has the expected type.
     * A gift-panel show requests only while the model holds no parsed items.
     */
    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        int id = notification.id;
        final Object data = notification.data;
        if (id == EventIds2.idEighth) {
            onAppStartFinish();
        } else if (id == NotificationIdDef.ON_SVC_CONNECT_CHANGE) {
            if (data instanceof IEntClient.SvcConnectState) {
                onSvcConnectChange((IEntClient.SvcConnectState) data);
            }
        } else if (id == LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED) {
            onJoinChannelSucceed();
        } else if (id == LiveNotificationDef.ON_CHANNELINFO_UPDATE) {
            onChannelInfoUpdate();
        } else if (id == LiveNotificationDef.ON_JOIN_CHANNEL_STARTED) {
            if (notification.data instanceof JoinChannelData) {
                onJoinChannelStart((JoinChannelData) notification.data);
            }
        } else if (id == LiveNotificationDef.ON_LEAVE_CHANNEL) {
            onLeaveChannel();
        } else if (id == LiveNotificationDef.LIVE_ROOM_SHOW_GIFT && !GiftConfigModel.INSTANCE.hadPaidGift()) {
            requestGiftConfig();
            // Sending a new request also renews the one-retry budget for that response's parse.
            mRetryReq = 0;
        }
    }

    private void onAppStartFinish() {
        requestGiftConfig();
    }

    /**
     * Parses from what is already at hand, then asks the server. With a cached url the parse
     * starts from that url; otherwise a non-empty id parses the current gift list without a url.
     * This request goes out for any non-empty id, without the supported-template check used by the
     * no-argument form.
     */
    private void onJoinChannelStart(JoinChannelData info) {
        mTemplateId = info.templateId;
        final String urlCache = getGiftConfigUrl(mTemplateId);
        MLog.info(TAG, "onJoinChannelStart urlCache: %s, mTemplateId: %s", urlCache, mTemplateId);
        if (!TextUtils.isEmpty(urlCache)) {
            parseGiftConfig(mTemplateId, urlCache);
        } else if (!TextUtils.isEmpty(mTemplateId)) {
            parseGiftConfig(mTemplateId);
        }
        if (!TextUtils.isEmpty(mTemplateId)) {
            requestGiftConfig(mTemplateId);
            mRetryReq = 0;
        }
    }

    /**
     * Returns early when join start already set the same non-empty template id, so one join does
     * not send two requests.
     */
    private void onJoinChannelSucceed() {
        String tempId = getTemplateId();
        MLog.info(TAG, "onJoinChannelSucceed mTemplateId: %s, getTemplateId: %s", mTemplateId, tempId);
        if (!TextUtils.isEmpty(mTemplateId) && mTemplateId.equals(tempId)) {
            return;
        }
        mTemplateId = tempId;
        requestGiftConfig();
        mRetryReq = 0;
    }

    /**
     * Follows the same rule as join success, so a request is sent only when the channel's template
     * id differs from the one held.
     */
    private void onChannelInfoUpdate() {
        String tempId = getTemplateId();
        MLog.info(TAG, "onChannelInfoUpdate mTemplateId: %s, getTemplateId: %s", mTemplateId, tempId);
        if (!TextUtils.isEmpty(mTemplateId) && mTemplateId.equals(tempId)) {
            return;
        }
        mTemplateId = tempId;
        requestGiftConfig();
        mRetryReq = 0;
    }

    private void onLeaveChannel() {
        mTemplateId = "";
        mRetryReq = 0;
    }

    private void onGiftConfigRsp(GiftConfigProtocol.PGiftConfigRsp rsp) {
        MLog.debug(TAG, "onGiftConfigRsp rsp: %s", rsp);
        // Replaced before the branch, so either parse path wraps this response's gift list.
        mGift = rsp.mGift;
        if ((rsp.extendInfo != null)) {
            final String tempId = rsp.extendInfo.get("CLIENT_TEMPID");
            final String xmlKey = rsp.extendInfo.get("TEMPLATE_GIFT_XML_KEY_BY_JDOE");
            // The url goes under the response's own template id only when that id is present and
            // either the xml key entry exists or the id equals the current template. For example,
            // CLIENT_TEMPID "A" with no key while the channel is on "B" falls through to
            // mTemplateId.
            if (!FP.empty(tempId) && (!FP.empty(xmlKey) || getTemplateId().equals(tempId))) {
                final String url = rsp.url;
                if (!TextUtils.isEmpty(url)) {
                    putGiftConfigUrl(tempId, url);
                    parseGiftConfig(tempId, url);
                    return;
                }
            }
        }
        // Fallback path: an empty url is not cached, and the model then reports 12.
        final String url = rsp.url;
        putGiftConfigUrl(mTemplateId, url);
        parseGiftConfig(mTemplateId, url);
    }

    private void parseGiftConfig(final String templateId) {
        // Unsupported templates neither parse nor report a result, so they never trigger a retry.
        if (!YYTemplateIdConfig.isYYLiteGiftSuportTemplate(templateId)) return;
        // With no url, the model parses at once from its last config url, or from local config if
        // there is none.
        GiftConfigModel.INSTANCE.parseGiftConfig(new GiftConfigEntry("", mGift), templateId, new OnParseGiftConfigListener() {
            @Override
            public void onParseResult(int result) {
                parseResult(result);
            }
        });
    }

    private void parseGiftConfig(final String templateId, final String url) {
        if (!YYTemplateIdConfig.isYYLiteGiftSuportTemplate(templateId)) return;
        GiftConfigModel.INSTANCE.parseGiftConfig(new GiftConfigEntry(url, mGift), templateId, url, new OnParseGiftConfigListener() {
            @Override
            public void onParseResult(int result) {
                parseResult(result);
            }
        });
    }

    private void parseResult(final int result) {
        MLog.info(TAG, "onParseResult result: %s", result);
        // 10: parsed config has no items, 12: no config url
        if (result == 10 || result == 12) {
            onParseFailed();
        }
    }

    private void requestGiftConfig() {
        // Uses the channel's template id, falling back to mTemplateId, and sends only for
        // supported templates.
        final String templateId = getTemplateId();
        if (YYTemplateIdConfig.isYYLiteGiftSuportTemplate(templateId)) {
            requestGiftConfig(templateId);
        }
    }

    private void requestGiftConfig(final String templateId) {
        GiftConfigProtocol.PGiftConfigReq req = new GiftConfigProtocol.PGiftConfigReq();
        // For this one compared id, the id is also sent in extendInfo under CLIENT_TEMPID, the key
        // onGiftConfigRsp reads back.
        if ("33554521".equals(templateId)) {
            req.extendInfo.put("CLIENT_TEMPID", "33554521");
        }
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
        }
    }

    private void onParseFailed() {
        MLog.info(TAG, "onParseFailed, mRetryReq: %d", mRetryReq);
        // With mRetryReq at 0 it becomes 1 and a request is sent; a second failure at 1 only logs.
        if (mRetryReq < 1) {
            mRetryReq++;
            requestGiftConfig();
        }
    }

    private void onSvcConnectChange(IEntClient.SvcConnectState state) {
    }

    private String getTemplateId() {
        String channelTemId = ChannelModel.instance.getChannelTemplateId();
        // ChannelModel's id wins. mTemplateId covers the gap before the channel reports one, such
        // as between join start and channel info.
        return TextUtils.isEmpty(channelTemId) ? mTemplateId : channelTemId;
    }

    private String getGiftConfigUrlKey(String templateId) {
        return GiftUtils.getGiftConfigSubDir(templateId);
    }

    private void putGiftConfigUrl(String templateId, String url) {
        // Ignoring empty urls keeps a url-less response from overwriting a cached url.
        if (TextUtils.isEmpty(url)) return;
        if (mGiftConfigUrl == null) mGiftConfigUrl = new HashMap<>(2);
        mGiftConfigUrl.put(getGiftConfigUrlKey(templateId), url);
    }

    @Nullable
    private String getGiftConfigUrl(String templateId) {
        return mGiftConfigUrl == null || TextUtils.isEmpty(templateId) ? null : mGiftConfigUrl.get(getGiftConfigUrlKey(templateId));
    }
}
