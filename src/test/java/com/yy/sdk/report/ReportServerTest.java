package com.yy.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.duowan.gamecenter.pluginlib.utils.GameStatReporter;
import com.sun.net.httpserver.HttpServer;
import com.yy.sdk.report.entity.ReportProtoc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Job 31 (report SDK): the game center's statistics create the reporter (ReporterFactory) and an
 * event it reports is posted, with its session, as a gzipped DataPackage to the report server,
 * played here by a loopback server that the SDK's debug config points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServerTest {
    private HttpServer server;
    private final BlockingQueue<ReportProtoc.DataPackage> received = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data.do", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                received.add(ReportProtoc.DataPackage.parseFrom(in.readAllBytes()));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void reportedEventReachesTheReportServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("report_sdk", Context.MODE_PRIVATE).edit()
                .putString("report_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/data.do").commit();

        GameStatReporter.init(app);
        GameStatReporter.reportEventRaw(app, "click/wh_homepage/search", "点击/首页/检索");

        ReportProtoc.Event event = null;
        ReportProtoc.SessionData session = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (event == null && System.currentTimeMillis() < deadline) {
            ReportProtoc.DataPackage pkg = received.poll(500, TimeUnit.MILLISECONDS);
            if (pkg == null) {
                continue;
            }
            for (ReportProtoc.SessionMessage message : pkg.getSessionMessageList()) {
                for (ReportProtoc.Event e : message.getEventList()) {
                    if (e.getEid().equals("click/wh_homepage/search")) {
                        event = e;
                        session = message.getSessionData();
                    }
                }
            }
        }
        assertNotNull("the event reached the report server", event);
        assertEquals("点击/首页/检索", event.getEidDesc());
        assertEquals("yy", session.getCha());
        assertEquals("pas", session.getAct());
        assertEquals(session.getSessionId(), event.getSessionId());
    }
}
