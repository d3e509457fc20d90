package com.yy.yylite.app.navigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.yy.router.RouterServiceManager;
import com.yy.yylite.LaunchActivity;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.ui.HomePageWindow;
import com.yy.yylite.module.setting.SettingWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 4: from the program's start, the navigation service opens a window by its route on the main
 * activity's navigation host, and back returns to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class NavigationJobTest {

    @Test
    public void settingsOpenOverTheHomePageAndBackReturns() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomePageWindow);

        RouterServiceManager.INSTANCE.getNavigationService().gotoSetting();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("settings shown: " + shown(main), shown(main) instanceof SettingWindow);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back on the home page: " + shown(main), shown(main) instanceof HomePageWindow);
    }

    private static Fragment shown(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
