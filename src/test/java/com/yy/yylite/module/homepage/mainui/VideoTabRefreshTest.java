package com.yy.yylite.module.homepage.mainui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the program's start: a few seconds on the video tab turn its bottom-bar item into a refresh
 * button; a tap on it asks the home page data service to load new data, and the tab's current list
 * is asked for anew at the content server (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class VideoTabRefreshTest {

    private static final String VIDEO_LIST = "/nav/zkvideo_recomm";

    private static int rows(MainActivity main) {
        RecyclerView list = TestStart.tabList(main, "video");
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void tappingTheVideoTabInItsRefreshStateLoadsItsListAnew() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.until(() -> rows(main) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        int loads = TestStart.contentServer.served(VIDEO_LIST);

        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(0).performClick();
        TestStart.until(() -> TestStart.contentServer.served(VIDEO_LIST) > loads);
    }
}
