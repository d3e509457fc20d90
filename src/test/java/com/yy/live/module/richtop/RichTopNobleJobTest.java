package com.yy.live.module.richtop;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.yy.live.module.channel.tabview.ChannelTabView;
import com.yy.live.module.noble.view.NobleComponent;
import com.yy.live.module.richtop.view.RichTopComponent;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27 from the program's start: in a room opened from the home list, the audience tab holds the
 * seven-day rich-top ranks and the noble list; a tap on each title shows its list (RichTopComponent
 * asking its RichTopPresenter, NobleComponent its controller).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RichTopNobleJobTest {

    @Test
    public void theAudienceTabShowsTheRichTopAndTheNobleLists() throws Exception {
        MainActivity main = TestStart.inRoomOf("小鹿");
        View room = main.getWindow().getDecorView();
        TestStart.until(() -> TestStart.find(room, ChannelTabView.class, null) != null);
        ChannelTabView tabs = TestStart.find(room, ChannelTabView.class, null);
        TestStart.tap(TestStart.find(tabs, TextView.class, "观众"));
        TestStart.until(() -> tabs.getCurrentSelect() == 2);

        TestStart.tap(TestStart.find(tabs, TextView.class, "7天贡献榜"));
        RichTopComponent richTop = TestStart.find(tabs, RichTopComponent.class, null);
        TestStart.until(() -> richTop.findViewById(com.yy.lite.plugin.live.R.id.mRichTopListView) != null);

        TestStart.tap(TestStart.find(tabs, TextView.class, "贵族"));
        NobleComponent noble = TestStart.find(tabs, NobleComponent.class, null);
        TestStart.until(() -> noble.findViewById(com.yy.lite.plugin.live.R.id.mNobleListView) != null);
    }
}
