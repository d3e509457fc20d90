package com.yy.webservice.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.a.f;
import com.yy.appbase.service.js.IJsApiHandler;
import com.yy.base.env.RuntimeContext;
import com.yy.router.RouterServiceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bridge's rules: a call to a module nobody handles answers code -1 instead of failing the
 * page, and an answer is put into the page's script as an escaped string literal, so quotes and
 * line breaks in it can't end the literal.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

    @Test
    public void unknownModulesFailSoftlyAndAnswersAreEscaped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        f.aj();
        f.al();
        f.ah(app);
        RouterServiceManager.INSTANCE.getJsService().registerJsApiHandlerFactory(callBack -> (IJsApiHandler) (module, name, parameters, callback) -> {
            if (!"quiz".equals(module)) {
                return null;
            }
            callBack.callback(callback, "it's\n\"done\"");
            return "{\"code\":0}";
        });
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = new WebView(app);
        JavaScriptInterface bridge = new JavaScriptInterface(null, page);

        assertEquals(-1, new JSONObject(bridge.invoke("nosuch", "call", "{}", "cb1")).getInt("code"));

        bridge.invoke("quiz", "answer", "{}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("invokeWebMethod('cb2',JSON.parse('it\\'s\\n\\\"done\\\"'))"));
    }
}
