package com.yy.mobile.sdkwrapper.sdkinitialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.Notification2;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.ApiProviderImpl;
import com.yy.lite.api.service.AppProperties;
import com.yy.lite.api.service.GifHandler2;
import com.yy.lite.api.service.HiidoStatis2;
import com.yy.lite.api.service.HttpClient;
import com.yy.lite.api.service.ImageLoader;
import com.yy.lite.api.service.LegacyTaskExecutor;
import com.yy.lite.api.service.SharedPreferencesUtils2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.mobile.sdkwrapper.SdkEventIds;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.login.eventargs.LoginFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.SendSmsEventArgs;
import com.yy.mobile.sdkwrapper.servicespi.OnDataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.login.event.LoginSuccessEventArgs;
import com.yyproto.base.ProtoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The protocol layer as the app starts it (SdkInitializer), talking to the SDK stand-ins: the service
 * channel reports its state and data, and an sms login goes through the login handler to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolStackTest {
    private final List<Object> sdkEvents = new CopyOnWriteArrayList<>();
    /**
     * The notification center holds its listeners weakly, as the app's windows and controllers
     * hold theirs: the test holds its own for its whole run, or a collection drops its events.
     */
    private final NotificationListener listener = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {
            sdkEvents.add(notification.obj);
        }
    };

    @Before
    public void setUp() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        // As the app's start does before any task runs: the lite api (only its shared
        // preferences are read on these paths) and the setting flags.
        final Application app = RuntimeEnvironment.getApplication();
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(
                proxy(SharedPreferencesUtils2.class, app), proxy(LegacyTaskExecutor.class, app),
                proxy(ImageLoader.class, app), proxy(GifHandler2.class, app), proxy(HttpClient.class, app),
                proxy(HiidoStatis2.class, app), proxy(AppProperties.class, app)));
        SettingFlags.init(app);
        SdkInitializer.Companion.init();
        NotificationCenter.getInstance().addObserver(SdkEventIds.EVENT_ID_THIRD, listener);
    }

    /** An api whose getSharedPreferences(ctx, name, mode) opens the app's preferences; nothing else is called. */
    private static <T> T proxy(Class<T> type, final Application app) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] args) {
                if (m.getName().equals("getSharedPreferences")) {
                    return app.getSharedPreferences((String) args[1], Context.MODE_PRIVATE);
                }
                return null;
            }
        }));
    }

    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object o : sdkEvents) {
                if (type.isInstance(o)) {
                    return type.cast(o);
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void serviceChannelReportsReadyAndDeliversData() {
        final List<byte[]> received = new CopyOnWriteArrayList<>();
        ServiceManager.ServiceManagerHolder.getApi().addOnDataReceiveListener(new OnDataReceiveListener() {
            @Override
            public void onDataReceive(int appId, byte[] data) {
                received.add(data);
            }

            @Override
            public void onStateChange(int state) {
            }

            @Override
            public void onServiceApIp(String ip) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ServiceManager.Companion.getService().getState());

        byte[] payload = {0, 0, 0, 1, 0, 0, 0, 0};
        ProtoManager.getInstance().getSvc().deliver(15013, payload);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void smsLoginReachesTheApp() throws InterruptedException {
        LoginProtocol login = LoginProtocol.Provider.getInstance();
        String phone = "13800000001";
        login.getSmsDown(phone);
        assertNotNull(await(SendSmsEventArgs.class));

        login.loginByMobileAndSms(phone, AuthServer.smsCodeOf(phone));
        LoginSuccessEventArgs ok = await(LoginSuccessEventArgs.class);
        assertNotNull(ok);
        assertEquals(AuthServer.uidOf(phone), ok.getUid());
    }

    /** A later start logs the user in again with the credit its login saved (uid only). */
    @Test
    public void savedCreditLogsTheUserInAgain() throws InterruptedException {
        LoginProtocol login = LoginProtocol.Provider.getInstance();
        String phone = "13800000003";
        login.getSmsDown(phone);
        assertNotNull(await(SendSmsEventArgs.class));
        login.loginByMobileAndSms(phone, AuthServer.smsCodeOf(phone));
        assertNotNull(await(LoginSuccessEventArgs.class));
        sdkEvents.clear();

        login.loginByCredit(AuthServer.uidOf(phone));
        LoginSuccessEventArgs again = await(LoginSuccessEventArgs.class);
        assertNotNull(again);
        assertEquals(AuthServer.uidOf(phone), again.getUid());
    }

    @Test
    public void wrongSmsCodeFailsTheLogin() throws InterruptedException {
        LoginProtocol login = LoginProtocol.Provider.getInstance();
        String phone = "13800000002";
        login.getSmsDown(phone);
        login.loginByMobileAndSms(phone, "wrong");
        LoginFailedEventArgs failed = await(LoginFailedEventArgs.class);
        assertNotNull(failed);
        assertTrue(failed.getErrCode() != 0);
    }
}
