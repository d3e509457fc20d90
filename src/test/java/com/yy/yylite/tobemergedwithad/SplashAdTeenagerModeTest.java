package com.yy.yylite.tobemergedwithad;

import static org.junit.Assert.assertNull;

import android.content.Context;

import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The splash ad's rule: in teenager mode (its password kept) the start shows no splash ad, though one is configured. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SplashAdTeenagerModeTest {

    @Test
    public void teenagerModeStartsWithoutTheSplashAd() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config_sh_name", Context.MODE_PRIVATE).edit()
                .putString("ad_config_cache_key", "{\"data\":[{\"typeId\":100,\"adPlatformConfigs\":"
                        + "[{\"category\":2,\"adType\":1,\"adId\":\"887000001\"}]}]}").commit();
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit()
                .putString(TeenagerModeViewModel.TEENAGER_MODE_PSW, "1234").commit();

        assertNull(TestStart.fromLauncher().getSupportFragmentManager().findFragmentByTag("SplashAdDialog"));
    }
}
