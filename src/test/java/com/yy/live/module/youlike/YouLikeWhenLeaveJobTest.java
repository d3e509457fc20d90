package com.yy.live.module.youlike;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garvato.core.channel.ChannelState;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.chat.view.ComplexTouchListView;
import com.yy.live.module.model.ChannelModel;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 25's "you may like" from the program's start: a room opened from the home list whose anchor
 * streams no video (the stream stand-in has no stream for 51003) offers, two seconds on, the hot
 * channels the recommend list answers; its leave button leaves the room. In the full-screen room of
 * 晚风, the top bar's 猜你喜欢 offers them too, and a tap on 小鹿 moves the room to hers (the vertical
 * normal template): it plays her video with no loading tip left, names her in the top bar and
 * shows her channel's texts and her chat's 关注 bar, as her room entered from the list does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class YouLikeWhenLeaveJobTest {

    @Test
    public void aRoomWithNoVideoOffersOtherChannelsAndLeaves() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        LiveChannelJobTest.enterRoom(main, "阿杰");
        TestStart.until(() -> panel() != null && TestStart.find(panel(), TextView.class, "晚风") != null);

        TestStart.tap(TestStart.find(panel(), TextView.class, "返回首页"));
        TestStart.until(() -> !(TestStart.shown(main) instanceof LiveChannelFragment));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // The viewer went on over mobile data in the first room: this one joins at once.
        View room = TestStart.intoRoom(main, "晚风").requireView();
        TestStart.until(() -> playing(51001) && TestStart.find(room, TextView.class, "猜你喜欢") != null);
        TestStart.tap(TestStart.find(room, TextView.class, "猜你喜欢"));
        TestStart.until(() -> panel() != null && TestStart.find(panel(), TextView.class, "小鹿") != null);
        // The panel's tap opens the channel through the navigation's gotoLiveChannel, which drops an
        // opening within 300 ms (real time) of the last: the tap on 晚风 opened one.
        TestStart.tapAfter(System.currentTimeMillis(), 300, TestStart.find(panel(), TextView.class, "小鹿"));
        TestStart.until(() -> playing(51002));
        assertNull("the loading tip is gone", TestStart.find(room, TextView.class, "视频加载中"));
        TestStart.until(() -> "小鹿".equals(title(room))
                && TestStart.listTexts(room, ComplexTouchListView.class, com.yy.lite.plugin.live.R.id.tv_chat_content)
                        .stream().anyMatch(line -> line.endsWith("小鹿早呀")));
        assertNull("the loading tip stays gone", TestStart.find(room, TextView.class, "视频加载中"));
        // Her chat's 关注 bar, which a room entered from the list shows, shows too.
        TestStart.until(() -> room.getRootView().findViewById(com.yy.lite.plugin.live.R.id.layout_anchor_follow).isShown());
    }

    /** Whether the room is in the channel and plays its video. */
    private static boolean playing(long sid) {
        return ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel
                && ChannelModel.instance.getCurrentChannelInfo().topSid == sid
                && !VideoPlayStatusEventHandler.getInstance().isAllVideoStop();
    }

    /** The anchor's name in the vertical normal template's top bar, or null before the bar shows. */
    private static String title(View room) {
        TextView title = room.findViewById(com.yy.lite.plugin.live.R.id.tv_room_title);
        return title == null ? null : title.getText().toString();
    }

    /** The shown dialog's window, or null. */
    private static View panel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }
}
