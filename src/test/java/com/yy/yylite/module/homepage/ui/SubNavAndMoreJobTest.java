package com.yy.yylite.module.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.image.CircleImageView;
import com.yy.base.image.RoundPressImageView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.avpage.AVPage;
import com.yy.yylite.module.homepage.ui.entrance.HomePageEntranceRoot;
import com.yy.yylite.module.homepage.ui.subnav.HomeLivingSubNavMoreWindow;
import com.yy.yylite.module.homepage.ui.viewitem.banner.TopBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 7 from the program's start: on the live tab's game list (from the content server's
 * stand-in), the task center's entrance shows at the bottom right (the task service's config lists
 * that tab), the live module's title opens its "more" window with the module's channels, and the
 * banner above it opens the sub-nav window its link names, with that sub-nav's channels and a back
 * button the size of the other windows' ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SubNavAndMoreJobTest {

    /** The channel titles of the first live list shown under root. */
    private static List<String> names(View root) {
        return TestStart.listTexts(root, RecyclerView.class, R.id.living_common_livedesc);
    }

    private static View list(MainActivity main) {
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        return page == null || page.currentPage() == null ? null : (View) page.currentPage();
    }

    /** The task center's entrance shown at the bottom right of the home page, or null. */
    private static View entrance(MainActivity main) {
        HomePageEntranceRoot root = TestStart.find(main.getWindow().getDecorView(), HomePageEntranceRoot.class, null);
        return root == null ? null : TestStart.find(root, CircleImageView.class, null);
    }

    @Test
    public void theTitleOpensTheModulesMoreWindowAndTheBannerItsSubNav() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        AVPage page = TestStart.liveTab(main);
        page.getTabStrip().getTabAt(2).performClick();
        List<String> game = Arrays.asList("王者小白", "吃鸡老刘", "棋手阿明", "球王阿峰");
        TestStart.until(() -> names(list(main)).equals(game));
        TestStart.until(() -> entrance(main) != null);

        // The title of the live module: its more window lists the module's channels.
        TestStart.tap(TestStart.find(list(main), TextView.class, "游戏直播"));
        assertTrue("more shown: " + TestStart.shown(main), TestStart.shown(main) instanceof HomeMoreLivingWindow);
        View more = TestStart.shown(main).requireView();
        assertEquals("游戏直播", ((SimpleTitleBar) more.findViewById(R.id.mTitleBar)).getCenterTitleTextView().getText().toString());
        TestStart.until(() -> names(more).equals(game));
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        Rect back = TestStart.drawn(((SimpleTitleBar) more.findViewById(R.id.mTitleBar)).getLeftView());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back on the home page: " + TestStart.shown(main), TestStart.shown(main) instanceof HomePageWindow);

        // The banner's link names the beauty nav's sub-nav "女神": its window lists that sub-nav.
        TestStart.tap(TestStart.find(list(main), RoundPressImageView.class, null));
        assertTrue("sub-nav shown: " + TestStart.shown(main), TestStart.shown(main) instanceof HomeLivingSubNavMoreWindow);
        View subNav = TestStart.shown(main).requireView();
        assertEquals("女神", ((TextView) subNav.findViewById(R.id.mTitle)).getText().toString());
        TestStart.until(() -> names(subNav).equals(Arrays.asList("小雅", "糖糖")));
        // Its back button is drawn as large as the more window's (that of the title bar other
        // windows have).
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        Rect subNavBack = TestStart.drawn(subNav.findViewById(R.id.mBackBtn));
        assertEquals(back.width() + "x" + back.height(), subNavBack.width() + "x" + subNavBack.height());
    }

    /** A banner module that comes with no items shows an empty banner without dots. */
    @Test
    public void aBannerWithNoItemsShowsNoDots() {
        TopBanner banner = new TopBanner(RuntimeEnvironment.getApplication());
        banner.setData(new ArrayList<>(), 1006);
        assertEquals(View.GONE, banner.findViewById(R.id.living_banner_radiogroup).getVisibility());
    }
}
