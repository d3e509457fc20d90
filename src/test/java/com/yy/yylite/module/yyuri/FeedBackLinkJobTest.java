package com.yy.yylite.module.yyuri;

import android.content.Intent;
import android.net.Uri;

import com.yy.feedback.FeedBackMainPageWindow;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 3: the feedback link that opens the launcher is carried on to the main activity, and once the
 * start has finished the routed uri service opens the navigation service's feedback page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class FeedBackLinkJobTest {

    @Test
    public void theFeedbackLinkOpensTheFeedbackPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yylitemobile://Common/FeedBack"));
        MainActivity main = TestStart.fromLauncher(link);
        // The start finishes in stages; a user still signing in is waited for up to 4 s.
        TestStart.until(() -> TestStart.shown(main) instanceof FeedBackMainPageWindow);
    }
}
