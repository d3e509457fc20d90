package com.yy.live.module.channel;

import static org.junit.Assert.assertEquals;

import com.garvato.core.channel.ChannelState;
import com.yy.live.module.model.ChannelModel;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.ui.HomePageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 23's way out, from the program's start: a viewer who entered the room of 橙子 (the vertical
 * normal template of the live list's speedTpl 2, whose audience tab's lists were never shown) goes
 * back: the room leaves the channel and the home page shows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LeaveRoomJobTest {

    @Test
    public void backLeavesTheRoomForTheHomePage() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        LiveChannelJobTest.enterRoom(main, "橙子");

        main.onBackPressed();

        TestStart.until(() -> TestStart.shown(main) instanceof HomePageWindow);
        assertEquals(ChannelState.No_Channel, ChannelModel.instance.getCurrentChannelState());
    }
}
