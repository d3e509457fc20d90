package com.yy.yylite.module.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.utils.VersionUtil;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The upgrade check's version rule (job 13): the start asks which versions must upgrade; when the
 * running version is on that list, the app checks for a new build at once, within the day after its
 * install when no unforced check is made, and shows the new build as a forced update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ForceVersionRuleTest {
    private HttpServer server;
    private final AtomicInteger checks = new AtomicInteger();
    private final StringBuffer hits = new StringBuffer();

    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            if (path.equals("/check4update")) {
                checks.incrementAndGet();
            }
            hits.append(path).append(' ');
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aListedVersionIsCheckedAtOnceAsForced() throws Exception {
        Application app = TestStart.fromLauncher().getApplication();
        String running = VersionUtil.getLocalVer(app).getVersionName(app);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        answer("/listed", "{\"status\":1000,\"data\":[\"0.0.1\",\"" + running + "\"]}");
        answer("/check4update", "{\"description\":{\"link\":\"" + base + "/bg.png\",\"note\":\"n\"},\"isPopup\":1,\"s\":0,\"r\":7,"
                + "\"channelInfo\":\"lite/build.xml\",\"cdnl\":\"" + base + "\",\"n\":\"lite\"}");
        answer("/lite/build.xml", "<build version=\"99.0.0\"><apk url=\"lite/a.apk\" hash=\"{md5}00\"/></build>");
        server.start();
        UriProvider.CHECK_FOR_UPDATE = base + "/check4update";
        UpgradeCoreImpl core = UpgradeCoreImpl.instance();
        // Installed just now: an unforced check waits a day, so a check now is the forced one.
        core.setInstallTime();

        UriProvider.FORCE_UPDATE_CHECK_URL = base + "/listed";
        core.reqUpdateCurrentVersion();
        waitFor(() -> core.getUpdateInfo() != null && "99.0.0".equals(core.getUpdateInfo().getVer()), 10_000);
        assertEquals("no forced check: " + hits, 1, checks.get());
        assertEquals("99.0.0", core.getUpdateInfo().getVer());
        assertTrue(core.isForceUpdate());
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("the forced update's notice", "升级通知", title.getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
