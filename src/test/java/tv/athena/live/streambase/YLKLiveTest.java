/*
 * Checks YLKLive's join and leave through the ChannelCallback events they produce and through
 * ThunderManager's state, and checks how a failed line query is reported. setUp initialises the
 * live kit through AudienceKit, drains the main looper and asserts the Service is ready before
 * adding the callback. tearDown leaves, resets the role to Audience and removes the callback,
 * since YLKLive and ThunderManager are singletons whose state would otherwise reach the next test.
 * The client role decides whether a join enters the media room: an Anchor join does, an Audience
 * join does not.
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

import com.yy.hiidostatis.api.HiidoSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.live.streamaudience.AudienceKit;
import tv.athena.live.streamaudience.CdnInitParams;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.CdnPlayerInitParams;
import tv.athena.live.streambase.model.InitParams2;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.ChannelCallback;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.report.StreamReportUtil;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * The live kit's channel join of job 34: an anchor's join also enters the media room of the sub
 * channel, and leaving takes back every step of the join.
 */
@RunWith(RobolectricTestRunner.class)
public class YLKLiveTest {
    private final List<String> events = new ArrayList<>();
    private final ChannelCallback callback = new ChannelCallback() {
        @Override
        public void onJoin(Channel2 channel) {
            // Join and leave events record the sub channel id, not the top one.
            events.add("join " + channel.subStr);
        }

        @Override
        public void onLeave(Channel2 channel) {
            // A leave may carry a null channel; it is then recorded as "leave null".
            events.add("leave " + (channel == null ? null : channel.subStr));
        }

        @Override
        public void onError(int channelResult, String msg) {
            events.add("error " + channelResult);
        }

        @Override
        public void onDisconnect() {
            events.add("disconnect");
        }
    };
    private final YLKLive live = YLKLive.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The program's entry to the live kit: the engine, the protocol SDK and the media engine.
        AudienceKit.INSTANCE.init(new InitParams2(app, 15013, 0, false, "app", "app", "1.0", null),
            new CdnInitParams(new CdnPlayerInitParams(0, app.getCacheDir().getPath(), Looper.getMainLooper()), null));
        idle();
        assertTrue(Service.isServiceReady());
        live.addEventHandler(callback);
    }

    @After
    public void tearDown() {
        live.leave();
        // The anchor test changes the role, so it is put back here for tests that rely on the
        // Audience role.
        live.setClientRole(ClientRole.Audience, null);
        live.removeEventHandler(callback);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorJoinEntersTheMediaRoomAndLeaveTakesItBack() {
        live.setClientRole(ClientRole.Anchor, null);

        // The arguments are uid, top channel and sub channel. The media room is later joined under
        // the sub channel "2020".
        assertEquals(0, live.join(1001L, "87814665", "2020"));
        assertEquals(YLKLive.State.Joined, live.getState());
        // YLKLive reports Joined at once, while the media room stays JOINING until the posted
        // engine task runs.
        assertEquals(ThunderManager.ThunderState.JOINING, ThunderManager.getInstance().getState());
        idle();
        assertEquals("2020", ThunderManager.getInstance().getJoinedRoomId());
        assertEquals(Arrays.asList("join 2020", "leave 2020"), events);

        live.leave();
        assertEquals(YLKLive.State.Idle, live.getState());
        assertEquals(ThunderManager.ThunderState.IDLE, ThunderManager.getInstance().getState());
        assertNull(live.getChannel());
        idle();
        // After leave() and idle(), the newest event must be a disconnect.
        assertEquals("disconnect", events.get(events.size() - 1));
        // leave() also clears the uid back to 0.
        assertEquals(0L, live.getUid());
    }

    @Test
    public void audienceJoinStaysOutOfTheMediaRoom() {
        // No role is set in this test, so it relies on the role being Audience, as tearDown leaves
        // it.
        assertEquals(0, live.join(1002L, "87814665", "87814665"));
        idle();
        assertEquals(YLKLive.State.Joined, live.getState());
        assertEquals(ThunderManager.ThunderState.IDLE, ThunderManager.getInstance().getState());
    }

    @Test
    public void aLineQueryFailingInTheJoinedChannelIsReportedAsItsChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the statistics SDK with the app, so reports are written to hiido/reports.log
        // under the files directory, which is read below.
        HiidoSDK.instance().init(app, null, null);
        StreamReportUtil report = StreamReportUtil.INSTANCE;
        assertEquals(0, live.join(1003L, "87814665", "87814665"));
        idle();

        // A backup line comes in the joined channel, and the line query fails.
        report.recordRequestStart(7, StreamProto.ChannelGearLineInfoQueryRequest.class);
        StreamLineRepo.INSTANCE.updateBackUpStreamLineInfo(null);
        report.reportFailed(Service.LaunchFailure.ResponseError, StreamProto.ChannelGearLineInfoQueryRequest.class);
        String reports = new String(Files.readAllBytes(new File(app.getFilesDir(), "hiido/reports.log").toPath()));
        // The test expects a ResponseError to be written as code=2, with the join line address url
        // as its uri and an elapsed time of 0.
        assertTrue(reports, reports.contains("uri=" + report.getJoinChanFetchLineaddrUrl() + "&tmcost=0&code=2"));
    }

    @Test
    public void noUidNoJoin() {
        // A zero uid still returns 0, but the state stays Idle and no callback fires.
        assertEquals(0, live.join(0L, "87814665", "87814665"));
        assertEquals(YLKLive.State.Idle, live.getState());
        idle();
        assertTrue(events.isEmpty());
    }
}
