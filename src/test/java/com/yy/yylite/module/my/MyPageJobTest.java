package com.yy.yylite.module.my;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.mainui.ui.MainBottomBarView;
import com.yy.yylite.module.profile.panel.RecentVisitWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 12: from the program's start, a tap on the home page's "我的" tab shows the my page with the
 * entries the side-bar service gives it (recent visits, the wallet); the recent-visits window opens,
 * its list below its title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class MyPageJobTest {

    @Test
    public void theMineTabShowsTheMyPageWithItsEntries() {
        MainActivity main = TestStart.fromLauncher();
        View root = main.getWindow().getDecorView();
        MainBottomBarView bar = TestStart.find(root, MainBottomBarView.class, null);
        assertNotNull("no bottom bar", bar);
        TextView mineTab = TestStart.find(bar, TextView.class, "我的");
        TestStart.tap(mineTab);

        MinePageView mine = TestStart.find(root, MinePageView.class, null);
        assertNotNull("my page not shown", mine);
        TextView recent = TestStart.find(mine, TextView.class, main.getString(R.string.usercenter_panel_recent_visit));
        assertNotNull("no recent-visits entry", recent);
        assertNotNull("no wallet entry", TestStart.find(mine, TextView.class, main.getString(R.string.usercenter_panel_my_wallet)));

        // The entry's route for a signed-in user: the recent-visits window, empty with no visit kept.
        RouterServiceManager.INSTANCE.getNavigationService().gotoRecentVisit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("recent visits shown: " + TestStart.shown(main), TestStart.shown(main) instanceof RecentVisitWindow);
        TestStart.laidOut(root, false);
        View window = TestStart.shown(main).requireView();
        View list = window.findViewById(R.id.mRecyclerView);
        assertTrue("the list below the title bar, with height: " + TestStart.y(list, false) + ".." + TestStart.y(list, true),
                TestStart.y(list, false) >= TestStart.y(window.findViewById(R.id.mTitleBar), true) && list.getHeight() > 1000);
    }
}
