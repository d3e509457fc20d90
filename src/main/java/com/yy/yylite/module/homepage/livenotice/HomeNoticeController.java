/*
 * Connects the home live-notice presenter to the app lifecycle, login state and the window message
 * system. The presenter is created once, either in the constructor or when APP_START_FINISHED
 * arrives. Login, logout, kick-off, restart and destroy events are forwarded to it only if it
 * exists. In the other direction, the presenter calls back here to show tips, which become a
 * window message, and to join a channel when an entry is tapped.
 */
package com.yy.yylite.module.homepage.livenotice;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.notice.SubscriptionInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.notice.HomeNoticeMessages;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class HomeNoticeController extends DefaultWindowController implements INoticeUiCallback, LoginStatusObserver {

    private HomeNoticePresenter mNoticePresenter;

    public HomeNoticeController(BaseEnv env) {
        super(env);
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        // Each registration is preceded by an unregister, so this controller is never registered
        // twice for the same event.
        NotificationCenter.getInstance().unregisterNotification(EventIds2.APP_RESTART, this);
        NotificationCenter.getInstance().registerNotification(EventIds2.APP_RESTART, this);
        NotificationCenter.getInstance().unregisterNotification(EventIds2.APP_DESTROY, this);
        NotificationCenter.getInstance().registerNotification(EventIds2.APP_DESTROY, this);

        // The notification path below is used only when start-up has not yet finished; otherwise
        // the presenter is built immediately.
        if (RuntimeContext.sIsAppStartFinished) {
            createPresenter();
        } else {
            // 应用启动完成后再创建 presenter
            NotificationCenter.getInstance().unregisterNotification(EventIds2.APP_START_FINISHED, this);
            NotificationCenter.getInstance().registerNotification(EventIds2.APP_START_FINISHED, this);
        }
    }

    /**
     * The null check stops a late APP_START_FINISHED from creating a second presenter. Login
     * events before this point are ignored by the handlers below, so the current login state is
     * read here and replayed as onLogin.
     */
    private void createPresenter() {
        if (mNoticePresenter == null) {
            mNoticePresenter = new HomeNoticePresenter(this);
            mNoticePresenter.setYYProtocolService();
            if (LoginUtil.INSTANCE.isLogined()) {
                mNoticePresenter.onLogin(LoginUtil.INSTANCE.getUid());
            }
        }
    }


    @Override
    public void showNoticeTips(boolean isShow, CharSequence text) {
        // In teenager mode all tip updates are dropped, including requests to hide a tip.
        if (RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerMode()) {
            return;
        }
        // Tips reach the UI as a SHOW_NOTICE_TIPS message whose Bundle holds "show" and "text";
        // any handler must read those exact keys.
        Message msg = Message.obtain();
        msg.what = HomeNoticeMessages.SHOW_NOTICE_TIPS;
        Bundle bundle = new Bundle();
        bundle.putBoolean("show", isShow);
        bundle.putCharSequence("text", text);
        msg.setData(bundle);
        sendMessage(msg);
    }


    @Override
    public void showNoticeRedDot(boolean isShow) {
    }

    @Override
    public void onItemClick(View itemContainer, SubscriptionInfo info) {
        if (info != null) {
            // A liveSource of 2 maps to join type 1 and every other source maps to 4. The join is
            // skipped if no live proxy service is available, but the click is still reported
            // below.
            JoinChannelData joinData = JoinChannelData.obtain(info.sid, info.ssid, "HomeLiveNoticePush", info.templateId,
                    info.liveSource == 2 ? 1 : 4, null);
            joinData.iconUrl = info.thumb;
            joinData.yyLiteTemplate = info.speedTpl;
            joinData.mainStreamSizeRatio = info.sizeRatio;
            if (RouterServiceManager.INSTANCE.getLiveProxyService() != null) {
                RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(joinData);
            }
            // Reports the click with the live id and the sid as decimal strings.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50010").label("0002").
                    put("key1", Long.toString(info.liveId))
                    .put("key2", Long.toString(info.sid)));
        }
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        Object obj = notification.data;
        // Only these three ids are handled here; every other notification is left to the
        // superclass call above.
        if (notification.id == EventIds2.APP_START_FINISHED) {
            createPresenter();
        } else if (notification.id == EventIds2.APP_RESTART) {
            onAppRestart();
        } else if (notification.id == EventIds2.APP_DESTROY) {
            onAppDestroy();
        }
    }

    private void onAppRestart() {
        if (mNoticePresenter != null) {
            mNoticePresenter.onAppRestart();
        }
    }

    private void onAppDestroy() {
        if (mNoticePresenter != null) {
            mNoticePresenter.onAppDestroy();
        }
    }

    @Override
    public void onLoginSucceed(long uid, boolean isFirstLogin) {
        if (mNoticePresenter != null) {
            mNoticePresenter.onLogin(uid);
        }
    }

    @Override
    public void onLoginFailed(FailStatus failStatus) {

    }

    @Override
    public void onLogout() {
        if (mNoticePresenter != null) {
            mNoticePresenter.onLogout();
        }
    }

    @Override
    public void onKickoff() {
        if (mNoticePresenter != null) {
            mNoticePresenter.onKickOff();
        }
    }

}
