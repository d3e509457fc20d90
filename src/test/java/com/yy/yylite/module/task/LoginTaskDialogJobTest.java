package com.yy.yylite.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.task.hometask.HomeTaskCenter;
import com.yy.yylite.module.task.ui.LoginTaskWhiteDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15, the login task dialog from the program's start: a phone signs in, the task controller asks
 * the task service (the protocol stand-in) for the sign-in status, and the service's login reward for
 * the day shows in the week's login dialog, under a heading of the days logged in a row, all seven
 * days on it; its button leads to the task center on the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LoginTaskDialogJobTest {

    @Test
    public void aDaysFirstLoginShowsItsRewardAndLeadsToTheTaskCenter() {
        MainActivity main = TestStart.fromLauncher();
        TestStart.protocolReady();
        TestStart.signIn("13900000151");

        TestStart.until(() -> ShadowDialog.getLatestDialog() instanceof LoginTaskWhiteDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = TestStart.laidOut(dialog.getWindow().getDecorView(), true);
        // The heading reads the days logged in a row, the first here, above the week's days.
        ViewGroup heading = (ViewGroup) dialog.findViewById(R.id.task_continuity_login_dialog_day).getParent();
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < heading.getChildCount(); i++) {
            read.append(((TextView) heading.getChildAt(i)).getText());
        }
        assertEquals("连续1天登录", read.toString());
        assertTrue(heading.getWidth() > 0
                && TestStart.y(heading, true) <= TestStart.y(dialog.findViewById(R.id.task_continuity_login_dialog_day_layout1), false));
        TextView button = dialog.findViewById(R.id.task_continuity_login_dialog_btn);
        assertEquals("获取更多奖励", button.getText().toString());
        // The week's seven days all show.
        for (int day = 1; day <= 7; day++) {
            assertTrue("day " + day, TestStart.find(shown, TextView.class, "第" + day + "天").getWidth() > 0);
        }

        TestStart.tap(button);
        TestStart.until(() -> TestStart.find(main.getWindow().getDecorView(), HomeTaskCenter.class, null) != null);
        assertTrue(!dialog.isShowing());
        assertNotNull(TestStart.find(main.getWindow().getDecorView(), HomeTaskCenter.class, null));
    }
}
