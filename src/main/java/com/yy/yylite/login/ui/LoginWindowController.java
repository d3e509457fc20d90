/*
 * Reacts to login-related events on the UI side: it decides whether and how to show the login
 * dialog, relays dynamic-token and picture-captcha events to a lazily built
 * LoginTokenAuthController, and turns kick-off reason codes into the matching dialogs and logouts.
 * All UI work targets the fragment returned by NavManager.getCurrentFragment() at the moment it
 * runs, so the event handlers post to the main thread and read the current fragment inside the
 * posted Runnable. handleKickOff feeds handleKickOffReason, which picks one dialog per reason
 * code. openBindPhonePage is static and builds a web URL from login-service data.
 */
package com.yy.yylite.login.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.appbase.web.WebEnvSettings;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.framework.core.ui.dialog.OkDialog;
import com.yy.framework.core.ui.dialog.OkDialogListener;
import com.yy.framework.core.ui.dialog.popupdialog.ButtonItem;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.infrastructure.fragment.ExtraFragment;
import com.yy.infrastructure.fragment.StatusBarFragment;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ILiveMsgService;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.yylite.BaseApplication;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkConfig;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.login.JumpStrategy;
import com.yy.yylite.login.LoginService;
import com.yy.yylite.login.R;
import com.yy.yylite.login.dialog.LoginDialog;
import com.yy.yylite.login.event.DynamicTokenErrEventArgs;
import com.yy.yylite.login.event.DynamicTokenEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.ModifyPwdKickOffEventArgs;
import com.yy.yylite.login.event.RefreshPicCodeAuthEventArgs;
import com.yy.yylite.login.nav.LoginNavigation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * LoginWindowController 弹出登录框
 */

public class LoginWindowController extends DefaultController {

    private final static String TAG = "LoginWindowController";

    /** 动态token验证 */
    private LoginTokenAuthController tokenAuthController;

    /**
     * 显示登录弹窗
     */
    public void showLoginDialog(Bundle data) {

        // This guard runs first, so a second request while a LoginDialog is already attached to
        // the current fragment does nothing.
        if (hasLoginDialog()) {
            MLog.info(TAG, "当前fragment(" + NavManager.getCurrentFragment() + ")只能弹一个登录弹窗");
            return;
        }

        // The current fragment must be a StatusBarFragment here. Its orientation is read before
        // the network check and later decides between an in-place dialog and the full login
        // window.
        int orientation = ((StatusBarFragment) NavManager.getCurrentFragment()).getMCurrentScreenOrientation();
        // Without a network the user only gets a toast, and no dialog or navigation follows.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable, Toast.LENGTH_SHORT);
            return;
        }
        //如果是青少年模式，则不进行任何操作
        if (RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerMode()) {
            return;
        }

