package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.yy.appbase.web.WebEnvSettings;
import com.yy.middleware.ad.kinds.game.ui.GameCenterActivity;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.init.DefaultSetting;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.webservice.window.LiteWebWindow;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Job 30 from the program's start: an activity page, opened by the navigation service, asks the
 * game part through the bridge (the game handler CmGameManager registers at start) for the game
 * list and the game center (PluginLaunchJobTest: the game center plugin).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GamePageJobTest {

    private ShadowWebView page;

    /** An activity page opened by the navigation service over the home page: its bridge. */
    public static JavaScriptInterface openPage(MainActivity main) {
        WebEnvSettings settings = WebEnvSettings.obtain();
        settings.url = "https://page.example/game/index.html";
        settings.needRemoveBackWindow = true;
        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(settings, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView());
        return (JavaScriptInterface) page.getJavascriptInterface(DefaultSetting.Companion.getANDROID_JSINTERFACEV2());
    }

    /**
     * The page's answer to its call, as the main looper's clock moves on a second at a time (the game
     * config is asked of the protocol service first).
     */
    private String answer(String callback) {
        TestStart.until(() -> page.getLastEvaluatedJavascript() != null
                && page.getLastEvaluatedJavascript().contains("invokeWebMethod('" + callback + "'"), Duration.ofSeconds(1), Duration.ofSeconds(10));
        return page.getLastEvaluatedJavascript();
    }

    /** The activity the program starts next, as the main looper's clock moves on a second at a time. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        TestStart.until(() -> (next[0] = TestStart.nextStarted()) != null, Duration.ofSeconds(1), Duration.ofSeconds(10));
        return next[0];
    }

    /**
     * The page lists the games, then opens the game center; once the center is left the page is
     * answered (the try is not counted: shorter than the config's try time).
     */
    @Test
    public void aPageListsTheGamesAndOpensTheGameCenter() {
        MainActivity main = TestStart.fromLauncher();
        JavaScriptInterface bridge = openPage(main);
        page = shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView());
        bridge.invoke("ui", "getGameList", "{}", "onGames");
        assertTrue(answer("onGames").contains("Snake"));

        bridge.invoke("ui", "jumpInComeGame", "{}", "onCenter");
        Intent center = started();
        assertEquals(GameCenterActivity.class.getName(), center.getComponent().getClassName());
        Robolectric.buildActivity(GameCenterActivity.class, center).setup().pause().stop().destroy();
        assertTrue(answer("onCenter").contains("\\\"data\\\":0"));
    }
}
