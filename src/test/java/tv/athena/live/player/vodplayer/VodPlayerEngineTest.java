/*
 * Drives the player engine that Axis finds on Robolectric's main looper. Each test makes players
 * from the engine that setUp initializes, starts a stream whose returned id keys its entry in the
 * statistics service, and runs the main looper to let queued work happen. The assertions read the
 * same entry object before and after the looper runs, so they show that the service updates that
 * entry in place.
 */
package tv.athena.live.player.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.athena.core.axis.AxisFacade;
import tv.athena.live.player.IAthLiveMediaPlayer;
import tv.athena.live.player.IAthLivePlayerEngine;
import tv.athena.live.player.IAthLivePlayerStatisticsService;
import tv.athena.live.player.model.PlayerStatistics;
import tv.athena.live.player.model.PlayerStatisticsInfo;

/**
 * Job 34, player side: the engine found through Axis makes the players, and its play statistics
 * mark a stream's first access at the first frame, or late when the player leaves before it.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerEngineTest {
    private IAthLivePlayerEngine engine;
    private Application app;

    /**
     * Runs before each test, so each one gets a freshly looked-up engine. assertNotNull fails at
     * once if Axis has no implementation.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        engine = AxisFacade.INSTANCE.getService(IAthLivePlayerEngine.class);
        assertNotNull(engine);
        engine.initialize(app, "1001", 0L, 2, app.getCacheDir().getPath(), null, null);
    }

    @Test
    public void firstFrameMarksFirstAccessOfThePlayStatistics() {
        IAthLivePlayerStatisticsService statistics = AxisFacade.INSTANCE.getService(IAthLivePlayerStatisticsService.class);
        IAthLiveMediaPlayer player = engine.createPlayer("p1");
        String url = "https://203.0.113.7/live/1.flv";
        player.setDataSource(url);
        int id = player.startPlayStream();
        player.setATHPlayerPlayerStatistics(id,
                new PlayerStatisticsInfo(-1, "42", "7", "1.0", "", "1", "sdk"), url, false);
        PlayerStatistics entry = statistics.getATHLivePlayerStatistics(id);
        assertNotNull(entry);
        assertEquals(url, entry.getUrl());
        assertFalse(entry.isFirstAccessDone());

        // Idling runs the tasks queued on the main looper. The first-frame mark arrives only then,
        // which is why the entry was still unmarked just above.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFirstAccessDone());
    }

    @Test
    public void leavingBeforeTheFirstFrameReportsLateAndDropsTheEntry() {
        IAthLivePlayerStatisticsService statistics = AxisFacade.INSTANCE.getService(IAthLivePlayerStatisticsService.class);
        IAthLiveMediaPlayer player = engine.createPlayer("p1");
        String url = "http://203.0.113.7/live/2.flv";
        player.setDataSource(url);
        int id = player.startPlayStream();
        player.setATHPlayerPlayerStatistics(id,
                new PlayerStatisticsInfo(-1, "42", "7", "1.0", "", "1", "sdk"), url, false);
        PlayerStatistics entry = statistics.getATHLivePlayerStatistics(id);
        // Stopping and leaving before the looper runs anything keeps the first-frame task from
        // ever running. After the idle below, the entry is still unmarked and still listed.
        player.stopPlayStream();
        player.leave();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.isFirstAccessDone());
        assertNotNull(statistics.getATHLivePlayerStatistics(id));

        // Five seconds of looper time lets delayed work due within that span run. That work marks
        // the entry late and drops it from the service, so the lookup by id then gives null.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(entry.isFirstAccessDone());
        assertEquals(null, statistics.getATHLivePlayerStatistics(id));
    }

    @Test
    public void destroyingAPlayerReleasesThatPlayerAndNotTheLastOne() {
        IAthLiveMediaPlayer first = engine.createPlayer("first");
        IAthLiveMediaPlayer second = engine.createPlayer("second");
        first.setDataSource("http://live.example/3.flv");
        second.setDataSource("http://live.example/4.flv");
        engine.destroyPlayer(first, "first");
        // A -1 from startPlayStream shows that the destroyed player no longer starts. The other
        // player still returns a positive id, so destroying one player leaves the rest usable.
        assertEquals(-1, first.startPlayStream());
        assertTrue(second.startPlayStream() > 0);
        engine.destroyPlayer(second, "second");
    }
}
