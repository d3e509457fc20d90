package com.yy.yylite.tobemergedwithad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.ad.SplashAdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** Job 29: at start the splash ad of the cached ad config is shown through the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AdJobTest {

    /** The ad config an earlier start fetched and cached: the splash position served by TT. */
    private static final String CACHED_CONFIG = "{\"code\":0,\"data\":[{\"typeId\":100,\"isDisplayLabel\":true,"
            + "\"adPlatformConfigs\":[{\"category\":2,\"adType\":1,\"adSubType\":1,\"adId\":\"887000001\",\"weight\":1,\"sort\":1}]}]}";

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config_sh_name", Context.MODE_PRIVATE).edit()
                .putString("ad_config_cache_key", CACHED_CONFIG).commit();
    }

    @Test
    public void startShowsTheSplashAdUntilItsTimeIsUp() {
        MainActivity main = TestStart.fromLauncher();

        SplashAdDialog dialog = (SplashAdDialog) main.getSupportFragmentManager().findFragmentByTag("SplashAdDialog");
        assertTrue(dialog.isAdded());
        ViewGroup adContainer = (ViewGroup) ((ViewGroup) dialog.getCustomView()).getChildAt(0);
        assertEquals("Ad 887000001", ((TextView) adContainer.getChildAt(0)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertFalse(dialog.isAdded());
    }
}
