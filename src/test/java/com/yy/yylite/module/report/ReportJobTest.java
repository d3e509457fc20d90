package com.yy.yylite.module.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.report.ui.ReportWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 16: from the program's start, the navigation service opens the report window for a user; a
 * reason kind is picked, a reason written and submitted, and the screen shot taken when the window
 * opened goes to the upload server (a loopback server the app's upload url points at).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ReportJobTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aReasonIsSubmittedWithTheScreenShot() throws Exception {
        final AtomicReference<String> upload = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            upload.set(body.toString(StandardCharsets.ISO_8859_1.name()));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        LinkUriProvider.REPORT_PIC_UPLOAD = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";

        MainActivity main = TestStart.fromLauncher();
        RouterServiceManager.INSTANCE.getNavigationService().gotoReport(10L, 20L);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("report shown: " + TestStart.shown(main), TestStart.shown(main) instanceof ReportWindow);
        View page = TestStart.shown(main).requireView();

        ListView kinds = page.findViewById(R.id.report_type_list_view);
        assertTrue(kinds.getAdapter().getCount() > 0);
        kinds.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.report_submit_edit)).setText("广告");
        page.findViewById(R.id.report_submit_btn).performClick();

        long deadline = System.currentTimeMillis() + 10_000;
        while (upload.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("nothing uploaded", upload.get());
        assertTrue("an empty screen shot", upload.get().length() > 0);
    }
}
