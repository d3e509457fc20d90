package com.yy.yylite.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A report's required reason (job 16): an empty reason or one over 200 characters is refused with
 * its notice, and the report page stays for another try; a report's added option shows once
 * however often its reason page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ReportReasonTest {

    private static String submit(View page, String reason) {
        ((EditText) page.findViewById(R.id.report_submit_edit)).setText(reason);
        page.findViewById(R.id.report_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anEmptyOrTooLongReasonIsRefused() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        // A report with an added option shows its checkbox row once, however often its reason page opens.
        RouterServiceManager.INSTANCE.getNavigationService().gotoReport(10L, 20L, new AdditionalCheckBoxItem("同时拉黑", null));
        shadowOf(Looper.getMainLooper()).idle();
        View withOption = TestStart.shown(main).requireView();
        ListView kinds = withOption.findViewById(R.id.report_type_list_view);
        kinds.performItemClick(null, 0, 0);
        ((SimpleTitleBar) withOption.findViewById(R.id.user_report_title_bar)).getLeftView().performClick();
        kinds.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) withOption.findViewById(R.id.report_additional_area)).getChildCount());

        RouterServiceManager.INSTANCE.getNavigationService().gotoReport(10L, 20L);
        shadowOf(Looper.getMainLooper()).idle();
        View page = TestStart.shown(main).requireView();
        ((ListView) page.findViewById(R.id.report_type_list_view)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_report_submit_desc_null), submit(page, ""));
        // the submit button drops a second tap within 250 ms of real time
        TestStart.realTimePassed(System.currentTimeMillis(), 250);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_report_submit_desc_nums_limit),
                submit(page, new String(new char[201]).replace('\0', 'x')));
        assertTrue(page.findViewById(R.id.report_submit_edit).isShown());
        // the refused reason stays in its field to be mended
        assertEquals(201, ((EditText) page.findViewById(R.id.report_submit_edit)).getText().length());
        // The reason's field and its submit show on the page, the submit with its word.
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        View edit = page.findViewById(R.id.report_submit_edit);
        TextView submit = page.findViewById(R.id.report_submit_btn);
        assertTrue("edit at " + TestStart.y(edit, false) + ", submit at " + TestStart.y(submit, false), edit.getHeight() > 0
                && TestStart.y(edit, true) <= TestStart.y(submit, false) && TestStart.y(submit, true) <= 1920);
        assertEquals("提交", submit.getText().toString());
    }
}
