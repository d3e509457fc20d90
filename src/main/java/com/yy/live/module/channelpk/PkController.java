/*
 * Coordinates cross-channel PK for a live room. It owns the bar, gift, subscribe and PK/LianMai
 * controllers and listens for PCrossPKNotify broadcasts between joining and leaving a channel. It
 * requests the current PK state on modelBegin and whenever a child controller asks through
 * PKControllerCallBack. Each accepted notify is written into one shared ChannelPkNotifyInfo. That
 * info is then dispatched by state (0 close, 1 open, 2 invite, which is only logged), and
 * updateSupportMe posts the matching PK mode notification. Orientation changes and video-seen
 * events go to the PK container module when one exists.
 */
package com.yy.live.module.channelpk;

import android.content.res.Configuration;
import android.view.View;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ScreenUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.core.LiveContentWindowController;
import com.yy.live.module.channelpk.core.ChannelPKProtocol;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo;
import com.yy.live.module.channelpk.gift.PKGiftController;
import com.yy.live.module.channelpk.pkbar.PkBarController;
import com.yy.live.module.channelpk.pkbar.PkContainerModule;
import com.yy.live.module.channelpk.pkbar.PkSuscribeView;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import org.jetbrains.annotations.Nullable;

@FlowModeType(modelID = 1)
public class PkController extends LiveContentWindowController {

    private static final String TAG = "PkController";

    private PkBarController mPkBarController;
    private PKGiftController mPkGiftController;

    private PkSuscribeView.PkSubscribeController mPkSubscribeController;
    private PkAndLianMaiController mPkAndLianMaiController;
    /**
     * One instance reused for every notify. Its now field is the baseline for dropping stale
     * notifies, and the same object is handed to ChannelPkModel when PK opens.
     */
    private ChannelPkNotifyInfo mChannelPkNotifyInfo;

    /**
     * enviroment.
     *
     * @param env enviroment
     */
    public PkController(BaseEnv env) {
        super(env);
        mPkBarController = new PkBarController(env);
        mPkGiftController = new PKGiftController(env);
        mChannelPkNotifyInfo = new ChannelPkNotifyInfo();
        mPkAndLianMaiController = new PkAndLianMaiController(env);
        // The LianMai and bar controllers get callbacks that route back to reqChannelPKLoad on
        // this controller.
        mPkAndLianMaiController.setPkControllerCallBack(new PKControllerCallBack() {
            @Override
            public void reqChannelPKLoad() {
                PkController.this.reqChannelPKLoad();
            }
        });

        mPkBarController.setPkControllerCallBack(new PKControllerCallBack() {
            @Override
            public void reqChannelPKLoad() {
                PkController.this.reqChannelPKLoad();
            }
        });
        mPkSubscribeController = new PkSuscribeView.PkSubscribeController(env);
        // Orientation events reach notify, which converts them into onOrientationChanged.
        NotificationCenter.instance().registerNotification(EventIds2.ORIENTATION_CHANGED, this);
    }

    @Override
    protected void onJoinChannelSuccessedAndShown() {
        super.onJoinChannelSuccessedAndShown();

        // With no protocol service, nothing is registered and no PK broadcasts reach
        // handleReceive.
        if (PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService() != null) {
            PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService()
                    .registerBroadcast(ChannelPKProtocol.PCrossPKNotify.class,
                            mYYProtocolCallBack);
        }

        MLog.info(TAG, "onJoinChannelSuccessedAndShown-registerBroadcast PCrossPKNotify");
    }

    @Override
    public void modelBegin() {
        super.modelBegin();
        reqChannelPKLoad();
    }

    @Override
    protected void onLeaveChannel(ChannelInfo oldChannelInfo) {
        super.onLeaveChannel(oldChannelInfo);

        // Marks the model as out of PK before unregistering, so nothing left over keeps the in-PK
        // flag after leaving.
        ChannelPkModel.instance.setInPk(false);

        if (PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService() != null) {
            PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService()
                    .unRegisterBroadcast(ChannelPKProtocol.PCrossPKNotify.class,
                            mYYProtocolCallBack);
        }

        MLog.info(TAG, "onLeaveChannel-unRegisterBroadcast PCrossPKNotify");
    }


