package tv.athena.live.streambase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.thunder.ThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.entity.ThunderVideoCanvas2;

/**
 * The media room of job 34: ThunderManager's join state, and the engine's events reaching the
 * players' listeners under the names they listen for.
 */
@RunWith(RobolectricTestRunner.class)
public class ThunderManagerTest {
    private final List<String> events = new ArrayList<>();
    private final ThunderEventListener listener = new ThunderEventListener() {
        @Override
        public void onStateChanged(int toState) {
            events.add("state " + ThunderManager.ThunderState.values()[toState]);
        }

        @Override
        public void onJoined(String uid, String channel, int state) {
            events.add("joined " + uid + "@" + channel);
        }

        @Override
        public void onVideoStreamBroadcasting(String uid, boolean broadcasting) {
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
        LiveSdkContext.getInstance().init(app, new AppNames("yylite", "yylite"), "device", new AppIdSet(15013, 0), false, null);
        manager = ThunderManager.getInstance();
        manager.init(app, "15013", 0L);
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
        assertEquals(0, manager.joinRoom(null, "87814665", "50000001"));
        assertEquals(ThunderManager.ThunderState.JOINING, manager.getState());
        assertEquals("87814665", manager.getCurrentRoomId());
        assertNull(manager.getJoinedRoomId());

        idle();
        assertEquals(ThunderManager.ThunderState.JOINED, manager.getState());
        assertEquals("87814665", manager.getJoinedRoomId());
        assertEquals(-1, manager.joinRoom(null, "1", "2"));

        manager.leaveRoom();
        assertEquals(ThunderManager.ThunderState.IDLE, manager.getState());
        assertNull(manager.getCurrentRoomId());
        assertEquals(Arrays.asList("state JOINING", "state JOINED", "joined 50000001@87814665", "state IDLE"), events);
    }

    @Test
    public void refusedJoinLeavesTheManagerIdle() {
        assertTrue(manager.joinRoom(null, "", "50000001") != 0);
        assertEquals(ThunderManager.ThunderState.IDLE, manager.getState());
        assertNull(manager.getCurrentRoomId());
    }

    @Test
    public void subscribedRemoteVideoReachesPlayersAsFirstFrame() {
        IAthThunderEngineApi engine = manager.getThunderEngine();
        assertNotNull(engine);
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 320, 240);

        engine.addSubscribe("2020", "777");
        engine.setRemoteVideoCanvas(new ThunderVideoCanvas2(view, 2, "777"));
        engine.stopRemoteVideoStream("777", false);
        idle();
        assertEquals(Arrays.asList("broadcasting 777 true", "first frame 777 320x240"), events);

        engine.stopRemoteVideoStream("777", true);
        idle();
        assertEquals("broadcasting 777 false", events.get(events.size() - 1));
        engine.setRemoteVideoCanvas(new ThunderVideoCanvas2(null, 2, "777"));
        engine.removeSubscribe("2020", "777");
    }
}
