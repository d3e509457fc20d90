package com.yy.mobile.sdkwrapper.flowmanagement.api.core;

import static org.junit.Assert.assertEquals;

import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 34 from the program's start: the live room entered from the home list joins its channel in
 * the live kit (through the channel protocol) and the channel's stream plays through the SDK
 * stand-ins; leaving the room leaves the channel in the kit and stops the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiveKitChannelJoinTest {
    private final List<VideoPlayStatus> statuses = new CopyOnWriteArrayList<>();
    /** Held here: the handler keeps its listeners as the app's holders do. */
    private final VideoPlayStatusListener listener = (playInfo, playStatus) -> statuses.add(playStatus);

    @Test
    public void theRoomsChannelIsJoinedPlayedAndLeft() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        VideoPlayStatusEventHandlerImpl.getInstance().addVideoPlayStatusListener(listener);
        LiveChannelJobTest.enterRoom(main);

        TestStart.until(() -> statuses.contains(VideoPlayStatus.PLAYING));
        assertEquals(FlowChannelState.JOIN_SUCCESS, ChannelStateManager.getInstance().getChannelState());
        assertEquals(51001L, LiveKitChannelManager.getInstance().getChannelInfo().getTopSid());

        main.onBackPressed();
        TestStart.until(() -> LiveKitChannelManager.getInstance().getChannelInfo() == null
                && ChannelStateManager.getInstance().getChannelState() == FlowChannelState.LEAVED);
        assertEquals(VideoPlayStatus.STOP, statuses.get(statuses.size() - 1));
    }
}