    /**
     * Only onReceive acts; messages delivered through the context or error callbacks are ignored.
     */
    private IYYProtocolCallBack mYYProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol iEntProtocol) {
            handleReceive(iEntProtocol);
        }

        @Override
        public void onReceiveWithContext(IEntProtocol iEntProtocol,
                                         EntContextV2 entContextV2) {

        }

        @Override
        public void onError(IEntProtocol iEntProtocol, EntError entError) {

        }
    };

    /**
     * Acts only on messages whose max and min type pair matches PCrossPKNotify; any other protocol
     * passes through untouched.
     */
    private void handleReceive(IEntProtocol iEntProtocol) {
        if (iEntProtocol.getMaxType().intValue() == ChannelPKProtocol.PCrossPKNotify.sMaxType.intValue()
                && iEntProtocol.getMinType().intValue() == ChannelPKProtocol.PCrossPKNotify.sMinType.intValue()) {

            MLog.info(TAG, "receiver PCrossPKNotify");
            ChannelPKProtocol.PCrossPKNotify result =
                    (ChannelPKProtocol.PCrossPKNotify) iEntProtocol;

            //PK进行中时,抛弃逾期的通知
            if (result.state.intValue() == 1 && result.now.longValue() < mChannelPkNotifyInfo.now) {
                return;
            }

            // The message is passed into the shared info first, because both calls below read
            // state and type from it.
            mChannelPkNotifyInfo.setMvpData(result);
            onPCrossPKNotify();
            updateSupportMe();
        }
    }

    /**
     * Nothing is sent when the protocol service is missing, but the log line is written either
     * way.
     */
    public void reqChannelPKLoad() {
        ChannelPKProtocol.PCrossPKLoad req = new ChannelPKProtocol.PCrossPKLoad();
        if (PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService() != null) {
            PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService()
                    .getYYProtocolCore().send(req);
        }

        MLog.info(TAG, "reqChannelPKLoad");
    }

    private void onPCrossPKNotify() {

        MLog.info(TAG, "onPCrossPKNotify mChannelPkNotifyInfo=%s", mChannelPkNotifyInfo);
        switch (mChannelPkNotifyInfo.state) {
            case 0: {

                MLog.info(TAG, "onPCrossPKNotify : STATE_CLOSE");

                // Model state and gift exit are cleared only if the model was in PK; the bar and
                // LianMai close calls below run on every close notify.
                if (ChannelPkModel.instance.isInPk()) {
                    ChannelPkModel.instance.setInPk(false);
                    ChannelPkModel.instance.setChannelPkNotifyInfo(null);
                    mPkGiftController.onExitPk();
                }

                mPkBarController.hidePKBar();
                mPkBarController.onPkClose();
                mPkAndLianMaiController.onPkClose();

                break;
            }
            case 1: {

                MLog.info(TAG, "onPCrossPKNotify : STATE_OPEN");

                // The model receives the same object, so later notifies merged into it are visible
                // through ChannelPkModel.
                ChannelPkModel.instance.setChannelPkNotifyInfo(mChannelPkNotifyInfo);
                ChannelPkModel.instance.setInPk(true);

                mPkBarController.onPKProcess(mChannelPkNotifyInfo);
                mPkGiftController.onPKProcess(mChannelPkNotifyInfo);
                mPkSubscribeController.onPKProcess(mChannelPkNotifyInfo);

                mPkAndLianMaiController.onPkIng();

                break;
            }
            case 2: {
                MLog.info(TAG, "onPCrossPKNotify : STATE_SHOW_INVITE");
                break;
            }
            default: {
            }
        }
    }

    /**
     * Posts one of two notifications. State 0 exits PK mode. State 1 enters PK mode only for type
     * 5, and any other type exits, so state 1 with type 3 exits. Other states post nothing and
     * leave setPKing untouched.
     */
    private void updateSupportMe() {
        if (mChannelPkNotifyInfo.state == 0) {
            NotificationCenter.instance()
                    .post(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_EXIT_PK_MODE));
            ChannelPkModel.instance.setPKing(false);
        } else if (mChannelPkNotifyInfo.state == 1) {
            if (mChannelPkNotifyInfo.type == 5) {
                NotificationCenter.instance()
                        .post(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_IN_PK_MODE));
                ChannelPkModel.instance.setPKing(true);
            } else {
                NotificationCenter.instance()
                        .post(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_EXIT_PK_MODE));
                ChannelPkModel.instance.setPKing(false);
            }
        }
    }

    public void onVideoSee() {
        MLog.info(TAG, "onVideoSee");
        // getPkContainerModule may return null, so the event is dropped when no container exists.
        if (getPkContainerModule() != null) {
            getPkContainerModule().onLiveVideoSee();
        }
    }

    public View getChannelPKBar(ChannelDisplayTemplate pTemplate) {
        return mPkBarController.getChannelPkBar(pTemplate);
    }

    public View getSubscribePKView(ChannelDisplayTemplate pTemplate) {

        return mPkBarController.getSubscribeView(pTemplate);
    }

    public PkSuscribeView.PkSubscribeController getPkSubscribeController() {
        return mPkSubscribeController;
    }

    @Override
    protected void onChannelViewExited() {
        super.onChannelViewExited();
        mPkSubscribeController.releaseData();
    }

    @Override
    public void notify(Notification2 notification) {
        // A null notification is still passed to the superclass, but the orientation check is
        // skipped.
        if (null == notification) {
            super.notify(null);
        } else {
            super.notify(notification);
            if (notification.id == EventIds2.ORIENTATION_CHANGED) {
                // Orientation is read from the screen, not from the notification payload.
                int orientation = ScreenUtils.getScreenOrientation();
                onOrientationChanged(orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        }

    }

    public void onOrientationChanged(boolean isSwitchToLandscape) {
        MLog.info(TAG, "onOrientationChanged,isSwitchToLandscape=" + isSwitchToLandscape);
        if (getPkContainerModule() != null) {
            getPkContainerModule().onOrientationChanged(isSwitchToLandscape);
        }
    }


    public boolean isNeedShowPkBar() {
        return mPkBarController.isNeedShowPk();
    }

    @Nullable
    public PkContainerModule getPkContainerModule() {
        // Asks the bar controller with false and may return null.
        return mPkBarController.getPkContainerModule(false);
    }

    /**
     * Implemented inline in the constructor so child controllers can trigger reqChannelPKLoad on
     * this controller.
     */
    public interface PKControllerCallBack {
        void reqChannelPKLoad();
    }
}
