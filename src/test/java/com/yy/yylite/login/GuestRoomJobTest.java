package com.yy.yylite.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A guest, never signed in, from the program's start: the protocol stack logs in anonymously on
 * connect, so the guest has a uid of its own, joins a live room's channel with it (the video side
 * joins no channel with uid 0) and its stream plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GuestRoomJobTest {

    @Test
    public void aGuestGetsAnAnonymousUidAndWatchesALiveRoom() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();

        assertFalse(RouterServiceManager.INSTANCE.getLoginService().isLogined());
        long guest = RouterServiceManager.INSTANCE.getLoginService().getAnoymousUid();
        assertTrue(guest > 0);
        assertTrue(RouterServiceManager.INSTANCE.getLoginService().isAnonymousUser(guest));

        LiveChannelJobTest.enterRoom(main);

        TestStart.until(() -> VideoPlayStatusEventHandler.getInstance().hasVideoPlaying());
    }
}
