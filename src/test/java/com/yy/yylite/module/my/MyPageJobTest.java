package com.yy.yylite.module.my;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.window.LiteWebDialog;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.mainui.ui.MainBottomBarView;
import com.yy.yylite.module.homepage.ui.HomePageWindow;
import com.yy.yylite.module.profile.panel.RecentVisitWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 12: from the program's start a signed-in user who has been in the live room of 晚风 taps the
 * home page's "我的" tab: the my page shows a profile header (head, nick and account together, the fans
 * and follows counts each with its word in its tappable row) and the entries the side-bar service
 * gives it, each icon above or beside its own label, "我的任务" with its red dot while the user has not
 * signed in today (none once a user who has is signed in); a tap on
 * "最近访问" lists the room visited, a row high, below the window's title bar, on the window's own
 * background, and a tap on "我的钱包" opens the wallet's page (a web page over the window, as the web
 * service opens a page that does not replace it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class MyPageJobTest {

    @Test
    public void theMyPageListsTheRecentVisitsAndOpensTheWallet() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.signIn("13900000121");
        LiveChannelJobTest.enterRoom(main, "晚风");
        TestStart.until(() -> !LiveServiceLocator.INSTANCE.getLiveCommonService().getLatestAccessPrefChannelList().isEmpty());
        main.onBackPressed();
        TestStart.until(() -> TestStart.shown(main) instanceof HomePageWindow);

        View root = main.getWindow().getDecorView();
        MainBottomBarView bar = TestStart.find(root, MainBottomBarView.class, null);
        TestStart.tap(TestStart.find(bar, TextView.class, "我的"));
        MinePageView mine = TestStart.find(root, MinePageView.class, null);
        assertNotNull("my page not shown", mine);

        // The head reads as a profile header: the nick and the account beside the head; each count
        // with its word inside the row that takes its taps; each entry's icon above (in the grid)
        // or beside (in the list, and 意见反馈) its own label, not over it.
        TestStart.until(() -> TestStart.find(mine, TextView.class, main.getString(R.string.usercenter_panel_my_wallet)) != null);
        TestStart.laidOut(root, false);
        Rect head = TestStart.rect(mine.findViewById(R.id.mProfilePanelHead));
        for (int id : new int[] {R.id.mProfilePanelNick, R.id.mProfilePanelAccount}) {
            Rect text = TestStart.drawn(mine.findViewById(id));
            assertTrue("head " + head + ", its text " + text, text.left >= head.right && text.centerY() > head.top && text.centerY() < head.bottom);
        }
        ViewGroup fans = mine.findViewById(R.id.panelFans);
        ViewGroup follows = mine.findViewById(R.id.profilePanelFollow);
        assertTrue(fans.findViewById(R.id.mProfilePanelFans) != null && TestStart.find(fans, TextView.class, main.getString(R.string.profile_panel_fans)) != null);
        assertTrue(follows.findViewById(R.id.mProfilePanelFollow) != null && TestStart.find(follows, TextView.class, main.getString(R.string.profile_panel_follow)) != null);
        List<View> entries = new ArrayList<>();
        for (int id : new int[] {R.id.nav_list, R.id.sidebar_list}) {
            ViewGroup rows = mine.findViewById(id);
            for (int i = 0; i < rows.getChildCount(); i++) {
                entries.add(rows.getChildAt(i));
            }
        }
        entries.add(mine.findViewById(R.id.mCustomService));
        for (View entry : entries) {
            Rect icon = TestStart.drawn(entry.findViewById(R.id.icon_image));
            Rect label = TestStart.drawn(entry.findViewById(R.id.title));
            boolean above = label.top >= icon.bottom && Math.abs(label.centerX() - icon.centerX()) <= 2;
            boolean beside = label.left >= icon.right && label.centerY() > icon.top && label.centerY() < icon.bottom;
            assertTrue(((TextView) entry.findViewById(R.id.title)).getText() + ": icon " + icon + ", label " + label, above || beside);
        }
        // This user has not signed in today (the task service's sign-in status 0): 我的任务 shows its red dot.
        TestStart.until(() -> taskDot(mine) != null && taskDot(mine).getVisibility() == View.VISIBLE);
        TestStart.laidOut(root, false);
        Rect dot = TestStart.drawn(taskDot(mine));
        assertTrue("the dot drawn at " + dot, dot.width() > 0 && dot.height() > 0);

        TestStart.tap(TestStart.find(mine, TextView.class, main.getString(R.string.usercenter_panel_recent_visit)));
        TestStart.until(() -> TestStart.shown(main) instanceof RecentVisitWindow);
        View visits = TestStart.shown(main).requireView();
        TestStart.until(() -> TestStart.listTexts(visits, RecyclerView.class, R.id.TxChannelName).contains("晚风的频道"));

        TestStart.laidOut(root, false);
        View list = visits.findViewById(R.id.mRecyclerView);
        assertTrue("the list below the title bar, with height: " + TestStart.y(list, false) + ".." + TestStart.y(list, true),
                TestStart.y(list, false) >= TestStart.y(visits.findViewById(R.id.mTitleBar), true) && list.getHeight() > 1000);
        // The window on its own background, each visit a row high.
        assertTrue(TestStart.opaque(visits));
        View row = ((RecyclerView) list).getChildAt(0);
        assertTrue("row height " + row.getHeight(), row.getHeight() < list.getHeight() / 4);

        main.onBackPressed();
        TestStart.until(() -> TestStart.find(root, MinePageView.class, null) != null);
        TestStart.tap(TestStart.find(mine, TextView.class, main.getString(R.string.usercenter_panel_my_wallet)));
        TestStart.until(() -> TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog") != null);
        LiteWebDialog wallet = (LiteWebDialog) TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog");
        assertTrue(wallet.getDialog().isShowing());
        assertTrue(wallet.getCurrentWebViewUrl(), wallet.getCurrentWebViewUrl().contains("/wallet/"));

        // A user who has signed in today (status 1) sees no dot.
        RouterServiceManager.INSTANCE.getLoginService().logout();
        TestStart.signIn("13900000041");
        TestStart.until(() -> taskDot(mine) != null && taskDot(mine).getVisibility() != View.VISIBLE);
    }

    /** The red dot of the my page's 我的任务 row, or null while the row is not shown. */
    private static ImageView taskDot(MinePageView mine) {
        TextView title = TestStart.find(mine, TextView.class, mine.getContext().getString(R.string.usercenter_panel_my_task));
        return title == null ? null : ((View) title.getParent()).findViewById(R.id.item_red_dot);
    }
}
