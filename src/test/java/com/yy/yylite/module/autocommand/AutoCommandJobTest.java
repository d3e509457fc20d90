package com.yy.yylite.module.autocommand;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.yy.webservice.window.LiteWebDialog;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yyproto.api.TaskServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 3's auto command from the program's start: once the start has finished and the service is
 * connected, the home page asks the task service (the protocol stand-in) for the auto command's
 * frequency config; after its first delay, while the home page shows, it asks for the command and
 * opens the page of its link over the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AutoCommandJobTest {

    @Test
    public void theTaskServicesCommandOpensItsPageOverTheHomePage() throws Exception {
        String page = "https://page.example/act/auto.html";
        TaskServiceStandIn.autoCommand("yylitemobile://Web/Features/1/Url/" + Uri.encode(page));
        MainActivity main = TestStart.fromLauncher();
        TestStart.protocolReady();
        TestStart.until(() -> page(main) != null);
        assertEquals(page, page(main).getCurrentWebViewUrl());
    }

    /** The web page that opened over the home page, or null. */
    static LiteWebDialog page(MainActivity main) {
        return (LiteWebDialog) TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog");
    }
}
