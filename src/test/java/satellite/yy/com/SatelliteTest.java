package satellite.yy.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import satellite.yy.com.data.EventTypes;
import satellite.yy.com.data.TrackEvent;
import satellite.yy.com.device.TrackEventListener;
import satellite.yy.com.lifecycle.SatelliteAppInfo;

/** Job 31: page and click tracking reaches the host's track listener. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteTest {
    static final List<TrackEvent> EVENTS = new ArrayList<>();

    static class AppInfo implements SatelliteAppInfo {
        final Application app = RuntimeEnvironment.getApplication();

        @Override public String getAppId() { return "yylite"; }
        @Override public String getAppVer() { return "5.9.3"; }
        @Override public long getAppUserId() { return 42L; }
        @Override public String getAppDeviceId() { return "dev"; }
        @Override public TrackEventListener reportData() { return EVENTS::add; }
        @Override public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks cb) {
            app.registerActivityLifecycleCallbacks(cb);
        }
        @Override public Context getApplicationContext() { return app; }
    }

    @Test
    public void pagesAndClicksAreTrackedInOrder() {
        EVENTS.clear();
        Satellite.init(new AppInfo(), 0, 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        Satellite.trackView(view, null);

        List<Integer> types = new ArrayList<>();
        for (TrackEvent e : EVENTS) {
            types.add(e.getTraceType());
        }
        assertTrue(types.toString(), types.contains(EventTypes.ACTIVITY_ENTER));
        TrackEvent click = EVENTS.get(EVENTS.size() - 1);
        assertEquals(EventTypes.VIEW_CLICK, click.getTraceType());
        Map<?, ?> map = click.toMap();
        assertEquals(Activity.class.getCanonicalName(), map.get("pageid"));
        assertEquals("42", map.get("userid"));
        for (int i = 1; i < EVENTS.size(); i++) {
            assertEquals(EVENTS.get(i - 1).getSeqNo() + 1, EVENTS.get(i).getSeqNo());
        }
    }
}
