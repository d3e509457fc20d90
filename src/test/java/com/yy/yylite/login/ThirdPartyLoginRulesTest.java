package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.base.share.BasePlatform;
import com.yy.base.share.SharePlatform;
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel;
import com.yy.lite.bizapiwrapper.appbase.login.LoginType;
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.event.LogoutAuthEventArgs;
import com.yy.yylite.login.ui.LoginWindowPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The third-party sign-in rules of the login popup's presenter, with the sign-in results that the
 * share SDK hands its listener (its stand-in has no platform to sign in with): a result after the
 * authorization was cancelled (as the login timeout does) only logs; an empty platform user id fails
 * and puts the default account (the last YY account signed in) back; a result in time signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ThirdPartyLoginRulesTest {

    private static BasePlatform signedIn(String userId) {
        BasePlatform platform = new BasePlatform();
        platform.setName("Wechat");
        platform.getDb().setUserId(userId);
        platform.getDb().setToken("token-" + userId);
        return platform;
    }

    @Test
    public void lateAndEmptyResultsStartNoLoginAndOneInTimeSignsIn() throws InterruptedException {
        LoginSteps steps = new LoginSteps();
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        // The account that the login form shows by default: the last one signed in (by YY account).
        login.login("yyfan17", "secret", LoginType.Passport, null);
        TestStart.until(login::isLogined);
        login.logout();
        TestStart.until(() -> steps.count(LogoutAuthEventArgs.class) > 0);
        assertNull(AuthModel.INSTANCE.getCurrentAccount());

        TestStart.install("com.tencent.mm");
        LoginWindowPresenter<?> presenter = (LoginWindowPresenter<?>) steps.popup().getPresenter();
        LoginWindowPresenter.ThirdPartyAuthorizeHelper helper = presenter.getThirdLoginHandler();
        presenter.loginByThird(ThirdType.WECHAT);
        // What the login timeout does for a third-party login: the authorization is cancelled. (The
        // ShareSDK stand-in answers a sign-in at once, as cancelled, which disarms the timeout: no
        // clock reaches it.)
        presenter.resetState();
        helper.onComplete(signedIn("wx-17"), 1, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a late result started a login", login.isLogining() || login.isLogined());

        helper.loginBy(SharePlatform.Wechat);
        helper.onComplete(signedIn(""), 1, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no failure notice", ShadowToast.showedToast(
                RuntimeEnvironment.getApplication().getString(R.string.login_third_auth_failed)));
        assertFalse(login.isLogining());
        assertNotNull("the default account is not back", AuthModel.INSTANCE.getCurrentAccount());
        assertEquals(AuthServer.uidOf("yyfan17"), AuthModel.INSTANCE.getCurrentAccount().getUserId());

        helper.loginBy(SharePlatform.Wechat);
        helper.onComplete(signedIn("wx-17"), 1, new HashMap<>());
        TestStart.until(login::isLogined);
        assertTrue(steps.authEvents.toString(), login.isLogined());
        assertEquals(ThirdType.WECHAT, login.getLastLoginAccount().getThirdPartyType());
    }
}
