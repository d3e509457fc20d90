package com.yy.yylite.module.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.FileStorageUtils;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.yylite.R;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import org.robolectric.annotation.Config;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl;
import com.yy.yylite.module.upgrade.model.UpgradeInfo;
import com.yy.yylite.module.upgrade.model.UpgradeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 13, the upgrade check of the about window: its "check for a new version" button asks the update server
 * (here a loopback server that the app's update url setting points at), reads the new build's
 * config from the CDN host it names, and tells the upgrade controller that a download is due.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AboutWindowPresenterTest {
    private HttpServer server;
    private String base;
    private volatile String checkQuery;
    /** NotificationCenter holds its listeners weakly: the test keeps this one. */
    private NotificationListener upgradeListener;

    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            if (path.equals("/check4update")) {
                checkQuery = exchange.getRequestURI().getRawQuery();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        // As the application's start does, so the update folder can be made.
        FileStorageUtils.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        answer("/check4update", "{\"description\":{\"link\":\"" + base + "/bg.png\",\"note\":\"%E6%96%B0%E7%89%88\"},"
                + "\"isPopup\":1,\"s\":0,\"r\":7,\"channelInfo\":\"lite/build.xml\",\"cdnl\":\"" + base + "\",\"n\":\"lite\"}");
        answer("/lite/build.xml", "<build version=\"9.9.9\"><apk url=\"lite/yylite-9.9.9.apk\" hash=\"{md5}0123abcd\"/></build>");
        server.start();
        UriProvider.CHECK_FOR_UPDATE = base + "/check4update";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void checkUpdateFindsTheNewBuildAndAsksForADownload() throws Exception {
        final AtomicReference<IUpdateClient_onUpdateResult_EventArgs> result = new AtomicReference<>();
        upgradeListener = notification -> {
            if (notification.payload instanceof IUpdateClient_onUpdateResult_EventArgs) {
                result.set((IUpdateClient_onUpdateResult_EventArgs) notification.payload);
            }
        };
        NotificationCenter.getInstance().addObserver(NotificationIdDef.UPGRADE, upgradeListener);

        // From the program's start, the my page's settings entry and the settings window's about row
        // open the about window, which attaches its presenter; its button asks for a new version.
        MainActivity main = TestStart.fromLauncher();
        View screen = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(screen, TextView.class, "我的"));
        TestStart.tap(TestStart.find(screen, TextView.class, main.getString(R.string.str_setting)));
        TestStart.tap(TestStart.find(TestStart.shown(main).requireView(), TextView.class, main.getString(R.string.str_about)));
        AboutWindow window = (AboutWindow) TestStart.shown(main);
        window.requireView().findViewById(R.id.mBtnCheckNewVersion).performClick();

        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no upgrade result", result.get());
        assertEquals(UpgradeResult.NeedDownload, result.get().getUpdateResult());
        assertTrue(result.get().isManualCheck());
        assertTrue(checkQuery.contains("pid=yylite-android"));

        UpgradeInfo info = UpgradeCoreImpl.instance().getUpdateInfo();
        assertEquals("9.9.9", info.getVer());
        assertEquals("新版", info.getNote());
        assertEquals("0123abcd", info.getMd5());
        assertEquals(base + "/lite/yylite-9.9.9.apk", info.getCdnApkUrl());
    }
}
