package com.yy.yylite.tobemergedwithad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.ad.SplashAdDialog;
import com.yy.yylite.module.homepage.mainui.ui.VideoPlayInterceptor;
import com.yy.yylite.unifyconfig.UnifyConfigRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * Job 29, the splash ad, from a fresh install's start on the ad config server's stand-in: the splash
 * takes the ad config that the app holds as it shows, so the first start, which holds none yet,
 * shows no splash and fetches the config; when the user comes back to the app after the basic
 * config's interval, the splash ad of the fetched config shows through the ad SDK stand-in until
 * its time is up, and the home page plays again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AdJobTest {

    private static SplashAdDialog splash(MainActivity main) {
        return (SplashAdDialog) main.getSupportFragmentManager().findFragmentByTag("SplashAdDialog");
    }

    @Test
    public void theFetchedSplashAdShowsWhenTheUserComesBack() throws Exception {
        MainActivity main = TestStart.fromLauncherOn(TestStart::onAdConfigServer);
        assertNull(splash(main));
        TestStart.protocolReady();
        TestStart.until(() -> UnifyConfigRepository.INSTANCE.getDisplayAdTimeInterval() == 1);

        // A dialog-styled screen that came and went (the app paused, not stopped) does not keep it
        // counted in the foreground once the user leaves.
        TestStart.pausedAndResumed();
        TestStart.awayFor(1100);
        TestStart.until(() -> splash(main) != null && splash(main).isAdded());
        SplashAdDialog dialog = splash(main);
        ViewGroup adContainer = (ViewGroup) ((ViewGroup) dialog.getCustomView()).getChildAt(0);
        assertEquals("Ad 5050112233", ((TextView) adContainer.getChildAt(0)).getText().toString());
        // The configured splash is full screen (type 1, subtype 1): its container keeps no bottom margin.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) adContainer.getLayoutParams()).bottomMargin);
        assertTrue(VideoPlayInterceptor.INSTANCE.getMIsInterceptLiveData().getValue());

        // The GDT splash ends when its time is up, and the home page plays again.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertFalse(dialog.isAdded());
        assertFalse(VideoPlayInterceptor.INSTANCE.getMIsInterceptLiveData().getValue());
    }
}
