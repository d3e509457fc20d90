/*
 * Sends notifications through the shared NotificationCenter to a WebDispatcher whose script sink
 * is a plain list, then parses the JSON inside each script the page would run. Subscribe results,
 * follow and unfollow alike, become onBridgeEvent calls through invokeWebMethod, while web pushes
 * go to window.appEventPush; after unRegister, a further notification adds no script. setUp sets
 * RuntimeContext's application context and calls initRegister before any notification is sent.
 */
package com.yy.webservice.js.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs;
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.web.event.NotifyWebViewEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's events that a web page hears through its WebDispatcher, as the page's script receives them. */
@RunWith(RobolectricTestRunner.class)
public class WebDispatcherTest {

    /**
     * Scripts arrive in the order of the notifications, so index n belongs to the n-th event sent.
     */
    private final List<String> scripts = new ArrayList<>();
    private WebDispatcher dispatcher;

    @Before
    public void setUp() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        // The sink is a method reference, so scripts are collected as strings instead of being run
        // in a web view.
        dispatcher = new WebDispatcher(scripts::add);
        dispatcher.initRegister();
    }

    /** The JSON argument of the page's invokeWebMethod('onBridgeEvent', {...}) call. */
    private static JSONObject bridgeEvent(String script) throws Exception {
        // The JSON sits between this prefix and ")}catch"; a script without the prefix fails the
        // assertion with the script as its message.
        String prefix = "window.YYApiCore.invokeWebMethod('onBridgeEvent',";
        int start = script.indexOf(prefix);
        assertTrue(script, start >= 0);
        // Searching from start picks the ")}catch" that closes this call, not one earlier in the
        // script.
        int end = script.indexOf(")}catch", start);
        return new JSONObject(script.substring(start + prefix.length(), end));
    }

    @Test
    public void followResultsAndPushesReachThePageUntilItUnregisters() throws Exception {
        // The script is read right after sendNotification returns, so delivery has to happen
        // within that call.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(NotificationIdDef.SUBSCRIBE,
                new SubscribeResultEventArgs(42L, true, "")));
        JSONObject follow = bridgeEvent(scripts.get(0));
        assertEquals("FollowEvent", follow.getString("type"));
        assertTrue(follow.getBoolean("isSuccess"));
        assertEquals(42L, follow.getLong("uid"));

        // An unfollow travels under the same id and is told apart by its body.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(NotificationIdDef.SUBSCRIBE,
                new UnSubscribeResultEventArgs(7L, false)));
        // Both results share the SUBSCRIBE id; only the body's type, UnFollowEvent here, tells
        // them apart.
        JSONObject unfollow = bridgeEvent(scripts.get(1));
        assertEquals("UnFollowEvent", unfollow.getString("type"));
        assertEquals(false, unfollow.getBoolean("isSuccess"));

        // Pushes use their own page function and keep their data encoded.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.NOTIFY_WEB_PUSH_EVENT,
                new NotifyWebViewEvent("taskDone", "{\"id\":3}")));
        String push = scripts.get(2);
        assertTrue(push, push.contains("window.appEventPush("));
        // Push scripts end with ") }catch", with a space, unlike bridge events, and their data
        // stays an encoded string rather than a nested object.
        JSONObject pushed = new JSONObject(push.substring(push.indexOf('(') + 1, push.indexOf(") }catch")));
        assertEquals("taskDone", pushed.getString("type"));
        assertEquals("{\"id\":3}", pushed.getString("data"));

        dispatcher.unRegister();
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(NotificationIdDef.SUBSCRIBE,
                new SubscribeResultEventArgs(42L, true, "")));
        // After unRegister the same follow notification adds nothing, so the three earlier scripts
        // are all there is.
        assertEquals(3, scripts.size());
    }
}
