/*
 * Requests a page of anchors who are live now and hands the parsed reply to one observer.
 * requestLivingNotice sends a LiveNoticeListReq through the router's protocol service.
 * registerObserver must run first so that mProtocolCallBack is subscribed to LiveNoticeListRsp
 * broadcasts. The callback checks each reply's type, then onLiveNoticeRsp turns every list entry
 * into a SubscriptionInfo and passes the list to mObserver. The enum constant holds the observer
 * as shared state.
 */
package com.yy.yylite.module.homepage.livenotice;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.appbase.service.IYYProtocolService;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.lite.bizapiwrapper.appbase.live.notice.SubscriptionInfo;
import com.yy.router.RouterServiceManager;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.ArrayList;
import java.util.List;

public enum LiveNoticeModel {
    INSTANCE;

    private static final String TAG = "LiveNoticeModel";
    /**
     * Only one observer is held, so a later registerObserver call replaces an earlier one; while
     * this is null, replies are dropped.
     */
    private ILiveNoticeObserver mObserver;


    /**
     * 向服务器请求当前正在直播的主播列表
     */
    public void requestLivingNotice(long uid, int pageNo, int size) {
        MLog.info(TAG, "requestLivingNotice.. " + pageNo +" size "+size);

        HomeLiveNoticeProtocol.LiveNoticeListReq req = new HomeLiveNoticeProtocol.LiveNoticeListReq();
        req.fromUid = new Uint32(uid);
        req.pageNo = new Uint32(pageNo);
        req.size = new Uint32(size);
        req.extendInfo.put("NotLimit", "1");
        // The request is built first but never sent when no protocol service exists, so no reply
        // will come.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() == null){
            return;
        }
        RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
    }


    public void registerObserver(ILiveNoticeObserver observer){
        mObserver = observer;
        // The observer is stored even without a service, but no broadcast is registered, so it
        // gets nothing until a later call succeeds.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() == null){
            return;
        }
        RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(HomeLiveNoticeProtocol.LiveNoticeListRsp.class, mProtocolCallBack);
    }

    public void unregisterObserver(IYYProtocolService yyProtocolService, ILiveNoticeObserver observer){
        // On a null service this returns before clearing mObserver, so the stored observer stays
        // set.
        if (yyProtocolService == null){
            return;
        }
        yyProtocolService.unRegisterBroadcast(HomeLiveNoticeProtocol.LiveNoticeListRsp.class, mProtocolCallBack);
        mObserver = null;
    }


    /**
     * The same callback instance is passed to both register and unregister, so unregistering can
     * match it; only onReceive acts on replies.
     */
    IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol proto) {
            // Both max and min types must match before the cast, so other broadcast types are
            // ignored rather than cast.
            if(proto.getMaxType().equals(HomeLiveNoticeProtocol.MsgMaxType.MOBENT_MAX) && proto.getMinType().equals(HomeLiveNoticeProtocol.LiveNoticeListRsp.sMinType)) {
                HomeLiveNoticeProtocol.LiveNoticeListRsp rsp = (HomeLiveNoticeProtocol.LiveNoticeListRsp)proto;
                onLiveNoticeRsp(rsp);
            }
        }

        @Override
        public void onReceiveWithContext(IEntProtocol proto, EntContextV2 entContextV2) {

        }

        @Override
        public void onError(IEntProtocol proto, EntError err) {

        }
    };

    /**
     *  转换服务器获取的正在直播的列表数据，回调给观察者
     */
    private void onLiveNoticeRsp(HomeLiveNoticeProtocol.LiveNoticeListRsp rsp) {

        if (mObserver == null){
            return;
        }
        List<SubscriptionInfo> subscriptionInfoList = new ArrayList<>(rsp.mapList.size());

        for (HomeLiveNoticeProtocol.LiveNoticeListInfo noticeInfo : rsp.mapList) {
            SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
            // The numeric fields arrive as strings. Long.parseLong throws on null or non-numeric
            // text, which ends the whole conversion before the observer is called; "123" becomes
            // 123L.
            subscriptionInfo.liveId = Long.parseLong(noticeInfo.anchorId);
            subscriptionInfo.sid = Long.parseLong(noticeInfo.topCid);
            subscriptionInfo.ssid = Long.parseLong(noticeInfo.subCid);
            // A null cover or name becomes "", so the observer gets a non-null string.
            if (noticeInfo.livecover != null) {
                subscriptionInfo.thumb = noticeInfo.livecover;
            } else {
                subscriptionInfo.thumb = "";
            }
            if (noticeInfo.anchorName != null) {
                subscriptionInfo.liveName = noticeInfo.anchorName;
            } else {
                subscriptionInfo.liveName = "";
            }

            subscriptionInfo.liveTime = Integer.parseInt(noticeInfo.livetime);
            subscriptionInfo.start = Long.parseLong(noticeInfo.liveBegTime);
            subscriptionInfo.users = Integer.parseInt(noticeInfo.livingUsers);
            subscriptionInfo.liveSource = Integer.parseInt(noticeInfo.livetype);
            // A null title or stage name leaves the field at whatever SubscriptionInfo already
            // holds.
            if (noticeInfo.title != null) {
                subscriptionInfo.liveDesc = noticeInfo.title;
            }
            if (noticeInfo.anchorStName != null) {
                subscriptionInfo.stageName = noticeInfo.anchorStName;
            }
            subscriptionInfo.templateId = noticeInfo.templateid;
            subscriptionInfo.anchorAuthV = noticeInfo.anchorAuthV;
            // These two fields go through StringUtils.parseInt with -1 as the default, not through
            // the Integer.parseInt used above.
            subscriptionInfo.speedTpl = StringUtils.parseInt(noticeInfo.speedTpl, -1);
            subscriptionInfo.sizeRatio = StringUtils.parseInt(noticeInfo.sizeRatio, -1);
            subscriptionInfoList.add(subscriptionInfo);
        }

        // Paging values are unwrapped from Uint32, so the observer can use endFlag and pageNum to
        // decide whether to request the next page.
        mObserver.onQueryLiveNoticeRsp(rsp.result.intValue(), rsp.pageNum.intValue(), rsp.endFlag.intValue(),
                rsp.size.intValue(), subscriptionInfoList, rsp.uid.longValue());

    }
}
