package com.yy.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.example.feedback.R;
import com.sun.net.httpserver.HttpServer;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.ui.LoginWindow;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Job 22: from the program's start, the login window's "can't log in" link opens the feedback main
 * page (through the navigation service and the routed feedback service), which lists the kinds of
 * feedback that the classify list names; a picked kind opens the submit page, and what the user writes there
 * reaches the feedback server (both served on loopback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class FeedBackMainPageWindowTest {
    private static final String KINDS = "[{\"question\":\"直播问题\",\"message\":\"m\",\"placeholder\":\"卡顿、黑屏\","
            + "\"subQuestions\":[{\"question\":\"卡顿\",\"description\":\"d\",\"sms\":1}]},"
            + "{\"question\":\"没有子项\",\"placeholder\":\"x\"},"
            + "{\"question\":\"其他问题\",\"placeholder\":\"其他\",\"subQuestions\":[]}]";
    private HttpServer server;
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feedback/feedback.json", exchange -> {
            byte[] body = KINDS.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/userFeedbackSec", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            sent.add(out.toString(StandardCharsets.UTF_8.name()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKindIsPickedAndTheWrittenFeedbackIsSent() throws Exception {
        // From the program's start: the login window (as the navigation service opens it), whose
        // "can't log in" link opens the feedback page.
        MainActivity main = TestStart.fromLauncher();
        // Once the start has set the env settings, those the app reads for the classify list and the
        // feedback server point at the stand-in.
        TestStart.envSettled();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UriProvider.FEEDBACK_CLASS_URL = base + "/feedback/feedback.json";
        UriProvider.FEEDBACK_POST_NEW_URL = base + "/userFeedbackSec";
        RouterServiceManager.INSTANCE.getNavigationService().gotoYYAccountLoginWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        LoginWindow login = (LoginWindow) TestStart.shown(main);
        TestStart.tap(login.requireView().findViewById(com.yy.yylite.login.R.id.mCantLogin));
        FeedBackMainPageWindow mainPage = (FeedBackMainPageWindow) TestStart.shown(main);
        ListView list = mainPage.requireView().findViewById(R.id.mFeedbackContentList);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The entry without sub questions is skipped.
        assertEquals(2, list.getAdapter().getCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals("1. 直播问题", ((TextView) list.getChildAt(0).findViewById(R.id.feedback_suggest_text)).getText().toString());
        assertEquals("卡顿、黑屏", ((TextView) list.getChildAt(0).findViewById(R.id.feedback_suggest_placeholder_text)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackSubmitWindow submitPage = (FeedbackSubmitWindow) TestStart.shown(main);
        View page = submitPage.requireView();
        ((EditText) page.findViewById(R.id.edt_suggest)).setText("the video stops after a minute");
        ((EditText) page.findViewById(R.id.edt_contact)).setText("13800000000");
        page.findViewById(R.id.txt_commit).performClick();
        waitFor(() -> !sent.isEmpty());

        assertEquals(1, sent.size());
        JSONObject post = new JSONObject(sent.get(0));
        assertEquals("yylite-android", post.getString("appId"));
        JSONObject data = post.getJSONObject("data");
        assertEquals("13800000000", data.getString("contactInfo"));
        assertEquals("UFB", data.getString("reportType"));
        String feedback = data.getString("feedback");
        assertTrue(feedback, feedback.startsWith("#其他问题#"));
        assertTrue(feedback, feedback.endsWith("the video stops after a minute"));
    }
}
