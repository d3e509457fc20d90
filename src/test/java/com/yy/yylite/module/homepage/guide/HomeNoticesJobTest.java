package com.yy.yylite.module.homepage.guide;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.wifinotification.NotificationNetStateService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 8 from the program's start: a home-page link asking for the live guide shows the live tab
 * with the guide over it, and the home page starts the wifi notice that the kept config turned on,
 * which posts the wifi notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class HomeNoticesJobTest {

    @Test
    public void aGuideLinkShowsTheLiveGuideAndTheWifiNoticeIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        // The basic config of an earlier start turned the wifi notice on ("showNotificationWifi").
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean("KEY_WIFI_NOTIFICATION", true).commit();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yylitemobile://homePage/live/hot?isLiveGuide=1"));
        MainActivity main = TestStart.fromLauncher(link);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull("the live guide over the live tab",
                TestStart.find(main.getWindow().getDecorView(), LiveGuideView.class, null));

        // The services the start asked for, up to the wifi notice's.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !NotificationNetStateService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the wifi notice's service started", started);
        Robolectric.buildService(NotificationNetStateService.class, started).create().startCommand(0, 1);
        Notification wifi = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("notification", 17);
        assertNotNull(wifi);
    }
}
