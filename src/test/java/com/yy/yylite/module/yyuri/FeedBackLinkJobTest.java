package com.yy.yylite.module.yyuri;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.yy.feedback.FeedBackMainPageWindow;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import java.time.Duration;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the feedback page over " + TestStart.shown(main), TestStart.shown(main) instanceof FeedBackMainPageWindow);
    }
}
