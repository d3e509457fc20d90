/*
 * Checks how VideoPlayStatusEventHandlerImpl.dispatchPlayStatus turns one stream's player state
 * into VideoPlayInfo reports for its listeners: one per user of a mixed layout, one for a plain
 * stream, and none when the LiveInfo's uid is 0. The handler is a process-wide singleton, so setUp
 * clears its recorded statuses and adds this instance's listener before each test, and tearDown
 * removes the listener. The handler's statuses per uid are then read back through
 * getVideoPlayStatus, hasVideoPlaying and isAllVideoStop.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.yy.base.utils.SettingFlags;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.ApiProviderImpl;
import com.yy.lite.api.service.AppProperties;
import com.yy.lite.api.service.GifHandler2;
import com.yy.lite.api.service.HiidoStatis2;
import com.yy.lite.api.service.HttpClient;
import com.yy.lite.api.service.ImageLoader;
import com.yy.lite.api.service.LegacyTaskExecutor;
import com.yy.lite.api.service.SharedPreferencesUtils2;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Proxy;

import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

/** How a player's state of one stream reaches the play-status listeners, one report a user. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayStatusEventHandlerImplTest {
    /**
     * The listener appends to infos and statuses together, so index i of each describes the same
     * report.
     */
    private final List<VideoPlayInfo> infos = new ArrayList<>();
    private final List<VideoPlayStatus> statuses = new ArrayList<>();
    private final VideoPlayStatusListener listener = (info, status) -> {
        infos.add(info);
        statuses.add(status);
    };
    /**
     * getInstance hands every test the same handler, so one test's statuses would leak into the
     * next without the clearPlayStatus call in setUp.
     */
    private final VideoPlayStatusEventHandlerImpl handler = VideoPlayStatusEventHandlerImpl.getInstance();

    @Before
    public void setUp() {
        // As the app's start does: the lite api (only its shared preferences are read here) and the
        // setting flags, which the task executor reads.
        Application app = RuntimeEnvironment.getApplication();
        // Each service interface gets a proxy that answers getSharedPreferences with the app's
        // private preferences file named by the call's second argument, and null for every other
        // method.
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(
                prefsOnly(SharedPreferencesUtils2.class, app), prefsOnly(LegacyTaskExecutor.class, app),
                prefsOnly(ImageLoader.class, app), prefsOnly(GifHandler2.class, app),
                prefsOnly(HttpClient.class, app), prefsOnly(HiidoStatis2.class, app),
                prefsOnly(AppProperties.class, app)));
        SettingFlags.init(app);
        // Clearing before adding the listener starts each test from no recorded statuses, so
        // isAllVideoStop and getVideoPlayStatus reflect only this test's dispatches.
        handler.clearPlayStatus();
        handler.addVideoPlayStatusListener(listener);
    }

    @After
    public void tearDown() {
        // Without this, the singleton would keep calling a listener that writes into an earlier
        // test's lists.
        handler.removeVideoPlayStatusListener(listener);
    }

    private static <T> T prefsOnly(Class<T> type, final Application app) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("getSharedPreferences")
                        ? app.getSharedPreferences((String) args[1], Context.MODE_PRIVATE) : null));
    }

    /**
     * The mix flag passed to VideoInfo is true exactly when a layout is given, so a null layout
     * yields a plain single stream.
     */
    private static StreamInfo stream(int width, int height, MixVideoLayout layout) {
        VideoInfo video = new VideoInfo("s1", "a1", "k1", 0L, 0, true, width, height, 0, 1500, 0, 24, 0,
                new BuzInfo(0, 3, Collections.<String, String>emptyMap()), layout, layout != null, "", null,
                Collections.<String>emptySet(), null, null);
        return new StreamInfo(video, null, 0);
    }

    @Test
    public void mixedStreamReportsEveryUserOfItsLayout() {
        // Two users, uid 11 and uid 22, the second with 1 as its fifth value, which the test
        // expects back as its micPos.
        MixVideoLayout layout = new MixVideoLayout(MixVideoLayout.Style.FILL, Arrays.asList(
                new MixVideoLayout.Params(720, 640, 0, 0, 0, 11L),
                new MixVideoLayout.Params(360, 320, 640, 0, 1, 22L)));
        StreamInfo stream = stream(1280, 720, layout);
        LiveInfo mix = new LiveInfo(11L, 0, 0, Collections.singletonList(stream), true);

        // The stream is 1280x720, yet each report takes its size from its own layout entry: width
        // 640 for uid 11 and height 360 for uid 22, in layout order.
        handler.dispatchPlayStatus(null, mix, stream, VideoPlayStatus.PLAYING);

        assertEquals(2, infos.size());
        assertEquals(11L, infos.get(0).uid);
        assertEquals(640, infos.get(0).width);
        assertEquals(22L, infos.get(1).uid);
        assertEquals(1, infos.get(1).micPos);
        assertEquals(360, infos.get(1).height);
        assertTrue(infos.get(1).isMixLayout);
        // Statuses are kept per uid, so uid 22 counts as PLAYING although the LiveInfo's own uid
        // is 11.
        assertEquals(VideoPlayStatus.PLAYING, handler.getVideoPlayStatus(22L));
        assertTrue(handler.hasVideoPlaying());
    }

    @Test
    public void singleStreamTakesTheVideoSizeAndStopEndsIt() {
        // Without a layout the single report takes the VideoInfo's 1280 as width and the
        // LiveInfo's second value, 2, as micPos.
        StreamInfo stream = stream(1280, 720, null);
        LiveInfo single = new LiveInfo(33L, 2, 0, Collections.singletonList(stream), false);

        handler.dispatchPlayStatus(null, single, stream, VideoPlayStatus.PLAYING);
        assertEquals(1, infos.size());
        assertEquals(1280, infos.get(0).width);
        assertEquals(2, infos.get(0).micPos);
        assertFalse(handler.isAllVideoStop());

        // STOP for the only playing user is the second report, and afterwards no video plays, so
        // isAllVideoStop turns true.
        handler.dispatchPlayStatus(null, single, stream, VideoPlayStatus.STOP);
        assertEquals(VideoPlayStatus.STOP, statuses.get(1));
        assertTrue(handler.isAllVideoStop());
    }

    @Test
    public void reportWithoutValidUserIsDropped() {
        StreamInfo stream = stream(640, 360, null);
        // A LiveInfo with uid 0 gives no report at all, and asking for uid 0 answers STOP.
        handler.dispatchPlayStatus(null, new LiveInfo(0L, 0, 0, Collections.singletonList(stream), false),
                stream, VideoPlayStatus.PLAYING);
        assertTrue(infos.isEmpty());
        assertEquals(VideoPlayStatus.STOP, handler.getVideoPlayStatus(0L));
    }
}
