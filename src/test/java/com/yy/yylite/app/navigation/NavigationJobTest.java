package com.yy.yylite.app.navigation;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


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
 * activity's navigation host, and back returns to the home page.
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

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back on the home page: " + TestStart.shown(main), TestStart.shown(main) instanceof HomePageWindow);
    }
}
