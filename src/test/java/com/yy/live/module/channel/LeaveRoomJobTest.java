package com.yy.live.module.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garvato.core.channel.ChannelState;
import com.yy.base.share.SharePlatform;
import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;
import com.yy.live.module.model.ChannelModel;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.ui.HomePageWindow;
import com.yy.yylite.share.ShareJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Job 23's way out and back in, from the program's start: a viewer leaves the room of 晚风 and that of
 * 橙子 (the vertical normal template of the live list's speedTpl 2) by the top bar's back button, and
 * 晚风's again by the back key: each time the room leaves the channel and the home page shows again,
 * and each room, the one window of the process taking it as it took the first, plays and shares its
 * channel. In 阿杰's room, whose anchor streams no video, a tap on 晚风 in the "you may like" panel
 * moves the room to that channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LeaveRoomJobTest {

    @Test
    public void backLeavesTheRoomAndEachRoomAfterItPlaysAndShares() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.install("com.tencent.mm");

        leave(main, playsAndShares(main, LiveChannelJobTest.enterRoom(main, "晚风"), 51001), true);
        leave(main, playsAndShares(main, enter(main, "橙子"), 51006), true);
        leave(main, playsAndShares(main, enter(main, "晚风"), 51001), false);

        LiveChannelFragment room = enter(main, "阿杰");
        TestStart.until(() -> youLike() != null && TestStart.find(youLike(), TextView.class, "晚风") != null);
        // The panel's tap opens the channel through the navigation's gotoLiveChannel too, which drops
        // an opening within 300 ms (real time) of the last: the tap on 阿杰 opened one.
        TestStart.tapAfter(System.currentTimeMillis(), 300, TestStart.find(youLike(), TextView.class, "晚风"));
        playsAndShares(main, room, 51001);
    }

    /** The room of that name entered again: the viewer went on over mobile data in the first, so it joins at once. */
    private static LiveChannelFragment enter(MainActivity main, String name) {
        LiveChannelFragment room = (LiveChannelFragment) TestStart.intoRoom(main, name);
        TestStart.until(() -> ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel);
        return room;
    }

    /**
     * The room joined to the channel plays it (the loading tip gone), and its top bar's share entry
     * shares it: WeChat, picked in the share panel, gets the channel's link.
     */
    private static LiveChannelFragment playsAndShares(MainActivity main, LiveChannelFragment room, long sid) throws Exception {
        TestStart.until(() -> ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel
                && ChannelModel.instance.getCurrentChannelInfo().topSid == sid
                && !VideoPlayStatusEventHandler.getInstance().isAllVideoStop());
        int shared = shares().size();
        TestStart.until(() -> shareEntry(room) != null);
        TestStart.tap(shareEntry(room));
        ShareJobTest.item(ShareJobTest.sharePanel(main), SharePlatform.Wechat).performClick();
        TestStart.until(() -> shares().size() > shared && shares().get(shared).contains("/" + sid + "/"));
        assertNull("the loading tip is gone", TestStart.find(room.requireView(), TextView.class, "视频加载中"));
        return room;
    }

    /** The share entry of the room's top bar, or null. */
    private static View shareEntry(LiveChannelFragment room) {
        return ShareJobTest.tagged(room.requireView(), t -> t instanceof MenuItemData && ((MenuItemData) t).itemId == 0);
    }

    /** The shares the ShareSDK stand-in has made, one a line. */
    private static List<String> shares() {
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sharesdk/shares.log");
        try {
            return log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : List.of();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The room left by the top bar's back button (or the back key): the home page shows, no channel joined. */
    private static void leave(MainActivity main, LiveChannelFragment room, boolean topBar) {
        if (topBar) {
            TestStart.tap(room.requireView().findViewById(R.id.top_bar_back));
        } else {
            main.onBackPressed();
        }
        TestStart.until(() -> TestStart.shown(main) instanceof HomePageWindow);
        assertEquals(ChannelState.No_Channel, ChannelModel.instance.getCurrentChannelState());
    }

    /** The shown dialog's window (the "you may like" panel), or null. */
    private static View youLike() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }
}
