package com.yy.mobile.sdkwrapper.flowmanagement.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo2;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkStatusProvider;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi;
import com.yy.yylite.TestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 34: the media stack as the app enters it (SdkInitializer.init + initYlk, as the live channel
 * service does), then a channel join through the channel protocol: the live kit joins the channel and
 * the channel's stream plays through the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveKitChannelJoinTest {
    private static final long TOP_SID = 87814665L;
    private static final long SUB_SID = 87814665L;
    private static final long ANONYMOUS_UID = 2200001234L;

    private final List<VideoPlayStatus> statuses = new CopyOnWriteArrayList<>();
    private final VideoPlayStatusListener listener = new VideoPlayStatusListener() {
        @Override
        public void onPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
            statuses.add(playStatus);
        }
    };

    @Before
    public void setUp() {
        // The start's api providers and setting flags (LiteApiInitTask).
        TestStart.apis();
        // Who the user is, as the live channel's ChannelManager registers it from the login
        // service: here an anonymous viewer.
        SdkInitializer.Companion.registerStatusProvider(new SdkStatusProvider() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public long getTimeoutMillis() {
                return ANONYMOUS_UID;
            }

            @Override
            public long getIntervalMillis() {
                return 0;
            }
        });
        SdkInitializer.Companion.setAppId(15013);
        SdkInitializer.Companion.init();
        SdkInitializer.Companion.initYlk();
        VideoPlayStatusEventHandlerImpl.getInstance().addVideoPlayStatusListener(listener);
    }

    @After
    public void tearDown() {
        VideoPlayStatusEventHandlerImpl.getInstance().removeVideoPlayStatusListener(listener);
        LiveKitChannelManager.getInstance().leave();
    }

    private boolean awaitPlaying() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // The kit's retries and the stand-ins' answers are posted with delays: let the main
            // looper's clock run along.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (statuses.contains(VideoPlayStatus.PLAYING)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * As the live room does for a channel of the friends template: no mixing, join, and its video
     * view shows mic 0.
     */
    private AudienceVideoView joinUnmixed() {
        AudienceVideoManager.getInstance().setVideoNeedMixture(false);
        LiveProtocolApi.LiveProtocolApiHolder.getApi().join(TOP_SID, SUB_SID, new SparseArray<byte[]>());
        AudienceVideoView view = new AudienceVideoView(RuntimeEnvironment.getApplication());
        view.init();
        view.start(new MicNoVideoId(0));
        return view;
    }

    @Test
    public void joinedChannelPlaysItsStream() throws InterruptedException {
        AudienceVideoView view = joinUnmixed();

        assertEquals(true, awaitPlaying());
        assertNotNull(view.getLivePlayer());
        assertEquals(FlowChannelState.JOIN_SUCCESS, ChannelStateManager.getInstance().getChannelState());
        ChannelInfo2 joined = LiveKitChannelManager.getInstance().getChannelInfo();
        assertNotNull(joined);
        assertEquals(TOP_SID, joined.getTopSid());
        assertEquals(SUB_SID, joined.getSubSid());
    }

    @Test
    public void leaveClearsTheChannelAndStops() throws InterruptedException {
        joinUnmixed();
        assertEquals(true, awaitPlaying());

        LiveKitChannelManager.getInstance().leave();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LiveKitChannelManager.getInstance().getChannelInfo());
        // The live kit reports the channel left, and the video stops.
        assertEquals(FlowChannelState.LEAVED, ChannelStateManager.getInstance().getChannelState());
        assertEquals(VideoPlayStatus.STOP, statuses.get(statuses.size() - 1));
    }

    @Test
    public void channelWithoutSubChannelIsNotJoined() {
        FlowChannelState before = ChannelStateManager.getInstance().getChannelState();
        LiveKitChannelManager.getInstance().join(new ChannelInfo2(1L, TOP_SID, 0L, TOP_SID));
        shadowOf(Looper.getMainLooper()).idle();
        // The channel is kept (a repeated join is a duplicate) but the live kit is never asked.
        assertEquals(before, ChannelStateManager.getInstance().getChannelState());
        LiveKitChannelManager.getInstance().leave();
        assertNotNull(LiveKitChannelManager.getInstance().getChannelInfo());
    }

    /** The app's default: the mixed viewer stream, played by the CDN player engine the kit sets up. */
    @Test
    public void mixedViewerStreamPlays() throws InterruptedException {
        AudienceVideoManager.getInstance().setVideoNeedMixture(true);
        LiveProtocolApi.LiveProtocolApiHolder.getApi().join(TOP_SID, SUB_SID, new SparseArray<byte[]>());
        AudienceVideoView view = new AudienceVideoView(RuntimeEnvironment.getApplication());
        view.init();
        view.start(new MixVideoId());
        assertEquals(true, awaitPlaying());
    }
}
