/*
 * Runs the JDK's HttpServer on loopback as the report endpoint and points ReportManager at it
 * through the report_sdk preference and loadDebugConfig. A package the server answers with 500
 * stays recorded and goes out again inside the next package, alongside the next session's events,
 * once the server answers 200. The server lives in a field so the @After method stops it even when
 * an assertion fails.
 */
package com.yy.sdk.report.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.yy.sdk.report.entity.KeyValue;
import com.yy.sdk.report.entity.ReportProtoc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/** What the report server does not take stays recorded and goes with the next report. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void refusedReportIsSentAgainWithTheNext() throws Exception {
        // The handler runs on the server's own thread while the test switches this from 500 to
        // 200, hence an atomic value.
        AtomicInteger status = new AtomicInteger(500);
        List<ReportProtoc.DataPackage> taken = new ArrayList<>();
        // Port 0 lets the system choose a free port, read back through getAddress() when the URL
        // is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data.do", exchange -> {
            // Each body is a gzip-compressed DataPackage; only packages answered with 200 are
            // kept, so taken holds just what the server accepted.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ReportProtoc.DataPackage pkg = ReportProtoc.DataPackage.parseFrom(in.readAllBytes());
                if (status.get() == 200) {
                    taken.add(pkg);
                }
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("report_sdk", Context.MODE_PRIVATE).edit()
                .putString("report_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/data.do").commit();
        // Called after the URL is committed so the manager sends to this server.
        ReportManager.loadDebugConfig(app);

        ReportProtoc.SessionData session = ReportProtoc.SessionData.newBuilder().setSessionId("s1").build();
        ReportManager.recordSession(session, ReportManager.buildEvent(session, app, "click/a", null, 5, 0, new KeyValue("k", "v")));
        // doReport gives false when the server refuses with 500.
        assertFalse(ReportManager.doReport());

        status.set(200);
        ReportManager.recordSession(session, ReportManager.buildEvent(session, app, "click/b", null, 9, 3));
        assertTrue(ReportManager.doReport());
        assertFalse("nothing is left to send", ReportManager.doReport());

        assertEquals(1, taken.size());
        // The single accepted package holds both sessions' messages, the refused click/a first
        // with its "v" extra, then click/b, whose last build value 3 arrives as num "3".
        assertEquals(2, taken.get(0).getSessionMessageCount());
        assertEquals("click/a", taken.get(0).getSessionMessage(0).getEvent(0).getEid());
        assertEquals("v", taken.get(0).getSessionMessage(0).getEvent(0).getExt(0).getValue());
        assertEquals("3", taken.get(0).getSessionMessage(1).getEvent(0).getNum());
    }
}
