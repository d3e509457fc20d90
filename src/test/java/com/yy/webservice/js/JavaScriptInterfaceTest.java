package com.yy.webservice.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.gamecenter.pluginlib.GamePageJobTest;
import com.yy.webservice.window.LiteWebWindow;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The bridge's rules on a page that the navigation service opens after the program's start: a call
 * to a module nobody handles answers code -1 instead of failing the page; a handler that another
 * part registered with the routed JsService (the game part's, which CmGameManager registers at the
 * start) is tried before the bridge's own modules, and its answer is put into the page's script as
 * an escaped string literal; once the page is closed, its calls fall through to the bridge's own
 * modules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class JavaScriptInterfaceTest {

    @Test
    public void registeredHandlersAnswerFirstEscapedAndUnknownModulesFailSoftly() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        JavaScriptInterface bridge = GamePageJobTest.openPage(main);
        ShadowWebView page = shadowOf(((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView());

        assertEquals(-1, new JSONObject(bridge.invoke("nosuch", "call", "{}", "cb1")).getInt("code"));

        // A game started without its id: the game handler answers the page's callback with an error.
        assertEquals("\"\"", bridge.invoke("ui", "startH5InComeGame", "{}", "cb2"));
        shadowOf(Looper.getMainLooper()).idle();
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("invokeWebMethod('cb2',JSON.parse('{\\\"code\\\":-1,"));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TestStart.shown(main) instanceof LiteWebWindow);
        assertEquals("LiteWebView JS invoke : can not find ui module", bridge.invoke("ui", "startH5InComeGame", "{}", "cb3"));
    }
}
