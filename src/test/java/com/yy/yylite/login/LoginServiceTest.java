package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.lite.bizapiwrapper.appbase.login.LoginType;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.login.event.LoginFailedAuthEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs;
import com.yy.yylite.login.event.LogoutAuthEventArgs;
import com.yy.yylite.login.event.SmsCodeDownEachEventArgs;

import com.yy.yylite.TestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 17, login: the login service as the router hands it out (LoginServiceProxy at
 * /login/LoginService) signs a phone in by sms code through the protocol stack and the account
 * server's stand-in, keeps the account, and signs it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    private final List<Object> authEvents = new CopyOnWriteArrayList<>();
    private ILoginService login;
    /** Held here: the notification center keeps its listeners weakly, as the app's own holders do. */
    private final NotificationListener authListener = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {
            authEvents.add(notification.obj);
        }
    };

    @Before
    public void setUp() {
        TestStart.start();
        SdkInitializer.Companion.init();
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, authListener);
        login = RouterServiceManager.INSTANCE.getLoginService();
    }

    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object o : authEvents) {
                if (type.isInstance(o)) {
                    return type.cast(o);
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void phoneSignsInBySmsCodeAndSignsOut() throws InterruptedException {
        String phone = "13900000017";
        assertTrue(login.reqServerSendSmsDown(phone));
        SmsCodeDownEachEventArgs sent = await(SmsCodeDownEachEventArgs.class);
        assertNotNull(sent);
        assertEquals(0, sent.errCode);

        assertTrue(login.loginByMobileAndSms(phone, AuthServer.smsCodeOf(phone)));
        LoginSuccessAuthEventArgs ok = await(LoginSuccessAuthEventArgs.class);
        assertNotNull(ok);
        assertEquals(AuthServer.uidOf(phone), ok.getUserId());
        assertTrue(login.isLogined());
        assertEquals(AuthServer.uidOf(phone), login.getCurrentLoginUid());
        assertEquals(phone, login.getAccountName());
        assertEquals(AuthServer.uidOf(phone), login.getLastLoginAccount().getUserId());
        assertEquals(LoginType.Phone, login.getLastLoginAccount().getLoginType());

        login.logout();
        assertNotNull(await(LogoutAuthEventArgs.class));
        assertFalse(login.isLogined());
        assertEquals(0, login.getCurrentLoginUid());
        assertEquals(AuthServer.uidOf(phone), login.getLastLogoutAccount().getUserId());
    }

    /** A signed-out account is signed in again by the credit its last login left, as a later start does. */
    @Test
    public void theLastAccountSignsInAgainByItsCredit() throws InterruptedException {
        String phone = "13900000016";
        login.reqServerSendSmsDown(phone);
        login.loginByMobileAndSms(phone, AuthServer.smsCodeOf(phone));
        assertNotNull(await(LoginSuccessAuthEventArgs.class));
        login.logout();
        assertNotNull(await(LogoutAuthEventArgs.class));
        authEvents.clear();

        login.loginByCredit();
        LoginSuccessAuthEventArgs again = await(LoginSuccessAuthEventArgs.class);
        assertNotNull(authEvents.toString(), again);
        assertEquals(AuthServer.uidOf(phone), again.getUserId());
        assertTrue(login.isLogined());
        assertEquals(LoginType.Credit, login.getLastLoginAccount().getLoginType());
    }

    @Test
    public void wrongSmsCodeLeavesTheUserSignedOut() throws InterruptedException {
        String phone = "13900000018";
        login.reqServerSendSmsDown(phone);
        login.loginByMobileAndSms(phone, "000000".equals(AuthServer.smsCodeOf(phone)) ? "111111" : "000000");
        LoginFailedAuthEventArgs failed = await(LoginFailedAuthEventArgs.class);
        assertNotNull(authEvents.toString(), failed);
        assertTrue(failed.getError().code != 0);
        assertFalse(login.isLogined());
        assertFalse(login.isLogining());
        for (Object event : authEvents) {
            assertFalse(event instanceof LoginSuccessAuthEventArgs);
        }
    }
}
