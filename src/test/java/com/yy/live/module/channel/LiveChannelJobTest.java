package com.yy.live.module.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garvato.core.channel.ChannelState;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.live.module.chat.view.PublicChatComponent;
import com.yy.live.module.model.ChannelModel;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23 from the program's start: a tap on a channel of the home page's live list goes through
 * /live/LiveController and the navigation service's gotoLiveChannel to the live room on the main
 * activity's navigation host; the room joins the channel through the protocol stand-in, its stream
 * plays through the media stand-ins, and the top bar shows the anchor the channel server names,
 * readable over the video area, which the chat over it leaves undimmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // The room's white texts read over its video area, which shows black with no frame drawn.
        View screen = TestStart.laidOut(main.getWindow().getDecorView(), false);
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        assertEquals(Color.BLACK, drawn.getPixel(540, 960));
        // The chat over the video has no ground: the top bar's 贡献榜 shows as with the chat hidden.
        View chat = TestStart.find(room.getView(), PublicChatComponent.class, null);
        android.graphics.Rect rank = TestStart.rect(TestStart.find(room.getView(), TextView.class, "贡献榜"));
        chat.setVisibility(View.INVISIBLE);
        Bitmap bare = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bare));
        chat.setVisibility(View.VISIBLE);
        assertEquals(bare.getPixel(rank.centerX(), rank.centerY()), drawn.getPixel(rank.centerX(), rank.centerY()));

        // The top bar's 贡献榜 opens the rich-top panel: this channel's week ranks, then its nobles.
        TestStart.tap(TestStart.find(room.getView(), TextView.class, "贡献榜"));
        TestStart.until(() -> ShadowDialog.getLatestDialog() != null && TestStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "长夜") != null);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestStart.tap(TestStart.find(panel, TextView.class, "贵族"));
        TestStart.until(() -> TestStart.find(panel, TextView.class, "星辰") != null);
    }

    /**
     * The room for the first channel of the live tab, as a tap on it opens it; on mobile data the room
     * asks first and joins once the viewer goes on.
     */
    public static LiveChannelFragment enterRoom(MainActivity main) {
        return enterRoom(main, null);
    }

    /** The room for the channel of that name (null: the first) of the live tab, entered as above. */
    public static LiveChannelFragment enterRoom(MainActivity main, String name) {
        LiveChannelFragment room = (LiveChannelFragment) TestStart.intoRoom(main, name);
        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "继续观看") != null);
        TestStart.tap(TestStart.find(room.getView(), TextView.class, "继续观看"));
        TestStart.until(() -> ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel);
        return room;
    }
}
