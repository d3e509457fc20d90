package com.yy.yylite.tobemergedwithad;

import static org.junit.Assert.assertNull;

import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel;
import com.yy.yylite.unifyconfig.UnifyConfigRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The splash ad's rule: in teenager mode (its password kept) no splash ad shows, though the ad
 * config server's stand-in configures one: not when the user comes back to the app after the basic
 * config's interval, when the splash of the fetched config shows otherwise (AdJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SplashAdTeenagerModeTest {

    @Test
    public void teenagerModeShowsNoSplashAd() throws Exception {
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit()
                .putString(TeenagerModeViewModel.TEENAGER_MODE_PSW, "1234").commit();
        MainActivity main = TestStart.fromLauncherOn(TestStart::onAdConfigServer);
        TestStart.protocolReady();
        TestStart.until(() -> UnifyConfigRepository.INSTANCE.getDisplayAdTimeInterval() == 1);

        TestStart.awayFor(1100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SplashAdDialog"));
    }
}