        ILiveMsgService liveMsgService = (RouterServiceManager.INSTANCE.getLiveMsgService());
        // In landscape, a dialog is shown only inside a live channel window, after that window has
        // handled a back event. Any other landscape screen navigates to the full login window
        // instead.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (liveMsgService != null && liveMsgService.isLiveChannelWindow()) {
                //直接在频道窗口之中
                if (liveMsgService.isLiveChannelWindow()) {
                    liveMsgService.handleBackEvent();
                }
                // Without an A/B test service no dialog is created at all. Its sim switch is
                // passed with data so that JumpStrategy can build the dialog.
                if (RouterServiceManager.INSTANCE.getAbTestService() != null) {
                    JumpStrategy.INSTANCE.createLoginDialog(data, RouterServiceManager.INSTANCE.getAbTestService().getSimSwitch())
                            .show(NavManager.getCurrentFragment().getChildFragmentManager(), null);
                }
            } else {
                LoginNavigation.INSTANCE.gotoLoginWindow(true);
            }
        } else {
            //非横屏，弹出登录弹窗
            if (RouterServiceManager.INSTANCE.getAbTestService() != null) {
                JumpStrategy.INSTANCE.createLoginDialog(data, RouterServiceManager.INSTANCE.getAbTestService().getSimSwitch())
                        .show(NavManager.getCurrentFragment().getChildFragmentManager(), null);
            }
        }
        // This line is reached on every path that passed the three early returns, including the
        // landscape window navigation.
        MLog.info(TAG, "ORIENTATION: %d ,CURRENT WINDOW:%s", orientation, NavManager.getCurrentFragment().getClass().getName());
    }

    /**
     * 检查当前fragment 是否已经存在登录弹窗
     *
     * @return true 存在
     */
    private Boolean hasLoginDialog() {
        // With no current fragment the answer is false, so showLoginDialog goes ahead.
        Fragment curFragment = NavManager.getCurrentFragment();
        if (curFragment == null) return false;
        Boolean hasDialog = false;
        FragmentManager fm = curFragment.getChildFragmentManager();
        // Only direct children of the current fragment are scanned, and the scan stops at the
        // first LoginDialog found.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof LoginDialog) {
                hasDialog = true;
                MLog.info(TAG, "当前fragment(" + curFragment + "),存在一个登录弹窗(" + f + ")");
                break;
            }
        }
        return hasDialog;
    }

    /**
     * 处理接口获取到的待验证的动态token
     */
    public void handleDynamicToken(final DynamicTokenEventArgs args) {
        // Posting makes this callable from any thread. The target fragment is the one current when
        // the Runnable runs, not when the event arrived.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                getTokenAuthController().handleDynamicAuth((ExtraFragment) NavManager.getCurrentFragment(), args.getDynamicAuth());
            }
        });
    }

    /**
     * 处理动态token填写错误
     */
    public void handleDynamicTokenError(final DynamicTokenErrEventArgs args) {
        // This runs on the main thread, like handleDynamicToken, against the fragment current at
        // run time.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                getTokenAuthController().handleDynamicTokenError((ExtraFragment) NavManager.getCurrentFragment(), args.getError());
            }
        });
    }

    /**
     * 弹出图片验证码
     */
    public void handleRefreshPicCodeAuth(final RefreshPicCodeAuthEventArgs args) {
        // The captcha success flag, image, error code, text and input flag are forwarded unchanged
        // to the auth controller.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                getTokenAuthController().showPicCode((ExtraFragment) NavManager.getCurrentFragment(),
                        args.isSuccess, args.pic, args.errCode, args.description, args.needInput);
            }
        });
    }

    /**
     * The controller is created once, on first use, with this controller's environment. Every
     * caller runs inside a main-thread Runnable, so creation is not raced.
     */
    private LoginTokenAuthController getTokenAuthController() {
        if (tokenAuthController == null) {
            tokenAuthController = new LoginTokenAuthController(mEnvironment);
        }
        return tokenAuthController;
    }

    /**
     * This only forwards to the base class, so no notification is handled here.
     */
    @Override
    public void notify(Notification2 note) {
        super.notify(note);
    }

    /**
     * Kick-off handling runs on the main thread with returnRoot true and the other two flags
     * false. LoginService is told the kick-off was answered only after the dialogs are set up.
     */
    public void handleKickOff(final int uReason, final String reason) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "onKickOff strReason=" + reason + ", uReason=" + uReason);
                handleKickOffReason(reason, uReason, false, true, false);
                LoginService.INSTANCE.responseKickoff();
            }
        });
    }

    /**
     * 尝试进行被踢下线或者被封号或者密码被修改的处理
     *
     * @param returnRoot 是否直接返回主页
     */
    public void handleKickOffReason(String strReason, int uReason, boolean bindingYYAccount, boolean returnRoot, boolean flag) {
        // Codes are checked in this order, and each branch returns. Any unmatched code gets the OK
        // dialog plus logout. For example, 12 with bindingYYAccount true logs out silently, while
        // 12 with false shows the OK dialog first.
        if (uReason == 0) {
            showBanDialog(strReason);
            LoginService.INSTANCE.logout();
            return;
        }
        if (uReason == 12) {
            if (!MLog.isLogLevelAboveDebug())
                MLog.info(TAG, "dokickoff,bindingYYAccount=" + bindingYYAccount);
            if (!bindingYYAccount) {
                showKickoffOkDialog(strReason);
            }
            LoginService.INSTANCE.logout();
            return;
        }
        // This is the only branch that does not log out here. What happens next depends on which
        // button the user picks in the kick-off dialog.
        if (uReason == 10) {
            showKickoffDialog(returnRoot, flag);
            return;
        }
        // Here logout runs before the dialog, unlike the branch for code 0.
        if (uReason == 13) {
            LoginService.INSTANCE.logout();
            showBanDetailDialog(strReason);
            return;
        }

        showKickoffOkDialog(strReason);
        LoginService.INSTANCE.logout();
    }

    public void showKickoffDialog(final boolean returnRoot, boolean isFirstClearAllFragment) {
        KLog.d(TAG, "popupKickoff:");
        // Re-login clears the has_been_kickoff preference before starting autoLogin.
        ButtonItem buttonItemReLogin = new ButtonItem(mContext.getString(R.string.str_relogin),
                new ButtonItem.OnClickListener() {

                    @Override
                    public void onClick() {
                        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean("has_been_kickoff", false).apply();
                        LoginService.INSTANCE.autoLogin();
                    }
                });

        ButtonItem buttonItemRemoveAccount = new ButtonItem(mContext.getString(R.string.str_change_account),
                new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // When returnRoot is true, the back stack is popped to root before the
                        // login page opens, so the login page sits directly above root.
                        if (returnRoot) {
                            LoginNavigation.INSTANCE.popBackStackToRoot(BaseApplication.Companion.getCurActivity());
                        }
                        LoginNavigation.INSTANCE.navigateToYyLogin(true);
                    }
                });
        List<ButtonItem> lstBtn = new ArrayList<ButtonItem>();
        lstBtn.add(buttonItemReLogin);
        // Teenager mode hides the change-account button, but re-login is always offered.
        if (!RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerMode()) {
            lstBtn.add(buttonItemRemoveAccount);
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.info(TAG, "jd--MLog.info--onTerminate()");
        }
        // The quit button logs out before exiting. It is passed to the popup separately from
        // lstBtn.
        ButtonItem buttonItemQuit = new ButtonItem(mContext.getString(R.string.str_quit_yy),
                new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        LoginService.INSTANCE.logout();
                        RouterServiceManager.INSTANCE.getExitAppService().exit();
                    }
                });
        String tip = mContext.getString(R.string.str_kickoff_tip);
        new DialogLinkManager(mContext).showCommonPopupDialog(11, tip,
                lstBtn, buttonItemQuit, false, false);
    }

    private void showKickoffOkDialog(String strReason) {
        DialogLinkManager manager = new DialogLinkManager(mContext);
        // On OK, the kick-off is reported to LoginStatusSubscriber and posted as an AUTH
        // notification. Only then does navigation return to main and open the login window.
        manager.showDialog(new OkDialog(strReason, true, false, false, new OkDialogListener() {
            @Override
            public void onOk() {
                LoginStatusSubscriber.INSTANCE.notifyKickoff();
                NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new ModifyPwdKickOffEventArgs()));
                NavManager.INSTANCE.goBackToMain();
                LoginNavigation.INSTANCE.gotoLoginWindow(true);
            }
        }));
    }

    private void showBanDialog(String reason) {
        // A null or empty reason falls back to a fixed ban message.
        if (FP.empty(reason)) {
            reason = "你的帐号由于多次输错验证码，已被封禁";
        }
        DialogLinkManager manager = new DialogLinkManager(mContext);
        manager.showDialog(new OkDialog(reason, true, false, false, null));
    }

    private void showBanDetailDialog(String strReason) {
        MLog.info(TAG, "jane doe uReason=13 popupKickoff3 content=" + strReason);
        String reason = strReason;
        // The reason is read as JSON with ban, unban, reason and comment keys. Non-JSON text,
        // null, or any missing key throws, and the catch keeps the raw string as the message.
        try {
            JSONObject jo = new JSONObject(strReason);
            jo.getString("ban");
            String unban = jo.getString("unban");
            // For example, reason R, unban X and comment C produce text naming R and X, then C
            // after a <p/> marker.
            reason = "您因[ " + jo.getString("reason") + " ]被系统暂时禁封，请于[ " + unban + " ]之后再尝试登录YY。<p/>" + jo.getString("comment");
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        // This fallback covers a null or empty raw reason that also failed JSON parsing.
        if (FP.empty(reason)) {
            reason = "你的帐号已被封禁,请联系客服或登录安全中心了解被封禁的原因";
        }
        DialogLinkManager manager = new DialogLinkManager(mContext);
        manager.showDialog(new OkDialog(reason, true, false, false, null));
    }

    /**
     * 打开绑定手机界面
     */
    public static void openBindPhonePage() {
        // The URL carries the logged-in user's one-time ticket, uid and device data, plus flags
        // that hide the page's back buttons.
        StringBuilder url = new StringBuilder(UriProvider.YY_UDB_BINDPHONE_URL);
        url.append("?")
                .append("appid=" + SdkConfig.INSTANCE.getBizName())
                .append("&action=1")
                .append("&ticket=" + RouterServiceManager.INSTANCE.getLoginService().getOtp())
                .append("&ticketType=2")
                .append("&yyuid=" + LoginUtil.INSTANCE.getUid())
                .append("&deviceData=" + RouterServiceManager.INSTANCE.getLoginService().getDeviceData())
                .append("&isShowBack=false")
                .append("&isShowPopBack=false")
                .append("&isJumpSuccessed=false");

        WebEnvSettings settings = new WebEnvSettings();
        settings.url = url.toString();
        settings.isFromBindPhone = true; // 区分是否来自绑定
        RouterServiceManager.INSTANCE.getWebService().loadUrl(settings);
        // The event is reported for the current uid after the page load has been requested.
        HiidoSDK.instance().reportTimesEvent(LoginUtil.INSTANCE.getUid(), "51410", "0001");
    }
}
