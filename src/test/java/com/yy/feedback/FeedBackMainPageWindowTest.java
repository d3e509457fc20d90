package com.yy.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import com.example.feedback.R;
import com.sun.net.httpserver.HttpServer;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.BaseEnvModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
 * Job 22: the routed feedback service opens the main page, which lists the kinds of feedback that
 * the classify list names; a picked kind opens the submit page, and what the user writes there
 * reaches the feedback server (both served on loopback).
 */
@RunWith(RobolectricTestRunner.class)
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
        // The env settings the app reads for the classify list and the feedback server.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UriProvider.FEEDBACK_CLASS_URL = base + "/feedback/feedback.json";
        UriProvider.FEEDBACK_POST_NEW_URL = base + "/userFeedbackSec";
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
        // As the start: the api providers and setting flags (LiteApiInitTask), then ARouter's init.
        TestStart.router();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The navigation host that the start's init task sets up, on an empty first page.
        FrameLayout host = new FrameLayout(activity);
        host.setId(View.generateViewId());
        activity.setContentView(host);
        NavController nav = new NavController(activity);
        FragmentNavigator fragments = new FragmentNavigator(activity, activity.getSupportFragmentManager(), host.getId());
        nav.getNavigatorProvider().addNavigator(fragments);
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination first = fragments.createDestination();
        first.setId(View.generateViewId());
        first.setClassName(Fragment.class.getName());
        graph.addDestination(first);
        graph.setStartDestination(first.getId());
        Navigation.setViewNavController(host, nav);
        nav.setGraph(graph);
        NavManager.init(activity, host.getId());
        BaseEnvModel.INSTANCE.setBaseEnv(AppBaseEnv.Companion.getAppBaseEnvInstace(activity));
        shadowOf(Looper.getMainLooper()).idle();

        RouterServiceManager.INSTANCE.getFeedbackService().gotoFeedbackMainPage(activity);
        shadowOf(Looper.getMainLooper()).idle();
        FeedBackMainPageWindow mainPage = (FeedBackMainPageWindow) activity.getSupportFragmentManager().findFragmentById(host.getId());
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
        FeedbackSubmitWindow submitPage = (FeedbackSubmitWindow) activity.getSupportFragmentManager().findFragmentById(host.getId());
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
