package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yy.lite.bizapiwrapper.appbase.login.LoginType;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.dialog.LoginDialog;
import com.yy.yylite.login.dialog.RecentLoginDialog;
import com.yy.yylite.login.ui.LoginWindow;
import com.yy.yylite.login.ui.recent.RecentLoginWindow;
import com.yy.yylite.module.homepage.ui.HomePageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 17's logout and recent accounts from the program's start: a signed-in phone logs out from the
 * settings window of the my page (confirmed); the login popup that a guarded action then asks for
 * offers the recent account, and a tap on it signs the phone in again by the credit its last login
 * left, and the popup closes. Signed out again, the recent-accounts window's 切换其他账号 opens the
 * password login, and a sign-in there leaves the user on the my page, both windows closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RecentAccountJobTest {

    @Test
    public void aLoggedOutPhoneSignsInAgainFromTheRecentAccounts() throws Exception {
        LoginSteps steps = new LoginSteps();
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        String phone = "13900000016";
        TestStart.signIn(phone);

        View root = steps.main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(root, TextView.class, "我的"));
        TestStart.tap(TestStart.find(root, TextView.class, "设置"));
        TestStart.tap(TestStart.shown(steps.main).requireView().findViewById(com.yy.yylite.R.id.tv_logout));
        TestStart.tap(ShadowDialog.getLatestDialog().findViewById(com.yy.lite.framework.R.id.btn_ok));
        TestStart.until(() -> !login.isLogined());
        assertEquals(0, login.getCurrentLoginUid());
        assertEquals(AuthServer.uidOf(phone), login.getLastLogoutAccount().getUserId());

        LoginDialog<?, ?> popup = steps.popup();
        assertTrue("the recent accounts are offered: " + popup, popup instanceof RecentLoginDialog);
        TestStart.tap(TestStart.find(popup.requireView(), TextView.class, "手机登录"));
        TestStart.until(login::isLogined);
        assertEquals(AuthServer.uidOf(phone), login.getCurrentLoginUid());
        assertEquals(LoginType.Credit, login.getLastLoginAccount().getLoginType());
        TestStart.until(() -> !popup.isAdded());
        assertTrue("back on: " + TestStart.shown(steps.main), TestStart.shown(steps.main) instanceof HomePageWindow);

        // Signed out again, the recent accounts' 切换其他账号 opens the password login; a sign-in
        // there closes both windows and leaves the user on the my page he was on.
        TestStart.tap(TestStart.find(root, TextView.class, "设置"));
        TestStart.tap(TestStart.shown(steps.main).requireView().findViewById(com.yy.yylite.R.id.tv_logout));
        TestStart.tap(ShadowDialog.getLatestDialog().findViewById(com.yy.lite.framework.R.id.btn_ok));
        TestStart.until(() -> !login.isLogined() && TestStart.shown(steps.main) instanceof RecentLoginWindow);
        TestStart.tap(TestStart.shown(steps.main).requireView().findViewById(R.id.mSwitchAccount));
        View form = TestStart.shown(steps.main).requireView();
        assertTrue("shown: " + TestStart.shown(steps.main), TestStart.shown(steps.main) instanceof LoginWindow);
        ((TextView) form.findViewById(R.id.mAccountInput)).setText("recent_other");
        ((TextView) form.findViewById(R.id.mPasswordInput)).setText("secret");
        ((CheckBox) form.findViewById(R.id.mCbProtocol)).setChecked(true);
        TestStart.tap(form.findViewById(R.id.mLoginButton));
        TestStart.until(() -> login.getCurrentLoginUid() == AuthServer.uidOf("recent_other"));
        TestStart.until(() -> TestStart.shown(steps.main) instanceof HomePageWindow);
    }
}
