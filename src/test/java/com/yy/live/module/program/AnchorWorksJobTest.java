package com.yy.live.module.program;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.tabview.ChannelTabView;
import com.yy.live.module.program.view.anchorwork.AnchorInfoView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 25's anchor tab from the program's start: in the room of 小鹿 (the vertical normal template,
 * whose channel tabs hold the anchor tab), joined from the home list, the anchor tab shows the
 * anchor on the channel's top mic and her works, which the short-video service answers
 * AnchorWorksPresenter's query (7202/161) with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AnchorWorksJobTest {

    @Test
    public void theAnchorTabShowsTheAnchorAndHerWorks() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        LiveChannelJobTest.enterRoom(main, "小鹿");
        View room = main.getWindow().getDecorView();
        TestStart.until(() -> TestStart.find(room, ChannelTabView.class, null) != null);
        ChannelTabView tabs = TestStart.find(room, ChannelTabView.class, null);

        TestStart.tap(TestStart.find(tabs, TextView.class, "主播"));
        TestStart.until(() -> TestStart.find(tabs, AnchorInfoView.class, null) != null);
        AnchorInfoView anchor = TestStart.find(tabs, AnchorInfoView.class, null);
        TestStart.until(() -> TestStart.listTexts(anchor, RecyclerView.class, R.id.nameTv).contains("小鹿"));
        TestStart.until(() -> TestStart.listTexts(anchor, RecyclerView.class, R.id.mVideoTitle)
                .containsAll(Arrays.asList("小鹿的晚安曲", "周末的小酒馆")));
        // the header's name above its ID, not on it
        TestStart.laidOut(room, false);
        assertTrue(TestStart.y(anchor.findViewById(R.id.nameTv), true) <= TestStart.y(anchor.findViewById(R.id.anchor_id), false));
    }
}
