/*
 * Checks ThunderManager's room join state against the engine, which runs on the Robolectric main
 * looper. setUp initialises the live kit through AudienceKit and drains the main looper. It then
 * registers a listener that writes each callback as a string into events. tearDown unregisters the
 * listener and leaves the room, because the manager is a singleton and would otherwise carry a
 * joined room into the next test. The engine's confirmation arrives as a task posted to the main
 * looper, so the state stays JOINING until idle() runs it.
 */
package tv.athena.live.streambase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.live.streamaudience.AudienceKit;
import tv.athena.live.streamaudience.CdnInitParams;
import tv.athena.live.streamaudience.model.CdnPlayerInitParams;
import tv.athena.live.streambase.model.InitParams2;
import tv.athena.live.streambase.thunder.ThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * The media room of job 34: ThunderManager's join state as the engine reports it, one room at a
 * time, and a refused join.
 */
@RunWith(RobolectricTestRunner.class)
public class ThunderManagerTest {
    private final List<String> events = new ArrayList<>();
    private final ThunderEventListener listener = new ThunderEventListener() {
        @Override
        public void onStateChanged(int toState) {
            // toState is an ordinal into ThunderState.values(), so the recorded text names the
            // state, for example "state JOINED".
            events.add("state " + ThunderManager.ThunderState.values()[toState]);
        }

        @Override
        public void onJoined(String uid, String channel, int state) {
            events.add("joined " + uid + "@" + channel);
        }

        @Override
        public void onVideoStreamBroadcasting(String uid, boolean broadcasting) {
            // Neither this event nor the first frame event appears in the join test's expected
            // list, so that test also checks that they did not fire.
            events.add("broadcasting " + uid + " " + broadcasting);
        }

        @Override
        public void onFirstFrameDecoded(String uid, int width, int height, int elapsed) {
            events.add("first frame " + uid + " " + width + "x" + height);
        }
    };
    private ThunderManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The program's entry to the live kit, which sets up the media room's manager.
        AudienceKit.INSTANCE.init(new InitParams2(app, 15013, 0, false, "app", "app", "1.0", null),
            new CdnInitParams(new CdnPlayerInitParams(0, app.getCacheDir().getPath(), Looper.getMainLooper()), null));
        // Runs the tasks that init posted before the singleton is taken.
        idle();
        manager = ThunderManager.getInstance();
        manager.registerEventListener(listener);
    }

    @After
    public void tearDown() {
        manager.unRegisterEventListener(listener);
        manager.leaveRoom();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinIsJoinedOnceTheEngineSaysSoAndOneRoomAtATime() {
        // 0 means the join was accepted. The room id becomes current at once, but the joined id
        // stays null until the engine confirms.
        assertEquals(0, manager.joinRoom(null, "87814665", "50000001"));
        assertEquals(ThunderManager.ThunderState.JOINING, manager.getState());
        assertEquals("87814665", manager.getCurrentRoomId());
        assertNull(manager.getJoinedRoomId());

        idle();
        assertEquals(ThunderManager.ThunderState.JOINED, manager.getState());
        assertEquals("87814665", manager.getJoinedRoomId());
        // A second join while a room is joined is refused with -1.
        assertEquals(-1, manager.joinRoom(null, "1", "2"));

        manager.leaveRoom();
        assertEquals(ThunderManager.ThunderState.IDLE, manager.getState());
        assertNull(manager.getCurrentRoomId());
        // "state IDLE" is already in the list without an idle(), so leaveRoom reports its state
        // change synchronously.
        assertEquals(Arrays.asList("state JOINING", "state JOINED", "joined 50000001@87814665", "state IDLE"), events);
    }

    @Test
    public void refusedJoinLeavesTheManagerIdle() {
        // An empty room id is refused with a nonzero code and leaves no current room behind.
        assertTrue(manager.joinRoom(null, "", "50000001") != 0);
        assertEquals(ThunderManager.ThunderState.IDLE, manager.getState());
        assertNull(manager.getCurrentRoomId());
    }
}
