package com.yy.yylite.module.yyuri;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.yy.webservice.window.LiteWebDialog;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 3: a link that opens the launcher (a yylitemobile:// uri) is carried on to the main
 * activity, and once the start has finished the routed uri service opens the screen it names:
 * here a web page, which the navigation service shows as a panel over the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class DeepLinkJobTest {

    @Test
    public void aWebLinkFromTheLauncherOpensItsPage() {
        String page = "https://page.example/act/index.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yylitemobile://Web/Features/1/Url/" + Uri.encode(page)));
        MainActivity main = TestStart.fromLauncher(link);
        // The start finishes in stages; a user still signing in is waited for up to 4 s.
        TestStart.until(() -> TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog") != null);
        LiteWebDialog web = (LiteWebDialog) TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog");
        assertEquals(page, web.getCurrentWebViewUrl());
    }
}
