/*
 * Runs OkHttpUtils requests against a local com.sun.net.httpserver server that is started before
 * each test and stopped after it. Recorder stores the body or the error, plus the thread the
 * callback arrived on. Each test waits until that thread is set, then checks the outcome. A GET
 * with a parameter and a header must echo both back and be delivered on the main thread. A POST to
 * a path that answers 404 must arrive as an error with no body.
 */
package com.yy.base.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.yylite.TestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reads the real port back once the
        // server is bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers "<method> <query> <header X-Test>"; /missing answers 404.
        server.createContext("/echo", exchange -> {
            // For the GET test this yields "GET uid=42 yes": the method, the raw query string and
            // the X-Test header.
            String body = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + exchange.getRequestHeaders().getFirst("X-Test");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 tells HttpServer there is no body, so the client gets only the 404
            // status.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records the outcome and the thread it arrived on. */
    private static class Recorder extends StringCallback {
        final AtomicReference<String> response = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        /**
         * Both callbacks set this field, so the tests wait on it rather than on response or error,
         * only one of which gets filled.
         */
        final AtomicReference<Thread> thread = new AtomicReference<>();

        @Override
        public void onError(Call call, Exception e, int id) {
            thread.set(Thread.currentThread());
            error.set(e);
        }

        @Override
        public void onResponse(String body, int id) {
            thread.set(Thread.currentThread());
            response.set(body);
        }
    }

    @Test
    public void getSendsParamsAndHeadersAndDeliversTheBodyOnTheMainThread() throws Exception {
        Recorder recorder = new Recorder();
        OkHttpUtils.getDefault().get()
                .url(baseUrl + "/echo")
                .addParams("uid", "42")
                .addHeader("X-Test", "yes")
                .build()
                .execute(recorder);

        TestStart.until(() -> recorder.thread.get() != null);
        assertEquals("GET uid=42 yes", recorder.response.get());
        // Delivery must happen on the main looper's thread, not on the thread that ran the
        // request.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread.get());
    }

    @Test
    public void aFailedStatusIsDeliveredAsAnError() throws Exception {
        Recorder recorder = new Recorder();
        OkHttpUtils.getDefault().post()
                .url(baseUrl + "/missing")
                .addParams("a", "b")
                .build()
                .execute(recorder);

        TestStart.until(() -> recorder.thread.get() != null);
        assertNotNull(recorder.error.get());
        // The 404 goes to onError only; onResponse never ran.
        assertEquals(null, recorder.response.get());
    }
}
