package com.yy.live.module.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvato.core.channel.ChannelState;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.live.module.model.ChannelModel;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.avpage.AVPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 23 from the program's start: a tap on a channel of the home page's live list goes through
 * /live/LiveController and the navigation service's gotoLiveChannel to the live room on the main
 * activity's navigation host; the room joins the channel through the protocol stand-in, its stream
 * plays through the media stand-ins, and the top bar shows the anchor the channel server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiveChannelJobTest {

    @Test
    public void aTapOnALiveItemOpensTheRoomForThatChannel() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.signIn("13900000023");

        LiveChannelFragment room = enterRoom(main);

        assertEquals(51001L, ((JoinChannelData) room.getArguments().getSerializable("JOIN_CHANNEL_DATA")).sid);
        assertEquals(ChannelState.In_Channel, ChannelModel.instance.getCurrentChannelState());
        assertEquals(51001L, ChannelModel.instance.getCurrentChannelInfo().topSid);
        TestStart.until(() -> !VideoPlayStatusEventHandler.getInstance().isAllVideoStop());
        assertNull("the loading tip is gone", TestStart.find(room.getView(), TextView.class, "视频加载中"));
        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "晚风") != null);
    }

    /**
     * The room for the first channel of the live tab, as a tap on it opens it; on mobile data the room
     * asks first and joins once the viewer goes on.
     */
    public static LiveChannelFragment enterRoom(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        TestStart.until(() -> list(main) != null && list(main).findViewById(R.id.living_common_container) != null);

        list(main).findViewById(R.id.living_common_container).performClick();
        TestStart.until(() -> TestStart.shown(main) instanceof LiveChannelFragment);
        LiveChannelFragment room = (LiveChannelFragment) TestStart.shown(main);
        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "继续观看") != null);
        TestStart.tap(TestStart.find(room.getView(), TextView.class, "继续观看"));
        TestStart.until(() -> ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel);
        return room;
    }

    private static RecyclerView list(MainActivity main) {
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        View current = page == null || page.currentPage() == null ? null : (View) page.currentPage();
        RecyclerView recycler = current == null ? null : TestStart.find(current, RecyclerView.class, null);
        if (recycler != null) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 8000);
        }
        return recycler;
    }
}
