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
import com.yy.yylite.module.homepage.mainui.ui.VideoPlayInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** Job 29 through GDT: the splash ad of a cached GDT config ends when its time is up, and the home page plays again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GdtSplashAdJobTest {

    @Test
    public void theGdtSplashAdEndsAndLeavesTheHomePage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config_sh_name", Context.MODE_PRIVATE).edit()
                .putString("ad_config_cache_key", "{\"code\":0,\"data\":[{\"typeId\":100,\"adPlatformConfigs\":"
                        + "[{\"category\":1,\"adType\":1,\"adSubType\":1,\"adId\":\"5050112233\"}]}]}").commit();
        MainActivity main = TestStart.fromLauncher();

        SplashAdDialog dialog = (SplashAdDialog) main.getSupportFragmentManager().findFragmentByTag("SplashAdDialog");
        ViewGroup adContainer = (ViewGroup) ((ViewGroup) dialog.getCustomView()).getChildAt(0);
        assertEquals("Ad 5050112233", ((TextView) adContainer.getChildAt(0)).getText().toString());
        assertTrue(VideoPlayInterceptor.INSTANCE.getMIsInterceptLiveData().getValue());

        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertFalse(dialog.isAdded());
        assertFalse(VideoPlayInterceptor.INSTANCE.getMIsInterceptLiveData().getValue());
    }
}
