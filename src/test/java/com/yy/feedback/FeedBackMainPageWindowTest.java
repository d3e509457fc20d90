package com.yy.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.feedback.R;
import com.sun.net.httpserver.HttpServer;
import com.yy.base.env.RuntimeContext;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.yylite.module.homepage.BaseEnvModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Job 22, the first step: the feedback main page lists the kinds of feedback that the feedback
 * classify list (served on loopback) names, each with its hint.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackMainPageWindowTest {
    private static final String KINDS = "[{\"question\":\"直播问题\",\"message\":\"m\",\"placeholder\":\"卡顿、黑屏\","
            + "\"subQuestions\":[{\"question\":\"卡顿\",\"description\":\"d\",\"sms\":1}]},"
            + "{\"question\":\"没有子项\",\"placeholder\":\"x\"},"
            + "{\"question\":\"其他问题\",\"placeholder\":\"其他\",\"subQuestions\":[]}]";
    private HttpServer server;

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
        server.start();
        // The env setting the app reads for the feedback classify list.
        UriProvider.FEEDBACK_CLASS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback/feedback.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void theKindsFromTheClassifyListAreShown() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        host.setId(View.generateViewId());
        activity.setContentView(host);
        Navigation.setViewNavController(host, new NavController(activity));
        NavManager.init(activity, host.getId());
        BaseEnvModel.INSTANCE.setBaseEnv(AppBaseEnv.Companion.getAppBaseEnvInstace(activity));

        FeedBackMainPageWindow window = new FeedBackMainPageWindow();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, window).commitNow();
        ListView list = window.requireView().findViewById(R.id.mFeedbackContentList);
        // The list arrives from the server on okhttp's thread and is handed to the main thread.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The entry without sub questions is skipped.
        assertEquals(2, list.getAdapter().getCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        View first = list.getChildAt(0);
        assertEquals("1. 直播问题", ((TextView) first.findViewById(R.id.feedback_suggest_text)).getText().toString());
        assertEquals("卡顿、黑屏", ((TextView) first.findViewById(R.id.feedback_suggest_placeholder_text)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.feedback_suggest_text)).getText().toString().endsWith("其他问题"));
    }
}
