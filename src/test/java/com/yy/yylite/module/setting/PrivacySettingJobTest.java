/*
 * Drives the privacy settings window from the launched program. It opens the window through the
 * navigation service and turns the personal recommendation switch off. It then opens the camera
 * permission's detail page from the list and checks its texts. Finally it backs out twice and
 * opens the window again to check that the switch reads back as off.
 */
package com.yy.yylite.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.widget.SwitchButton;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.policy.PrivacySettingDetailWindow;
import com.yy.yylite.module.policy.PrivacySettingWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 13, privacy settings from the program's start, opened by the navigation service: the personal
 * recommendation switch is stored and read back when the window opens again; a permission's row
 * opens its detail page, which tells why the permission is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class PrivacySettingJobTest {

    /**
     * Idling the main looper lets the window change posted by the navigation call land before the
     * assertion. Any other window shown fails the test here.
     */
    private static View openPrivacySetting(MainActivity main) {
        RouterServiceManager.INSTANCE.getNavigationService().gotoPrivacySetting();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("privacy settings shown: " + TestStart.shown(main), TestStart.shown(main) instanceof PrivacySettingWindow);
        return TestStart.shown(main).requireView();
    }

    @Test
    public void theRecommendSwitchIsReadBackAndARowOpensItsDetail() {
        MainActivity main = TestStart.fromLauncher();
        View window = openPrivacySetting(main);
        SwitchButton recommend = window.findViewById(R.id.personal_recommend_switch);
        // On the first open the switch is expected on. The tap below turns it off, which the final
        // assertion reads back.
        assertTrue("on until the user turns it off", recommend.isChecked());
        TestStart.tap(recommend);

        RecyclerView rows = window.findViewById(R.id.rv_privacy_setting);
        // The list is measured and laid out by hand at 1080x1920 so that its rows exist as views
        // and the camera row can be found by its text.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        TestStart.tap(TestStart.find(rows, TextView.class, "相机权限"));
        assertTrue("detail shown: " + TestStart.shown(main), TestStart.shown(main) instanceof PrivacySettingDetailWindow);
        View detail = TestStart.shown(main).requireView();
        assertEquals(Manifest.permission.CAMERA, ((PrivacySettingDetailWindow) TestStart.shown(main)).getPermissionType());
        assertEquals("为什么要开启相机权限?", ((TextView) detail.findViewById(R.id.tv_privacy_why)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_privacy_reason)).getText().toString().contains("修改头像"));

        // The first back leaves the detail page and the second leaves the privacy window. Idling
        // then settles both before the window is opened again.
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchButton again = openPrivacySetting(main).findViewById(R.id.personal_recommend_switch);
        assertFalse("read back off", again.isChecked());
    }
}
