package com.yy.yylite.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.yy.webservice.widget.TitleBar;
import com.yy.webservice.window.LiteWebDialog;
import com.yy.yylite.LaunchActivity;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.push.NotifyInfo;
import com.yy.yylite.module.push.tip.IPushTipCallBacks;
import com.yy.yylite.module.push.tip.PushTipDialogV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 3: a push (the intent a push notification opens the launcher with, as UtilService builds it:
 * action and extra "yylitepushinfo" holding the NotifyInfo) is carried on to the main activity; once
 * the start has finished the push handler hands its jump url to the uri service, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class PushJobTest {

    @Test
    public void aPushFromTheLauncherOpensItsPage() {
        String page = "https://page.example/push/index.html";
        NotifyInfo info = new NotifyInfo();
        info.skiplink = "yylitemobile://Web/Features/1/Url/" + Uri.encode(page);
        info.pushId = 7;
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        push.setAction("yylitepushinfo");
        push.putExtra("yylitepushinfo", info);
        MainActivity main = TestStart.fromLauncher(push);
        // The start finishes in stages; a user still signing in is waited for up to 4 s.
        TestStart.until(() -> TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog") != null);
        LiteWebDialog web = (LiteWebDialog) TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog");
        assertEquals(page, web.getCurrentWebViewUrl());
        // The page's area (the host's web view has no size of its own) fills the window below its title bar.
        View screen = TestStart.laidOut(web.getDialog().getWindow().getDecorView(), false);
        View bar = TestStart.find(screen, TitleBar.class, null);
        View area = (View) TestStart.find(screen, WebView.class, null).getParent();
        assertTrue("bar " + bar.getHeight() + ", page " + area.getHeight(), bar.getHeight() > 0
                && TestStart.y(area, false) >= TestStart.y(bar, true) && TestStart.y(area, true) > 1800);
    }

    /** The push tip dialog is made again with its activity (a rotation, or a restore after the process was let go). */
    @Test
    public void thePushTipComesBackWithItsActivity() {
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PushTipDialogV2("打开通知", new IPushTipCallBacks() {
            @Override
            public void performOk() {
            }

            @Override
            public void performCancel() {
            }
        }).show(activity.get().getSupportFragmentManager(), "PushTipDialog");
        shadowOf(Looper.getMainLooper()).idle();
        activity.recreate();
        assertNotNull(activity.get().getSupportFragmentManager().findFragmentByTag("PushTipDialog"));
    }
}
