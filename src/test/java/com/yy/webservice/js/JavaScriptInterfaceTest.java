package com.yy.webservice.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.yy.yylite.TestStart;
import com.yy.yylite.module.game.CmGameManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bridge's rules: a call to a module nobody handles answers code -1 instead of failing the
 * page; a handler that another part registered with the routed JsService (the game part's, which
 * CmGameManager.init registers) is tried before the bridge's own modules, and its answer is put into
 * the page's script as an escaped string literal; once the page is destroyed, its calls fall through
 * to the bridge's own modules.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

    @Test
    public void registeredHandlersAnswerFirstEscapedAndUnknownModulesFailSoftly() throws Exception {
        Application app = TestStart.router();
        CmGameManager.INSTANCE.init();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = new WebView(app);
        JavaScriptInterface bridge = new JavaScriptInterface(null, page);

        assertEquals(-1, new JSONObject(bridge.invoke("nosuch", "call", "{}", "cb1")).getInt("code"));

        // A game started without its id: the game handler answers the page's callback with an error.
        assertEquals("\"\"", bridge.invoke("ui", "startH5InComeGame", "{}", "cb2"));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("invokeWebMethod('cb2',JSON.parse('{\\\"code\\\":-1,"));

        bridge.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LiteWebView JS invoke : can not find ui module", bridge.invoke("ui", "startH5InComeGame", "{}", "cb3"));
    }
}
