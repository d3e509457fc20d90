package com.yy.yylite.module.homepage.social.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ListView;

import com.yy.appbase.ui.widget.DirectionListView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.avpage.AVPage;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.NearByVersion;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.LiveListInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 9, the nearby feed, from the program's start: the live tab's nav "附近" (biz speed_near) is
 * the nearby page, which (with no location granted, once its wait for a location is over) asks the
 * content server's stand-in for the nearby channels and lists them three a row; a channel listed
 * already that a later page brings again, under another display name, is not listed twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class NearByJobTest {

    /** The channel titles the nearby page shows. */
    private static List<String> names(MainActivity main) {
        return TestStart.listTexts(TestStart.find(main.getWindow().getDecorView(), NearByLiveFragment.class, null),
                ListView.class, R.id.near_by_live_desc);
    }

    @Test
    public void theNearbyTabListsTheNearbyChannels() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        AVPage page = TestStart.liveTab(main);
        assertEquals("附近", page.getNavList().get(3).name);

        page.getTabStrip().getTabAt(3).performClick();
        TestStart.until(() -> names(main).equals(Arrays.asList("楼下的歌手", "街角吉他", "同城夜聊")));

        LiveItemInfo shown = NearbyController.getInstance().getNearByLiveData().get(0);
        LiveItemInfo again = new LiveItemInfo();
        again.type = shown.type;
        again.uid = shown.uid;
        again.sid = shown.sid;
        again.biz = shown.biz;
        again.pid = shown.pid;
        again.name = shown.name + " 2";
        LiveListInfo nextPage = new LiveListInfo();
        nextPage.data.add(again);
        assertEquals(0, nextPage.convertData(2, true, NearByVersion.VERSION_COMMON).size());

        // A slow drag up the list, each step under the touch slop, still reports its direction.
        boolean[] up = {false};
        NearByLiveFragment nearby = TestStart.find(main.getWindow().getDecorView(), NearByLiveFragment.class, null);
        nearby.setOnScrollDirectionListener(new DirectionListView.OnScrollDirectionListener() {
            @Override public void onScrollUp() { up[0] = true; }
            @Override public void onScrollDown() { }
            @Override public void onScroll() { }
            @Override public void onStopScroll() { }
        });
        DirectionListView list = TestStart.find(nearby, DirectionListView.class, null);
        for (int i = 0; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 400 - i * 4, 0));
        }
        assertTrue(up[0]);
    }
}
