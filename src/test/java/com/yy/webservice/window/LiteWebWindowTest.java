package com.yy.webservice.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.web.WebEnvSettings;
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.init.DefaultSetting;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.webservice.js.LiteWebController;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 21: a url opened in the web window loads in its page, the page's bridge call reaches the
 * "ui" module's handler and is answered in the page, and the routed web service
 * ("/webservice/LiteWebService") sends its scripts to that page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteWebWindowTest {

    @Test
    public void aPagesBridgeCallIsHandledAndAnsweredInThePage() {
        // As the start: the api providers and setting flags (LiteApiInitTask), then ARouter's init.
        Application app = TestStart.router();
        FragmentActivity activity = TestStart.mainActivity();

        // As the navigation service opens a page: its settings in the window's arguments.
        WebEnvSettings settings = WebEnvSettings.obtain();
        settings.url = "https://page.example/act/index.html";
        settings.title = "Act";
        Bundle args = new Bundle();
        args.putParcelable("KEY_WEB_ENV_SETTING", settings);
        LiteWebWindow window = new LiteWebWindow();
        window.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, window).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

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
    }
}
