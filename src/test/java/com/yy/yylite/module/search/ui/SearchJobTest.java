package com.yy.yylite.module.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.search.model.SearchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 10 from the program's start on the content server's stand-in, whose search side answers from
 * the content's channels: the live tab's search entry opens the search page with the server's hot
 * words; what is typed gets the server's suggestions; a searched word shows the anchors, live
 * channels and games that match it and is kept in the history; a game's row opens its channels, a
 * label's row the label's live list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SearchJobTest {

    /** Whether a text view under root shows the text, root's lists laid out tall enough for all their rows. */
    static boolean shows(View root, String text) {
        layOut(root);
        return TestStart.find(root, TextView.class, text) != null;
    }

    private static void layOut(View view) {
        if (view instanceof RecyclerView || view instanceof ListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layOut(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The search page as the live tab's search entry opens it, from the program's start. */
    static View searchPage(MainActivity main) {
        TestStart.tap(TestStart.liveTab(main).findViewById(R.id.search_clickable_ll));
        TestStart.until(() -> TestStart.shown(main) instanceof SearchPageWindow);
        return TestStart.shown(main).requireView();
    }

    static void search(View page, String word) {
        EditText input = page.findViewById(R.id.search_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aWordShowsWhatMatchesItAndItsGameOpensTheGamesChannels() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        View page = searchPage(main);
        TestStart.until(() -> shows(page.findViewById(R.id.history_area), "#跳舞"));
        // Its back button is drawn 24dp square, as the title bar of the other windows draws its own.
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        int side = Math.round(24 * main.getResources().getDisplayMetrics().density);
        android.graphics.Rect back = TestStart.drawn(page.findViewById(R.id.search_back_img));
        assertEquals(side + "x" + side, back.width() + "x" + back.height());

        ((EditText) page.findViewById(R.id.search_input)).setText("王");
        TestStart.until(() -> shows(page.findViewById(R.id.match_area), "球王阿峰"));

        search(page, "王者");
        View results = page.findViewById(R.id.result_area);
        TestStart.until(() -> shows(results, "全部“王者荣耀”直播") && shows(results, "球王阿峰"));
        List<String> history = new ArrayList<>();
        SearchModel.INSTANCE.getHisSearchKeys(history::addAll);
        assertTrue("kept: " + history, history.contains("王者"));

        TestStart.tap(TestStart.find(results, TextView.class, "全部“王者荣耀”直播"));
        TestStart.until(() -> TestStart.shown(main) instanceof SearchGamePageWindow
                && shows(TestStart.shown(main).requireView(), "球王阿峰"));

        // A label's row opens the label's live list, its channels as the server lists them.
        main.onBackPressed();
        search(page, "唱歌");
        TestStart.until(() -> shows(results, "全部“唱歌”直播"));
        TestStart.tap(TestStart.find(results, TextView.class, "全部“唱歌”直播"));
        TestStart.until(() -> TestStart.shown(main) instanceof SearchLabelPageWindow
                && shows(TestStart.shown(main).requireView(), "街角吉他"));
    }
}
