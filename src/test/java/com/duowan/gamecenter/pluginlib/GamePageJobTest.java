package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cmcm.cmgame.GameView;
import com.yy.appbase.web.WebEnvSettings;
import com.yy.middleware.ad.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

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
    static JavaScriptInterface openPage(MainActivity main) {
        WebEnvSettings settings = WebEnvSettings.obtain();
        settings.url = "https://page.example/game/index.html";
        settings.needRemoveBackWindow = true;
        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(settings, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView());
        return (JavaScriptInterface) page.getJavascriptInterface(DefaultSetting.Companion.getANDROID_JSINTERFACEV2());
    }

    /**
     * The page's answer to its call: the main looper's clock moves on a second at a time, as the game
     * config is asked of the protocol service first.
     */
    private String answer(String callback) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            String script = page.getLastEvaluatedJavascript();
            if (script != null && script.contains("invokeWebMethod('" + callback + "'")) return script;
        }
        throw new AssertionError("the page had no answer");
    }

    /** The activity the program starts next, as the clock moves on a second at a time. */
    static Intent started() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Intent next = TestStart.nextStarted();
            if (next != null) return next;
        }
        throw new AssertionError("nothing was started");
    }

    /**
     * The page lists the games, then opens the game center: it shows the games, a tap opens one,
     * and once the center is left the page is answered (the try is not counted: shorter than the config's try time).
     */
    @Test
    public void aPageListsTheGamesAndOpensOneInTheGameCenter() {
        MainActivity main = TestStart.fromLauncher();
        JavaScriptInterface bridge = openPage(main);
        page = shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView());
        bridge.invoke("ui", "getGameList", "{}", "onGames");
        assertTrue(answer("onGames").contains("Snake"));

        bridge.invoke("ui", "jumpInComeGame", "{}", "onCenter");
        Intent center = started();
        assertEquals(GameCenterActivity.class.getName(), center.getComponent().getClassName());
        ActivityController<GameCenterActivity> controller = Robolectric.buildActivity(GameCenterActivity.class, center).setup();
        LinearLayout rows = (LinearLayout) ((ScrollView) controller.get().<GameView>findViewById(R.id.gameView).getChildAt(0)).getChildAt(0);
        assertEquals(4, rows.getChildCount());
        assertNotNull("a game's icon shows, its default image until it comes", ((ImageView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getDrawable());
        rows.getChildAt(1).performClick();
        Intent game = TestStart.nextStarted();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("https://game-svc.example/h5/snake/index.html", game.getDataString());

        controller.pause().stop().destroy();
        assertTrue(answer("onCenter").contains("\\\"data\\\":0"));
    }
}
