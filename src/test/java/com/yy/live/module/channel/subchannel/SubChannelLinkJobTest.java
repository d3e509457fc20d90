/*
 * Starts the app from a view intent that carries a sub-channel link, then checks two stages: the
 * join data that the room fragment receives, and the joined top and sub ids once the viewer
 * continues watching.
 */
package com.yy.live.module.channel.subchannel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garvato.core.channel.ChannelState;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.model.ChannelModel;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 25's sub-channels entered from outside the room: a link to a sub-channel
 * (Channel/Live/sid/ssid) that opens the launcher goes through the uri service, /live/LiveController
 * and the navigation service's gotoLiveChannel to the room, which joins that sub-channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SubChannelLinkJobTest {

    @Test
    public void aSubChannelLinkJoinsThatSubChannel() throws Exception {
        // The link's two path numbers are the top sid 51005 and the sub-channel ssid 510051 that
        // the asserts expect.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yylitemobile://Channel/Live/51005/510051"));
        MainActivity main = TestStart.fromLauncher(link);
        TestStart.protocolReady();
        TestStart.until(() -> TestStart.shown(main) instanceof LiveChannelFragment);
        LiveChannelFragment room = (LiveChannelFragment) TestStart.shown(main);
        // The room keeps its join request as a serializable argument under JOIN_CHANNEL_DATA.
        JoinChannelData asked = (JoinChannelData) room.getArguments().getSerializable("JOIN_CHANNEL_DATA");
        assertEquals(51005L, asked.sid);
        assertEquals(510051L, asked.ssid);

        // The room shows a 继续观看 prompt before it joins, and the tap lets the join go ahead.
        TestStart.until(() -> TestStart.find(room.getView(), TextView.class, "继续观看") != null);
        TestStart.tap(TestStart.find(room.getView(), TextView.class, "继续观看"));
        // The ids are read only once the model reports In_Channel, since before that they need not
        // match the link.
        TestStart.until(() -> ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel);
        assertEquals(51005L, ChannelModel.instance.getCurrentTopSid());
        assertEquals(510051L, ChannelModel.instance.getCurrentSubSid());
    }
}
