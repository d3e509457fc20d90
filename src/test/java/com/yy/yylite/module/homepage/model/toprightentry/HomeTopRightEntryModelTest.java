package com.yy.yylite.module.homepage.model.toprightentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.env.RuntimeContext;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;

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
 * Job 7, the top-right entry of the home page: its config comes from the entrance server (here a
 * loopback server that the app's url setting points at) and reaches the caller on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopRightEntryModelTest {
    private HttpServer server;
    private volatile String answer;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/speed/entrance", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        UrlSettings.HOME_ENTRY_TOP_RIGHT = "http://127.0.0.1:" + server.getAddress().getPort() + "/speed/entrance";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String[] request(long waitMs) throws InterruptedException {
        final AtomicReference<String[]> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        HomeTopRightEntryModel.INSTANCE.requestTopRightEntryConfig((show, pic, uri) -> {
            thread.set(Thread.currentThread());
            result.set(new String[]{String.valueOf(show), pic, uri});
        });
        long deadline = System.currentTimeMillis() + waitMs;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (result.get() != null) {
            assertEquals(Looper.getMainLooper().getThread(), thread.get());
        }
        return result.get();
    }

    @Test
    public void aShownEntryArrivesWithItsPictureAndUri() throws Exception {
        answer = "{\"code\":0,\"data\":{\"show\":1,\"pic\":\"http://img/entry.png\",\"uri\":\"yymobile://Web/act\"}}";
        String[] r = request(10_000);
        assertTrue(Boolean.parseBoolean(r[0]));
        assertEquals("http://img/entry.png", r[1]);
        assertEquals("yymobile://Web/act", r[2]);
        assertTrue(query != null && !query.isEmpty());
    }

    @Test
    public void aFailedCodeHidesTheEntry() throws Exception {
        answer = "{\"code\":-3}";
        String[] r = request(10_000);
        assertFalse(Boolean.parseBoolean(r[0]));
        assertEquals("", r[1]);
    }
}
