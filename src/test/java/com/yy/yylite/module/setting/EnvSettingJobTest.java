package com.yy.yylite.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.yy.appbase.ui.widget.SwitchButton;
import com.yy.base.log.KLogImpl;
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.ui.HomePageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 13, env settings from the program's start, opened by the navigation service (the settings
 * window's row for it shows only in a test build): a switch changes what its reader gives; and the
 * rule under the window: a release build (as the start's env task sets it up) keeps the app on the
 * product servers, whatever server env the window picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class EnvSettingJobTest {

    private static View openEnvSetting(MainActivity main) {
        RouterServiceManager.INSTANCE.getNavigationService().gotoEnvSettings();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("env settings shown: " + TestStart.shown(main), TestStart.shown(main) instanceof EnvSettingWindow);
        return TestStart.shown(main).requireView();
    }

    @Test
    public void aSwitchReachesItsReaderAndTheServersStayProduct() {
        MainActivity main = TestStart.fromLauncher();
        TestStart.envSettled();
        String update = UriProvider.CHECK_FOR_UPDATE;
        View window = openEnvSetting(main);
        SwitchButton encrypt = window.findViewById(R.id.logEncryptSwitch).findViewById(R.id.setting_switch);
        assertTrue(encrypt.isChecked());
        TestStart.tap(encrypt);
        assertFalse("the logger's next config goes without the key", KLogImpl.Companion.isLogEncryptEnable());

        window.findViewById(R.id.rb_uri_setting_test).performClick();
        main.onBackPressed(); // leaving the window applies its choices
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestStart.shown(main) instanceof HomePageWindow);
        assertEquals(EnvUriSetting.Product, EnvUriSetting.getUriSetting());
        assertEquals(update, UriProvider.CHECK_FOR_UPDATE);
        // The product's short-video reports go to the path the test server's take.
        assertEquals("http://sv-recommend-report.site.example/event/speed", UriProvider.REPORT_SHORT_VIDEO_URL);
    }
}
