/*
 * Stands up a local HTTP server on a free loopback port in place of the feedback endpoint and
 * points UriProvider.FEEDBACK_POST_NEW_URL at it. The handler records each request body and
 * answers 500 while failuresLeft is still positive, then 200. The test then drives
 * FeedbackUploader.upload against chosen failure counts and checks three things: how many posts
 * arrive, what upload returns, and how many times the completion callback runs.
 */
package com.yy.feedback.uploadUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.env.RuntimeContext;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** A feedback post that the server refuses is tried again, as the submit page's uploader does. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUploaderTest {
    /**
     * A new server is created before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * The handler appends one entry per request received, so the list's size is the number of
     * tries.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * The handler decrements this on every request. Once it passes zero it goes negative, and
     * every later request gets 200.
     */
    private final AtomicInteger failuresLeft = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which is read back for the URL. A backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/userFeedbackSec", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            bodies.add(out.toString(StandardCharsets.UTF_8.name()));
            // The length -1 sends no response body. With failuresLeft at 5, requests one to three
            // see 5, 4 and 3 and get 500.
            exchange.sendResponseHeaders(failuresLeft.getAndDecrement() > 0 ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        // The env setting the app reads for its feedback server.
        UriProvider.FEEDBACK_POST_NEW_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/userFeedbackSec";
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once.
        server.stop(0);
    }

    /**
     * Builds a request in which only the feedback text varies; every other argument is fixed.
     */
    private static UploadRequestInfo feedback(String text) {
        return new UploadRequestInfo("2026-12-16 04:00:00", "", true, text, "yylite-android",
                "2026-12-16 04:00:00", "13800000000", "");
    }

    @Test
    public void aRefusedPostIsTriedAgainUpToTheGivenTriesAndTheCallerHearsOnce() {
        // Five refusals against three tries: all three posts get 500, upload returns false, and
        // the callback still runs exactly once.
        failuresLeft.set(5);
        AtomicInteger done = new AtomicInteger();
        FeedbackUploader uploader = new FeedbackUploader();
        uploader.setShowProgress(false);
        boolean taken = uploader.upload(feedback("crash"), 3, 0L, 0L, () -> { done.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        assertFalse(taken);
        assertEquals(3, bodies.size());
        assertEquals(1, done.get());

        // Set to 1: the first try gets 500 and the second gets 200, so upload returns true after
        // two posts.
        failuresLeft.set(1);
        bodies.clear();
        assertTrue(uploader.upload(feedback("crash"), 3, 0L, 0L, () -> kotlin.Unit.INSTANCE));
        assertEquals(2, bodies.size());
    }
}
