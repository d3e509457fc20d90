package com.yy.yylite.module.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.profile.ui.FansJobTest;
import com.yy.yylite.module.report.ui.ReportWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16: from the program's start, the 举报 of a followed anchor's profile menu (the profile as
 * FansJobTest opens it) opens the report window; a reason kind is picked, a reason written and
 * submitted; the screen shot taken when the window opened goes to the upload server (the order server's stand-in), the report to the report service
 * (the protocol's stand-in), whose answer shows the window's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ReportJobTest {

    @Test
    public void aReasonIsReportedAndItsResultShown() throws Exception {
        MainActivity main = TestStart.fromLauncherOn(() -> {
            TestStart.envSettled();
            TestStart.orderServer();
        });
        TestStart.tap(FansJobTest.followedProfile(main).findViewById(R.id.iv_more));
        TestStart.tap(TestStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "举报"));
        TestStart.until(() -> TestStart.shown(main) instanceof ReportWindow);
        View page = TestStart.shown(main).requireView();
        assertTrue("the report window on its own background", TestStart.opaque(page));

        ListView kinds = page.findViewById(R.id.report_type_list_view);
        assertTrue(kinds.getAdapter().getCount() > 2);
        kinds.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.report_submit_edit)).setText("他在直播间里发广告链接");
        page.findViewById(R.id.report_submit_btn).performClick();

        TestStart.until(() -> TestStart.find(page, TextView.class, "举报已提交") != null);
    }
}
