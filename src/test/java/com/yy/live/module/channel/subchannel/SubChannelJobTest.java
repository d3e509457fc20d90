package com.yy.live.module.channel.subchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.service.live.JoinChannelSuccess;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.model.ChannelModel;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 25's sub-channels from the program's start: in a joined room, the plugin's navigation
 * service (as the host calls it) shows the channel's sub-channel tree that the channel server
 * sends as the room joins; a tap on a sub-channel moves the room into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubChannelJobTest {

    @Test
    public void aTappedSubChannelOfTheListIsJoined() throws Exception {
        SubChannelListPanel panel = openList(TestStart.fromLauncherOnContentServer());
        // The list gives each channel's name the width of its text.
        TestStart.laidOut(panel.requireView().getRootView(), false);
        for (String name : new String[]{"木子的频道", "一号厅"}) {
            TextView view = TestStart.find(panel.requireView(), TextView.class, name);
            assertTrue(view.getWidth() >= view.getPaint().measureText(name));
        }
        TestStart.tap(TestStart.find(panel.requireView(), TextView.class, "一号厅"));

        TestStart.until(() -> ChannelModel.instance.getCurrentSubSid() == 510051L);
        assertEquals(51005L, ChannelModel.instance.getCurrentTopSid());
        TestStart.until(() -> RouterServiceManager.INSTANCE.getLiveChannelService().getJoinChannelSuccess().getValue()
                .getChannelInfo().subSid == 510051L);
        JoinChannelSuccess joined = RouterServiceManager.INSTANCE.getLiveChannelService().getJoinChannelSuccess().getValue();
        assertTrue(joined.isSubChannelChange());
    }

    /**
     * The room of 木子 (whose channel has sub-channels) entered from the live list, then the
     * navigation service's sub-channel list with the top channel's group opened.
     */
    static SubChannelListPanel openList(MainActivity main) throws Exception {
        TestStart.protocolReady();
        LiveChannelJobTest.enterRoom(main, "木子");
        return list();
    }

    /** The navigation service's sub-channel list over the room, with the top channel's group opened. */
    static SubChannelListPanel list() {
        TestStart.until(() -> !ChannelModel.instance.getChannelInfoList().isEmpty());
        // The navigation drops an opening within 500 ms (real time) of the last tap its
        // FastClickChecker let through, so the list opens once that long has passed.
        TestStart.realTimePassed(System.currentTimeMillis(), 500);
        RouterServiceManager.INSTANCE.getNavigationService().gotoSubChannelListPage();
        TestStart.until(() -> panel() != null && panel().getView() != null
                && TestStart.find(panel().getView(), TextView.class, "木子的频道") != null);
        TestStart.tap(panel().requireView().findViewById(R.id.iv_groupState));
        TestStart.until(() -> TestStart.find(panel().requireView(), TextView.class, "二号厅") != null);
        return panel();
    }

    /** The sub-channel panel over the room, once shown. */
    private static SubChannelListPanel panel() {
        for (Fragment f : NavManager.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SubChannelListPanel) {
                return (SubChannelListPanel) f;
            }
        }
        return null;
    }
}
