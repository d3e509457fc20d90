package com.yy.webservice.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;


import com.yy.appbase.web.WebEnvSettings;
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.init.DefaultSetting;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.webservice.js.LiteWebController;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 21: a url that the navigation service opens in the web window, from the program's start, loads in its page, the page's bridge call reaches the
 * "ui" module's handler and is answered in the page, and the routed web service
 * ("/webservice/LiteWebService") sends its scripts to that page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiteWebWindowTest {

    @Test
    public void aPagesBridgeCallIsHandledAndAnsweredInThePage() {
        // From the program's start; the navigation service opens the page as a full window.
        MainActivity main = TestStart.fromLauncher();
        Application app = RuntimeEnvironment.getApplication();
        WebEnvSettings settings = WebEnvSettings.obtain();
        settings.url = "https://page.example/act/index.html";
        settings.title = "Act";
        settings.needRemoveBackWindow = true;
        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(settings, null);
        shadowOf(Looper.getMainLooper()).idle();
        LiteWebWindow window = (LiteWebWindow) TestStart.shown(main);

        WebView page = window.getLiteWebComponent().getMWebView();
        ShadowWebView shadowPage = shadowOf(page);
        assertEquals(settings.url, shadowPage.getLastLoadedUrl());

        JavaScriptInterface bridge = (JavaScriptInterface) shadowPage.getJavascriptInterface(DefaultSetting.Companion.getANDROID_JSINTERFACEV2());
        assertNotNull("the page has no bridge", bridge);
        bridge.invoke("ui", "copyText", "{\"text\":\"invite-42\"}", "onCopied");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getText().toString());
        String answer = shadowPage.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("invokeWebMethod('onCopied',JSON.parse('1'))"));

        ILiteWebService webService = RouterServiceManager.INSTANCE.getLiteWebService();
        assertTrue(webService instanceof LiteWebController);
        webService.loadJs("onRefresh", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowPage.getLastEvaluatedJavascript().contains("invokeWebMethod('onRefresh',JSON.parse('{}'))"));
        // A value with an apostrophe (a room's title) reaches the page's method whole.
        webService.loadJs("onShared", "{\"title\":\"Tom's room\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowPage.getLastEvaluatedJavascript(),
                shadowPage.getLastEvaluatedJavascript().contains("invokeWebMethod('onShared',JSON.parse('{\"title\":\"Tom\\'s room\"}'))"));

        // A page whose url turns downloads off gets no download listener once it has loaded.
        WebEnvSettings noDownload = WebEnvSettings.obtain();
        noDownload.url = "https://page.example/act/file.html?selfDefDownload=0";
        noDownload.needRemoveBackWindow = true;
        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(noDownload, null);
        shadowOf(Looper.getMainLooper()).idle();
        WebView filePage = ((LiteWebWindow) TestStart.shown(main)).getLiteWebComponent().getMWebView();
        shadowOf(filePage).getWebViewClient().onPageFinished(filePage, noDownload.url);
        assertNull(shadowOf(filePage).getDownloadListener());
    }
}
