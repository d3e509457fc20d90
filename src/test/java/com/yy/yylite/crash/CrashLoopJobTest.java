package com.yy.yylite.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yy.yylite.LaunchActivity;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2, the crash-loop guard, from the program's start: once the policy is confirmed the start
 * sets the crash reporter going, whose callback records each crash; after three crashes before the
 * main activity comes up, the next start skips the policy and permission checks, goes straight on
 * to the main activity, and that shows the safe-mode notice in place of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class CrashLoopJobTest {

    @Test
    public void afterThreeCrashesTheNextStartGoesStraightOnToTheSafeModeNotice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.mBtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), TestStart.nextStarted().getComponent().getClassName());

        // Three crashes before the main activity shows, each caught by the handler the start installed.
        Thread main = Looper.getMainLooper().getThread();
        for (int i = 0; i < 3; i++) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException("crash " + i));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The guarded start routes from onCreate and finishes there.
        LaunchActivity next = Robolectric.buildActivity(LaunchActivity.class).create().get();
        assertSame("no policy dialog on the guarded start", policy, ShadowDialog.getLatestDialog());
        assertTrue(next.isFinishing());
        Intent route = TestStart.nextStarted();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());

        MainActivity shown = Robolectric.buildActivity(MainActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView message = notice.findViewById(com.yy.lite.framework.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("追看视频异常，暂时无法打开"));
        assertNull("the app's windows stay closed", shown.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }
}
