/*
 * Drives the navigation service from a launched main activity. open hands each url to
 * gotoWebViewWindow and idles the main looper so the window is in place before the next step.
 * webUrl reads the url that the shown web window's view last loaded. The test then presses back
 * twice and checks what remains beneath.
 */
package com.yy.yylite.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.appbase.web.WebEnvSettings;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.window.LiteWebWindow;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.ui.HomePageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The navigation service's rule for web windows: a second open of the same host and path replaces
 * the first (query aside), and another path is added over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class WebWindowSameUrlTest {

    @Test
    public void aSecondOpenOfTheSameHostAndPathReplacesTheFirst() {
        MainActivity main = TestStart.fromLauncher();
        open("https://page.example/act/index.html?from=banner");
        // Same host and path as the banner open, so this window takes its place.
        open("https://page.example/act/index.html?from=push");
        open("https://page.example/act/rules.html");
        // Three opens leave two windows: index with from=push, with rules above it.
        assertEquals("https://page.example/act/rules.html", webUrl(main));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // One back uncovers the replacing window, not the banner one.
        assertEquals("https://page.example/act/index.html?from=push", webUrl(main));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A second back reaches home, so only one index window was kept.
        assertTrue("back on the home page: " + TestStart.shown(main), TestStart.shown(main) instanceof HomePageWindow);
    }

    private static void open(String url) {
        WebEnvSettings settings = WebEnvSettings.obtain();
        settings.url = url;
        settings.needRemoveBackWindow = true;
        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(settings, null);
        // Idling runs the posted window change, so the next open or read sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String webUrl(MainActivity main) {
        // Throws ClassCastException if a non-web window is on top.
        return shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView()).getLastLoadedUrl();
    }
}
