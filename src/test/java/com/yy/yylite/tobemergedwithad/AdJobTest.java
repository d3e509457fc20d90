package com.yy.yylite.tobemergedwithad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.middleware.ad.kinds.splash.SplashAdConfig;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.TeenagerModeStandIn;
import com.yy.yylite.TestStart;
import com.yy.yylite.tobemergedwithad.splash.MiddleWareSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 29: the splash ad is fetched from the ad config and shown through the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

    /** The ad config an earlier start fetched and cached: the splash position served by TT. */
    private static final String CACHED_CONFIG = "{\"code\":0,\"data\":[{\"typeId\":100,\"isDisplayLabel\":true,"
            + "\"adPlatformConfigs\":[{\"category\":2,\"adType\":1,\"adSubType\":1,\"adId\":\"887000001\",\"weight\":1,\"sort\":1}]}]}";

    private final TeenagerModeStandIn teenager = new TeenagerModeStandIn();

    @Before
    public void setUp() {
        // The start's providers and ARouter init: the ad service is found by its route (/ad/AdService).
        Application app = TestStart.router();
        app.getSharedPreferences("ad_config_sh_name", Context.MODE_PRIVATE).edit()
                .putString("ad_config_cache_key", CACHED_CONFIG).commit();
        RouterServiceManager.INSTANCE.registerService("/app/TeenagerModeService", teenager);
    }

    private static class Splash extends MiddleWareSplashAd {
        final List<String> events = new ArrayList<>();
        SplashAdConfig config;

        Splash(FrameLayout container) {
            super(container);
        }

        @Override public void onSplashAdConfig(SplashAdConfig adConfig, boolean isFullScreen) { config = adConfig; }
        @Override public void onSplashAdNotComplete() { events.add("notComplete"); }
        @Override public void onSplashAdUnknownError() { events.add("unknownError"); }
        @Override public void onSplashAutoFinish() { events.add("autoFinish"); }
        @Override public void onSplashClick(SplashAdConfig adConfig) { events.add("click"); }
        @Override public void onSplashExposure(SplashAdConfig adConfig) { events.add("exposure"); }
        @Override public void onSplashPresent() { events.add("present"); }
    }

    private FrameLayout container() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void splashAdIsShownInTheContainer() {
        FrameLayout container = container();
        Splash splash = new Splash(container);

        splash.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("887000001", splash.config.getAdId());
        assertEquals(1, container.getChildCount());
        assertEquals("Ad 887000001", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("[present, exposure]", splash.events.toString());

        container.getChildAt(0).performClick();
        assertEquals("[present, exposure, click]", splash.events.toString());
    }

    @Test
    public void teenagerModeShowsNoAd() {
        teenager.inCache = true;
        FrameLayout container = container();
        Splash splash = new Splash(container);

        splash.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(splash.config);
        assertEquals(0, container.getChildCount());
        assertTrue(splash.events.isEmpty());
    }
}
