package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.ApiProviderImpl;
import com.yy.lite.api.service.AppProperties;
import com.yy.lite.api.service.GifHandler2;
import com.yy.lite.api.service.HiidoStatis2;
import com.yy.lite.api.service.HttpClient;
import com.yy.lite.api.service.ImageLoader;
import com.yy.lite.api.service.LegacyTaskExecutor;
import com.yy.lite.api.service.SharedPreferencesUtils2;
import com.yy.lite.bizapiwrapper.appbase.login.LoginType;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.login.event.LoginFailedAuthEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs;
import com.yy.yylite.login.event.LogoutAuthEventArgs;
import com.yy.yylite.login.event.SmsCodeDownEachEventArgs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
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
        final Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(
                prefs(SharedPreferencesUtils2.class, app), prefs(LegacyTaskExecutor.class, app),
                prefs(ImageLoader.class, app), prefs(GifHandler2.class, app), prefs(HttpClient.class, app),
                prefs(HiidoStatis2.class, app), prefs(AppProperties.class, app)));
        SettingFlags.init(app);
        SdkInitializer.Companion.init();
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, authListener);
        login = new LoginServiceProxy();
    }

    /** An api whose getSharedPreferences(ctx, name, mode) opens the app's preferences; nothing else is called. */
    private static <T> T prefs(Class<T> type, final Application app) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, args) -> m.getName().equals("getSharedPreferences")
                        ? app.getSharedPreferences((String) args[1], Context.MODE_PRIVATE) : null));
    }

    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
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

    @Test
    public void wrongSmsCodeLeavesTheUserSignedOut() throws InterruptedException {
        String phone = "13900000018";
        login.reqServerSendSmsDown(phone);
        login.loginByMobileAndSms(phone, "000000".equals(AuthServer.smsCodeOf(phone)) ? "111111" : "000000");
        LoginFailedAuthEventArgs failed = await(LoginFailedAuthEventArgs.class);
        assertNotNull(failed);
        assertTrue(failed.getError().code != 0);
        assertFalse(login.isLogined());
        assertFalse(login.isLogining());
        assertNull(await(LoginSuccessAuthEventArgs.class));
    }
}
