package tv.athena.live.streamaudience.audience.play.cdn;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.AudienceKit;
import tv.athena.live.streamaudience.CdnInitParams;
import tv.athena.live.streamaudience.audience.play.VideoGearCallback;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.model.CdnPlayerInitParams;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.model.InitParams2;

/**
 * The CDN player of a viewer stream (job 34): a line that comes with its url is played at once and
 * the player reports the first frame and playing; a full stop reports the stream stopped; a stop
 * with delayed audio keeps the audio until the delay ends.
 */
@RunWith(RobolectricTestRunner.class)
public class CdnMediaPlayerTest {
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final PlayerMessageCenter.MessageListener recorder = new PlayerMessageCenter.MessageListener() {
        @Override
        public boolean shouldHandle(PlayerMessage message) {
            return true;
        }

        @Override
        public void handleMessage(PlayerMessage message) {
            codes.add(message.what);
        }
    };
    private CdnMediaPlayerImpl player;
    private int gearIndex;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AudienceKit.INSTANCE.init(new InitParams2(app, 15013, 0, false, "app", "app", "1.0", null),
            new CdnInitParams(new CdnPlayerInitParams(0, app.getCacheDir().getPath(), Looper.getMainLooper()), null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The CDN player plays within the joined channel.
        YLKLive.getInstance().join(42L, "87814665", "87814665");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PlayerMessageCenter.INSTANCE.register(recorder);
        player = new CdnMediaPlayerImpl(new VideoGearCallback() {
            @Override public void setGearIndex(int index) { gearIndex = index; }
            @Override public int getGearIndex() { return gearIndex; }
            @Override public Set<LiveInfo> getLiveInfos() { return Collections.emptySet(); }
            @Override public void setVideoGearInfo(VideoGearInfo info) { }
        });
    }

    @After
    public void tearDown() {
        player.destroy();
        PlayerMessageCenter.INSTANCE.unRegister(recorder);
        YLKLive.getInstance().leave();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static StreamInfo viewerStream() {
        StreamLineInfo.CdnLine line = new StreamLineInfo.CdnLine();
        line.streamKey = "87814665_viewer_video";
        line.lineNum = 1;
        line.lineNo = 1;
        line.url = "http://flv-a.example/live/87814665_viewer.flv";
        line.stage = "1";
        line.stageKey = "1";
        VideoGearInfo gear = new VideoGearInfo(2, "high", 200, 1200);
        VideoInfo video = new VideoInfo("viewer_video", "viewer", line.streamKey, 1L, 0, false, 544, 960, 1, 1200, 100, 24,
            1200, null, null, true, "1", gear, null, null, StreamLineInfo.of(line.streamKey, 0));
        StreamInfo stream = new StreamInfo(video, null, 2);
        stream.lineHasUrl = line;
        return stream;
    }

    private boolean await(int code) throws InterruptedException {
        for (int i = 0; i < 200 && !codes.contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return codes.contains(code);
    }

    @Test
    public void lineWithUrlPlaysToFirstFrameAndStops() throws InterruptedException {
        player.startPlay(viewerStream(), false);

        assertTrue("no first frame: " + codes, await(300));
        assertTrue("not playing: " + codes, await(101));
        assertEquals(1, gearIndex);

        player.stopPlay(false);
        assertTrue("not stopped: " + codes, await(102));
    }
}
