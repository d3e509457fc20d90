package com.yy.yylite.app.navigation;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.ui.HomePageWindow;
import com.yy.yylite.module.setting.SettingWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 4: from the program's start, the navigation service opens a window by its route on the main
 * activity's navigation host (its title bar at the top, its content below), and back returns to
 * the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class NavigationJobTest {

    @Test
    public void settingsOpenOverTheHomePageAndBackReturns() {
        MainActivity main = TestStart.fromLauncher();
        assertTrue(TestStart.shown(main) instanceof HomePageWindow);

        RouterServiceManager.INSTANCE.getNavigationService().gotoSetting();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("settings shown: " + TestStart.shown(main), TestStart.shown(main) instanceof SettingWindow);
        // Drawn as the screen shows it: the title bar at the top with a title bar's height, the
        // settings' rows below it.
        View screen = TestStart.laidOut(main.getWindow().getDecorView(), false);
        SimpleTitleBar bar = TestStart.find(screen, SimpleTitleBar.class, null);
        assertTrue("title bar at " + TestStart.y(bar, false) + ".." + TestStart.y(bar, true), TestStart.y(bar, true) < 200);
        TextView row = TestStart.find(screen, TextView.class, "推送通知");
        assertTrue("the first row at " + TestStart.y(row, false), TestStart.y(row, false) >= TestStart.y(bar, true) && TestStart.y(row, true) < 400);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back on the home page: " + TestStart.shown(main), TestStart.shown(main) instanceof HomePageWindow);
    }
}
