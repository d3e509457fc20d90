package com.yy.live.module.channel.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.topbar.views.FunctionItemsView;
import com.yy.live.module.channel.topbar.views.IItemViewOnClick;
import com.yy.live.module.channel.window.ClarityTextView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerListHolder;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.athena.live.streamaudience.audience.LivePlayer;

/**
 * Job 25's settings panel from the program's start: in a room of the vertical full-screen template,
 * the top bar's "more" entry opens the room's settings panel (brightness and clear screen, with the
 * stream's lines as routes once it plays); a gear of the second route switches the stream to that
 * line; its clear-screen entry clears the room's bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiveSettingsPanelJobTest {

    @Test
    public void theTopBarsMoreOpensTheSettingsPanelWhoseClearScreenClearsTheRoom() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);
        TestStart.until(() -> !VideoPlayStatusEventHandler.getInstance().isAllVideoStop());

        LiveVerticalSettingsPanel panel = openSettings(main, room);
        View view = panel.requireView();
        // the stream's two lines are the panel's routes
        assertNotNull(TestStart.find(view, TextView.class, "线路1"));
        assertNotNull(TestStart.find(view, TextView.class, "线路2"));
        assertNotNull(TestStart.find(view, TextView.class, "亮度"));
        assertNotNull(TestStart.find(view, SeekBar.class, null));
        // the panel wide enough for 亮度 on one line and a seek bar with a width
        TestStart.laidOut(panel.getDialog().getWindow().getDecorView(), false);
        assertTrue(TestStart.find(view, TextView.class, "亮度").getLineCount() == 1 && TestStart.find(view, SeekBar.class, null).getWidth() > 0);

        // a gear of route 2 switches the stream to that line, and the panel shows it chosen
        View route2 = (View) TestStart.find(view, TextView.class, "线路2").getParent();
        TestStart.tap(TestStart.find(route2, ClarityTextView.class, null));
        LivePlayer player = LivePlayerListHolder.getInstance().getPlayers().get(0);
        TestStart.until(() -> AudienceVideoQualityManager.getInstance().getCurrentVideoLine() == 2 && player.getCurLineNum() == 2);
        view = openSettings(main, room).requireView();
        route2 = (View) TestStart.find(view, TextView.class, "线路2").getParent();
        assertTrue(TestStart.find(route2, ClarityTextView.class, null).isSelected());
        View topBar = TestStart.find(room.requireView(), FunctionItemsView.class, null);

        TestStart.tap(TestStart.find(view, TextView.class, "清屏"));
        assertEquals("the room's top bar is cleared", View.GONE, ((View) topBar.getParent()).getVisibility());
    }

    /** The settings panel over the room, as a tap on the top bar's "more" entry opens it. */
    static LiveVerticalSettingsPanel openSettings(MainActivity main, LiveChannelFragment room) {
        TestStart.until(() -> TestStart.find(room.requireView(), FunctionItemsView.class, null) != null);
        FunctionItemsView items = TestStart.find(room.requireView(), FunctionItemsView.class, null);
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof MenuItemData && ((MenuItemData) tag).itemId == IItemViewOnClick.ITEM_MORE) {
                TestStart.tap(items.getChildAt(i));
            }
        }
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof LiveVerticalSettingsPanel) {
                return (LiveVerticalSettingsPanel) f;
            }
        }
        throw new AssertionError("no settings panel over the room");
    }
}
