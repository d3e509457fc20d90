package com.yy.yylite.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.mainui.ui.MainBottomBarView;
import com.yy.yylite.module.my.MinePageView;
import com.yy.yylite.unifyconfig.data.BasicConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 30 from the program's start: with the my page's game row switched on in the unify config that
 * an earlier start kept, and the game config (the protocol's GetConfigsResp) letting games show, the
 * my page lists the games of the game list in its row. The my page reads that config once a process,
 * when the start builds the main pager, before the service channel is up: what the start fetches
 * (UnifyConfigJobTest) shows from the next start, so the test keeps it as the earlier start's answer did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class MineGameRowJobTest {

    @Test
    public void theMyPageShowsTheGameRowWithTheGames() {
        new BasicConfigData().parseConfig(Collections.singletonMap("in_come_game_config", "{\"show_mine_game\":1}"),
                Collections.<String, String>emptyMap());
        MainActivity main = TestStart.fromLauncher();
        View root = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(TestStart.find(root, MainBottomBarView.class, null), TextView.class, "我的"));
        MinePageView mine = TestStart.find(root, MinePageView.class, null);
        assertNotNull("my page not shown", mine);

        TestStart.until(() -> TestStart.find(mine, MineGameView.class, null) != null
                && TestStart.find(mine, MineGameView.class, null).<LinearLayout>findViewById(R.id.mine_game_table).getChildCount() > 0);
        LinearLayout row = TestStart.find(mine, MineGameView.class, null).findViewById(R.id.mine_game_table);
        assertEquals(4, row.getChildCount());
        assertNotNull(TestStart.find(row, TextView.class, "Snake"));
    }
}
