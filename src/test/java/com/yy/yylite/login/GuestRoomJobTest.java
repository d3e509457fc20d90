package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garvato.core.channel.ChannelState;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.model.ChannelModel;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.init.InitManager;
import com.yy.yylite.module.homepage.ui.HomePageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A guest, never signed in, from the program's start: the protocol stack logs in anonymously on
 * connect, so the guest has a uid of its own, joins a live room's channel with it (the video side
 * joins no channel with uid 0) and its stream plays; so does a guest who signed in and out (the
 * sign-out ends the account's auto login).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GuestRoomJobTest {

    @Test
    public void aGuestGetsAnAnonymousUidAndWatchesLiveRoomsAlsoAfterASignOut() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();

        assertFalse(RouterServiceManager.INSTANCE.getLoginService().isLogined());
        long guest = RouterServiceManager.INSTANCE.getLoginService().getAnoymousUid();
        assertTrue(guest > 0);
        assertTrue(RouterServiceManager.INSTANCE.getLoginService().isAnonymousUser(guest));

        // A room plays; back home, the guest signs in, then out from the settings of the my page
        // before the start's auto login (3 s after it) runs: a guest again, whom that login leaves
        // out; another room plays.
        LiveChannelJobTest.enterRoom(main, "晚风");
        TestStart.until(() -> VideoPlayStatusEventHandler.getInstance().hasVideoPlaying());
        main.onBackPressed();
        TestStart.until(() -> TestStart.shown(main) instanceof HomePageWindow);
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        TestStart.signIn("13900000052");
        View root = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(root, TextView.class, "我的"));
        TestStart.tap(TestStart.find(root, TextView.class, "设置"));
        TestStart.tap(TestStart.shown(main).requireView().findViewById(com.yy.yylite.R.id.tv_logout));
        TestStart.tap(ShadowDialog.getLatestDialog().findViewById(com.yy.lite.framework.R.id.btn_ok));
        TestStart.until(() -> !login.isLogined());
        main.onBackPressed();
        TestStart.until(() -> main.findViewById(com.yy.yylite.R.id.main_bottom_bar) != null);

        // The start's stages go on past the auto login's (idNinth, 3 s after the start): the next one has come.
        TestStart.until(() -> InitManager.INSTANCE.getInitStage() == EventIds2.idTenth
                || InitManager.INSTANCE.getInitStage() == EventIds2.idEleventh);
        TestStart.intoRoom(main, "橙子");
        TestStart.until(() -> ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel
                && ChannelModel.instance.getCurrentChannelInfo().topSid == 51006
                && !VideoPlayStatusEventHandler.getInstance().isAllVideoStop());
        assertFalse(login.isLogined());
        assertEquals(0, login.getCurrentLoginUid());
    }
}
