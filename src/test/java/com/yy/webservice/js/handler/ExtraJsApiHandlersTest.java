package com.yy.webservice.js.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.a.f;
import com.yy.appbase.service.js.IJsApiHandler;
import com.yy.appbase.service.js.IJsService;
import com.yy.base.env.RuntimeContext;
import com.yy.router.RouterServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's bridge call answered by a handler that another part registered with the routed
 * JsService ("/webservice/JsService"), as the bridge tries those handlers before its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraJsApiHandlersTest {

    @Test
    public void aRegisteredHandlerAnswersThePageAndTheRestFallThrough() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        f.aj();
        f.al();
        f.ah(app);

        List<String> replies = new ArrayList<>();
        IJsCallBack pageCallback = (callBackId, result) -> replies.add(callBackId + "=" + result);

        IJsService jsService = RouterServiceManager.INSTANCE.getJsService();
        // A game part's handler: answers "game.score" at once and again later through the callback.
        jsService.registerJsApiHandlerFactory(callBack -> (IJsApiHandler) (module, name, parameters, callback) -> {
            if (!"game".equals(module) || !"score".equals(name)) {
                return null;
            }
            callBack.callback(callback, "{\"score\":10}");
            return "{\"code\":0}";
        });
        shadowOf(Looper.getMainLooper()).idle();

        ExtraJsApiHandlers handlers = new ExtraJsApiHandlers(pageCallback);
        assertEquals("{\"code\":0}", handlers.invoke("game", "score", "{}", "cb1"));
        assertEquals("cb1={\"score\":10}", replies.get(0));

        // A call no extra handler knows answers null, so the bridge's own module handlers take it.
        assertNull(handlers.invoke("data", "getUid", "{}", "cb2"));

        handlers.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(handlers.invoke("game", "score", "{}", "cb3"));
    }
}
