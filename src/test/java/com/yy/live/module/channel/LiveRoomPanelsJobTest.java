package com.yy.live.module.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.live.module.channel.tabview.ChannelTabView;
import com.yy.live.module.chat.view.ComplexTouchListView;
import com.yy.live.module.program.view.AnchorTabComponent;
import com.yy.live.module.recommend.view.RecommendComponent;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 25 from the program's start: a channel of the vertical normal template (the live list's
 * speedTpl 2), opened by a tap on the home list, shows the room's panels as tabs under the video,
 * the chat first, its lines readable on its page; a tap on a tab's title brings its page: the anchor
 * tab, then the hot list of the other hot channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomPanelsJobTest {

    @Test
    public void theRoomsTabsBringTheAnchorTabAndTheHotList() throws Exception {
        MainActivity main = TestStart.inRoomOf("小鹿");
        View room = main.getWindow().getDecorView();
        TestStart.until(() -> TestStart.find(room, ChannelTabView.class, null) != null);
        ChannelTabView tabs = TestStart.find(room, ChannelTabView.class, null);
        // The chat page's first line (the room's notice) reads on the ground it is drawn on, over
        // the light theme's white window.
        ListView chat = TestStart.find(tabs, ComplexTouchListView.class, null);
        TestStart.until(() -> chat.getAdapter().getCount() > 0);
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        TestStart.laidOut(room, false).draw(new Canvas(drawn));
        TextView line = chat.getChildAt(0).findViewById(com.yy.lite.plugin.live.R.id.tv_chat_content);
        int ground = drawn.getPixel(TestStart.rect(line).right - 1, TestStart.rect(line).centerY());
        assertTrue(Math.abs(Color.luminance(ground) - Color.luminance(line.getCurrentTextColor())) > 0.5f);

        TestStart.tap(TestStart.find(tabs, TextView.class, "主播"));
        TestStart.until(() -> tabs.getCurrentSelect() == 1);
        assertNotNull(TestStart.find(tabs, AnchorTabComponent.class, null));

        TestStart.tap(TestStart.find(tabs, TextView.class, "热门"));
        TestStart.until(() -> tabs.getCurrentSelect() == 3);
        RecommendComponent hot = TestStart.find(tabs, RecommendComponent.class, null);
        assertEquals(View.VISIBLE, hot.findViewById(com.yy.lite.plugin.live.R.id.lv_living_recommend).getVisibility());
        // The hot channels that the recommend list answers, in its rows once the room is laid out.
        TestStart.until(() -> {
            TestStart.laidOut(room, false);
            return TestStart.find(hot, TextView.class, "晚风") != null;
        });

        // An empty answer shows the empty status; leaving the channel resets it, and the hot rows
        // applied next show again.
        hot.showNoData();
        TestStart.until(() -> TestStart.find(TestStart.laidOut(room, false), TextView.class, "晚风") == null);
        hot.onLeaveChannel();
        hot.setRecommendData();
        TestStart.until(() -> TestStart.find(TestStart.laidOut(room, false), TextView.class, "晚风") != null);

        // An empty answer to a pull ends the pull as well.
        PullToRefreshListView hotList = hot.findViewById(com.yy.lite.plugin.live.R.id.lv_living_recommend);
        hotList.setRefreshing();
        hot.updateData(new ArrayList<>(), true);
        assertFalse(hotList.isRefreshing());

        // A tab added to the room's tabs leaves the tabs already made as they are: the movie tab,
        // made when first shown, is not made again when shown after another tab comes in before it.
        int[] made = {0};
        tabs.addData(1, "点播", new YYFrameLayout(main) {
            @Override
            public void onCreate() {
                made[0]++;
            }
        });
        tabs.setTab(1);
        tabs.addData(1, "回放", new View(main));
        assertEquals(2, tabs.getCurrentSelect());
        assertEquals(1, made[0]);

        // Tabs set again (as a room's content is made again) show their first page, and set
        // again while it is selected leave it shown, not hidden after.
        List<String> seen = new ArrayList<>();
        YYFrameLayout first = new YYFrameLayout(main) {
            @Override
            public void onShow() {
                seen.add("show");
            }

            @Override
            public void onHide() {
                seen.add("hide");
            }
        };
        tabs.setData(new ArrayList<>(Arrays.asList("聊天")), new ArrayList<>(Arrays.asList(first)));
        tabs.setData(new ArrayList<>(Arrays.asList("聊天")), new ArrayList<>(Arrays.asList(first)));
        assertEquals(Arrays.asList("show", "hide", "show"), seen);
    }
}
