package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.dialog.GameQuitDialog2;
import com.cmcm.cmgame.common.recycler.adapter.MultiTypeAdapter2;
import com.yy.middleware.ad.R;
import com.yy.middleware.ad.kinds.game.ui.GameCenterActivity;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Job 30 from the program's start: a tap on a game's row in the game center plays that game; back in
 * the game center from it, the game's quit dialog recommends the other games of the game list; a
 * recommended game ends this one and starts that one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GameQuitJobTest {

    @Test
    public void backFromAGameTheQuitDialogRecommendsTheOtherGames() {
        JavaScriptInterface bridge = GamePageJobTest.openPage(TestStart.fromLauncher());
        bridge.invoke("ui", "jumpInComeGame", "{}", "onCenter");
        ActivityController<GameCenterActivity> controller =
                Robolectric.buildActivity(GameCenterActivity.class, GamePageJobTest.started()).setup();
        // A tap on a game's row plays that game in the browser.
        TestStart.tap(TestStart.find(controller.get().findViewById(R.id.gameView), TextView.class, "Snake"));
        assertEquals("https://game-svc.example/h5/snake/index.html", TestStart.nextStarted().getDataString());

        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameQuitDialog2 && dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertNotNull(TestStart.find(content, TextView.class, "2048"));
        assertNotNull(TestStart.find(content, TextView.class, "Blocks"));
        assertNull(TestStart.find(content, TextView.class, "Snake"));

        TestStart.tap(TestStart.find(content, TextView.class, "Sudoku"));
        assertFalse(dialog.isShowing());
        Intent next = TestStart.nextStarted();
        assertEquals("https://game-svc.example/h5/sudoku/index.html", next.getDataString());
        assertNull(TestStart.nextStarted());
    }

    /** Games appended to the dialog's list adapter are announced as inserted after the ones it holds. */
    @Test
    @Config(application = android.app.Application.class)
    public void appendedGamesAreInsertedAfterTheOthers() {
        MultiTypeAdapter2<String> adapter = new MultiTypeAdapter2<>(Arrays.asList("2048"));
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.appendItems(Arrays.asList("Blocks", "Sudoku"));
        assertArrayEquals(new int[] {1, 2}, inserted);
    }
}
