package tv.athena.live.streamaudience.audience;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.yylive.YYLiveKitInitializer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.services.Service;

/**
 * Job 34's error path through the audience kit that the program's start sets up: joining a channel
 * makes the audience manager query its streams and announce its live info; when the CDN player
 * cannot play the line it is given, the LivePlayer made from that info fails and tells its listener
 * the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AudiencePlayTest {
    /** A channel of the stream service whose viewer lines have a url of a scheme no player takes. */
    private static final String BROKEN_SID = "87814666";

    private final AtomicReference<Set<LiveInfo>> added = new AtomicReference<>();
    private final List<String> states = new CopyOnWriteArrayList<>();
    private AudienceEventHandler handler;
    private LivePlayer player;

    @Before
    public void setUp() {
        // The program's start sets the audience kit up once the protocol stack is: the engine, the
        // protocol SDK and the media engine.
        TestStart.fromLauncher();
        TestStart.protocolReady();
        TestStart.until(YYLiveKitInitializer.instance::isMediaTransSdkInstalled);
        assertTrue(Service.isServiceReady());
        // Only didAddLiveInfoSet matters here; the other events are not looked at.
        handler = (AudienceEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{AudienceEventHandler.class}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return objectMethod(proxy, method, args);
                }
                if (method.getName().equals("didAddLiveInfoSet")) {
                    @SuppressWarnings("unchecked") Set<LiveInfo> fresh = (Set<LiveInfo>) args[0];
                    added.set(fresh);
                }
                return method.getReturnType() == boolean.class ? false : null;
            });
        AudienceManager.getInstance().addEventHandler(handler);
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
        AudienceManager.getInstance().removeEventHandler(handler);
        AudienceManager.getInstance().setNeedMixture(true);
        YLKLive.getInstance().leave();
        idle(Duration.ofMillis(10));
    }

    private static Object objectMethod(Object proxy, java.lang.reflect.Method method, Object[] args) {
        switch (method.getName()) {
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                return "recorder@" + System.identityHashCode(proxy);
        }
    }

    private static void idle(Duration step) {
        shadowOf(Looper.getMainLooper()).idleFor(step);
    }

    private ILivePlayer.PlayStateListener recorder() {
        return (ILivePlayer.PlayStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ILivePlayer.PlayStateListener.class}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return objectMethod(proxy, method, args);
                }
                switch (method.getName()) {
                    case "onStart":
                    case "onPlaying":
                    case "onStop":
                        states.add(method.getName());
                        break;
                    case "onPlayFail":
                        states.add("onPlayFail " + ((CdnPlayFailEvent) args[3]).getCode());
                        break;
                    default:
                        break;
                }
                return null;
            });
    }

    /**
     * A channel whose viewer line the player cannot fetch: the CDN player reports the player's
     * error as a play failure, which reaches the listener with its code.
     */
    @Test
    public void playFailureReachesListenerWithItsCode() throws InterruptedException {
        YLKLive.getInstance().join(42L, BROKEN_SID, BROKEN_SID);
        TestStart.until(() -> added.get() != null, Duration.ofMillis(50), Duration.ofSeconds(10));
        player = new LivePlayer(added.get());
        player.setPlayerEventHandler(recorder());
        assertNotNull(player.createMediaView(RuntimeEnvironment.getApplication()));

        player.startPlayWithCallback(ILivePlayer.PlayOption.ALL, true);

        TestStart.until(() -> player.getPlayState() == ILivePlayer.PlayState.PlayFail, Duration.ofMillis(50), Duration.ofSeconds(10));
        assertTrue(states.toString(), states.contains("onPlayFail 1001"));
    }
}
