package com.yy.live.module.channelpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channelpk.pkbar.ChannelPkBar;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27 (PK bar) from the program's start: in a room opened from the home list and joined by a
 * signed-in user, PkController's PK load is answered by the ent service with the channel's PK; the
 * room shows the PK bar with the joined channel's score on the left (the server names it the right
 * side) and the opponent's on the right; when the bar's count-downs end it asks again, through the
 * result to the PK's close, and the bar goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ChannelPkJobTest {

    @Test
    public void theRoomShowsThePkBarWithBothScoresUntilThePkCloses() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.signIn("13900000270");
        LiveChannelJobTest.enterRoom(main, "北北");
        View room = main.getWindow().getDecorView();

        TestStart.until(() -> score(room, R.id.tv_pk_bar_left_score).equals("5600"));
        assertEquals("3200", score(room, R.id.tv_pk_bar_right_score));
        // both scores whole on the screen, inside the bar's edges
        TestStart.laidOut(room, false);
        assertTrue(TestStart.rect(room.findViewById(R.id.tv_pk_bar_left_score)).left > 0
                && TestStart.rect(room.findViewById(R.id.tv_pk_bar_right_score)).right < 1080);

        TestStart.until(() -> TestStart.find(room, ChannelPkBar.class, null) == null);
    }

    private static String score(View room, int id) {
        ChannelPkBar bar = TestStart.find(room, ChannelPkBar.class, null);
        return bar == null ? "" : ((TextView) bar.findViewById(id)).getText().toString();
    }
}
