package com.yy.live.module.richtop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.tabview.ChannelTabView;
import com.yy.live.module.noble.view.NobleComponent;
import com.yy.live.module.richtop.view.RichTopComponent;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27 from the program's start: in a room opened from the home list and joined by a signed-in
 * user, the audience tab holds the seven-day rich-top ranks and the noble list; a tap on each title
 * shows its list: the week ranks of the joined channel as the ent service answers RichTopPresenter's
 * query, then the noble list of NobleComponent's controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RichTopNobleJobTest {

    @Test
    public void theAudienceTabShowsTheRichTopAndTheNobleLists() throws Exception {
        ChannelTabView tabs = audienceTab(TestStart.fromLauncherOnContentServer(), "13900000027");

        TestStart.tap(TestStart.find(tabs, TextView.class, "7天贡献榜"));
        RichTopComponent richTop = TestStart.find(tabs, RichTopComponent.class, null);
        TestStart.until(() -> TestStart.find(richTop, TextView.class, "夜猫子") != null);
        // The two titles side by side, the list below them.
        TestStart.laidOut(tabs.getRootView(), false);
        TextView week = TestStart.find(tabs, TextView.class, "7天贡献榜");
        TextView nobleTab = TestStart.find(tabs, TextView.class, "贵族");
        int[] weekAt = new int[2];
        int[] nobleTabAt = new int[2];
        week.getLocationInWindow(weekAt);
        nobleTab.getLocationInWindow(nobleTabAt);
        assertTrue(weekAt[0] + week.getWidth() <= nobleTabAt[0] && TestStart.y(week, true) <= TestStart.y(richTop, false));

        TestStart.tap(TestStart.find(tabs, TextView.class, "贵族"));
        NobleComponent noble = TestStart.find(tabs, NobleComponent.class, null);
        TestStart.until(() -> TestStart.find(noble, TextView.class, "小葵") != null);
    }

    /**
     * The channel tabs of the room of 小鹿 (from the home list) joined by the user of the phone signed
     * in (on mobile data the room asks first), its audience tab selected.
     */
    public static ChannelTabView audienceTab(MainActivity main, String phone) throws Exception {
        TestStart.protocolReady();
        TestStart.signIn(phone);
        LiveChannelJobTest.enterRoom(main, "小鹿");
        View room = main.getWindow().getDecorView();
        TestStart.until(() -> TestStart.find(room, ChannelTabView.class, null) != null);
        ChannelTabView tabs = TestStart.find(room, ChannelTabView.class, null);
        TestStart.tap(TestStart.find(tabs, TextView.class, "观众"));
        TestStart.until(() -> tabs.getCurrentSelect() == 2);
        return tabs;
    }
}
