package com.yy.yylite.module.clipboardcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.yy.webservice.init.DefaultSetting;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.webservice.window.LiteWebDialog;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 3's clipboard command from the program's start: a command copied before the start is looked
 * up on the content server (its stand-in) once the start finishes, the page it names opens over the
 * home page, the command is used up (the clipboard cleared), and the page's bridge reads its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ClipboardCommandJobTest {

    @Test
    public void aCopiedCommandOpensItsPageWithItsData() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("复制整段打开 \u4e2bK7Q2M9\u4e2b 领金币");

        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.until(() -> page(main) != null);

        LiteWebDialog web = page(main);
        assertEquals(TestStart.contentServer.base() + "/h5/invite?code=K7Q2M9", web.getCurrentWebViewUrl());
        assertEquals("", clipboard.getText().toString());

        ShadowWebView page = shadowOf(TestStart.find(web.getDialog().getWindow().getDecorView(), WebView.class, null));
        JavaScriptInterface bridge = (JavaScriptInterface) page.getJavascriptInterface(DefaultSetting.Companion.getANDROID_JSINTERFACEV2());
        bridge.invoke("data", "loadYYCommand", "{}", "onCommand");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = page.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onCommand") && answer.contains("inviterUid") && answer.contains("3001"));
    }

    /** The web page that opened over the home page, or null. */
    private static LiteWebDialog page(MainActivity main) {
        return (LiteWebDialog) TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog");
    }
}
