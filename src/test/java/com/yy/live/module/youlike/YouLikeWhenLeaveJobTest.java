package com.yy.live.module.youlike;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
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
 * channels the recommend list answers; its leave button leaves the room.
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
    }

    /** The shown dialog's window, or null. */
    private static View panel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }
}
