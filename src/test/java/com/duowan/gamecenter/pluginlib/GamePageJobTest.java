package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.appbase.web.WebEnvSettings;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.init.DefaultSetting;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.webservice.window.LiteWebWindow;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** Job 30 from the program's start: an activity page asks for the game list through the bridge (the my page's game row reads the same). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GamePageJobTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page's answer to its call: the main looper's clock moves on a second at a time, as the game
     * config asked of the protocol service first times out (three tries of 5 s).
     */
    private static String answer(ShadowWebView page, String callback) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            String script = page.getLastEvaluatedJavascript();
            if (script != null && script.contains("invokeWebMethod('" + callback + "'")) return script;
        }
        throw new AssertionError("the page had no answer");
    }

    @Test
    public void aPageListsTheGames() {
        MainActivity main = TestStart.fromLauncher();
        WebEnvSettings settings = WebEnvSettings.obtain();
        settings.url = "https://page.example/game/index.html";
        settings.needRemoveBackWindow = true;
        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(settings, null);
        idle();
        ShadowWebView page = shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView());
        JavaScriptInterface bridge = (JavaScriptInterface) page.getJavascriptInterface(DefaultSetting.Companion.getANDROID_JSINTERFACEV2());

        bridge.invoke("ui", "getGameList", "{}", "onGames");
        assertTrue(answer(page, "onGames").contains("Snake"));
    }
}
