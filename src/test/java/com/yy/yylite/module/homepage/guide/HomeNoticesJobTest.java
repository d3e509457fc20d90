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

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.wifinotification.NotificationNetStateService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 8 from the program's start: a home-page link asking for the live guide shows the live tab
 * with the guide over it, and the home page starts the wifi notice that the basic config fetched at
 * the start turns on, which posts the wifi notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class HomeNoticesJobTest {

    @Test
    public void aGuideLinkShowsTheLiveGuideAndTheWifiNoticeIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yylitemobile://homePage/live/hot?isLiveGuide=1"));
        MainActivity main = TestStart.fromLauncher(link);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull("the live guide over the live tab",
                TestStart.find(main.getWindow().getDecorView(), LiveGuideView.class, null));

        // The basic config that the start fetches turns the wifi notice on ("showNotificationWifi"):
        // the services the start asked for come to the wifi notice's.
        List<Intent> started = new ArrayList<>();
        TestStart.until(() -> {
            for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> NotificationNetStateService.class.getName().equals(i.getComponent().getClassName()));
        });
        Intent wifiNotice = started.stream()
                .filter(i -> NotificationNetStateService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        Robolectric.buildService(NotificationNetStateService.class, wifiNotice).create().startCommand(0, 1);
        Notification wifi = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("notification", 17);
        assertNotNull(wifi);
    }
}
