package com.yy.live.module.channel.topbar;

import android.app.Dialog;
import android.widget.TextView;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.topbar.views.AnchorNormalView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23's anchor card from the program's start: the room of a channel that has no stream yet,
 * joined from the home list, syncs the channel's mic queue (the channel server answers with its
 * anchor first), so the top bar names the anchor and a tap on the anchor's head opens the anchor's
 * user card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AnchorCardJobTest {

    @Test
    public void aTapOnTheAnchorsHeadOpensTheAnchorsCard() throws Exception {
        AnchorNormalView anchor = anchorOf("星河");

        TestStart.tap(anchor.findViewById(R.id.top_bar_icon));
        Dialog card = ShadowDialog.getLatestDialog();
        TestStart.until(() -> TestStart.find(card.getWindow().getDecorView(), TextView.class, "星河") != null);
    }

    /** The top bar's anchor, once it names the anchor, in the room of the channel of that name entered from the program's start. */
    public static AnchorNormalView anchorOf(String name) throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main, name);
        TestStart.until(() -> TestStart.find(room.getView(), AnchorNormalView.class, null) != null);
        AnchorNormalView anchor = TestStart.find(room.getView(), AnchorNormalView.class, null);
        TestStart.until(() -> TestStart.find(anchor, TextView.class, name) != null);
        return anchor;
    }
}
