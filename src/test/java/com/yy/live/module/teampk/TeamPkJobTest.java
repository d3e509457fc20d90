package com.yy.live.module.teampk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27 (team PK bar) from the program's start: in a room of the normal template opened from the
 * home list, the room's team PK load is answered by the ent service with the team PK that the
 * channel is in; the room adds the team PK container, whose bar shows the title and the blue and
 * red sides' scores; when the match's time is over the end shows who won, and once the PK is over
 * the container goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TeamPkJobTest {

    @Test
    public void theRoomShowsTheTeamPkBarWithBothSidesScoresUntilThePkIsOver() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.signIn("13900000271");
        LiveChannelJobTest.enterRoom(main, "橙子");
        View room = main.getWindow().getDecorView();

        TestStart.until(() -> text(room, R.id.left_bar_number).equals("8800"));
        assertEquals("6600", text(room, R.id.right_bar_number));
        assertEquals("团战PK", text(room, R.id.pk_bar_title));
        // the blue and the red part side by side, each with a height
        TestStart.laidOut(room, false);
        View left = room.findViewById(R.id.left_bar);
        assertTrue(left.getHeight() > 0 && left.getRight() <= room.findViewById(R.id.right_bar).getLeft());

        TestStart.until(() -> room.findViewById(R.id.left_bar_win_info) != null
                && room.findViewById(R.id.left_bar_win_info).getVisibility() == View.VISIBLE);
        TestStart.until(() -> room.findViewById(R.id.live_team_pk_container_id) == null);
    }

    private static String text(View room, int id) {
        View view = room.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
