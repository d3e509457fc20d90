package com.yy.live.module.channel.revenue.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView;
import com.yy.live.module.task.act.LiveActBanner;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.unifyconfig.ConfigLiveDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27 (acts) from the program's start: with the normal act bar in the act level list of the
 * basic config that the start fetches, the room that joins a channel asks for the channel's acts
 * (2013/1); the ent service answers with the channel's act, the room's act bar takes the act's web
 * page, which loads the act's url and shows once the page has loaded. Robolectric's device reports
 * no memory, so the start takes it for a super-low phone, where acts show only with the low-phone
 * act setting that the same config turns on; its web view loads no page, so the test tells the
 * page's client that the page finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ActBarJobTest {

    @Test
    public void theRoomShowsTheChannelsActInItsActBar() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.until(() -> ConfigLiveDataStore.INSTANCE.getConfigLiveData("liveActSwitch").getValue() != null);
        TestStart.signIn("13900000271");
        LiveChannelJobTest.enterRoom(main);
        View room = main.getWindow().getDecorView();

        TestStart.until(() -> TestStart.find(room, LiveActBanner.class, null) != null
                && actPage(TestStart.find(room, LiveActBanner.class, null)) != null);
        ActWebView page = actPage(TestStart.find(room, LiveActBanner.class, null));
        assertEquals("http://localhost/act/spring.html?w=90&h=120", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        ActWebView act = TestStart.find(room, ActWebView.class, null);
        assertNotNull("the act is shown in the room's act bar", act);
        assertEquals("act_spring", act.getData().actInfo.actTag);
    }

    /** The act's web page among the act bar's pages, shown or not yet. */
    private static ActWebView actPage(View view) {
        if (view instanceof ActWebView) {
            return (ActWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActWebView page = actPage(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
