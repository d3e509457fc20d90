package com.yy.yylite.module.search.ui;

import android.view.View;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 10's results by kind, from the program's start on the content server's stand-in: a word that
 * matches nothing shows that nothing was found; a label's row (a label, not a game) opens the
 * label's live list, its channels as the server lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SearchResultKindsTest {

    @Test
    public void aLabelOpensItsLiveListAndAWordOfNothingFindsNothing() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        View page = SearchJobTest.searchPage(main);
        SearchJobTest.search(page, "跳舞的猫");
        TestStart.until(() -> SearchJobTest.shows(page.findViewById(R.id.result_area), "对不起，没有找到“跳舞的猫”"));

        SearchJobTest.search(page, "唱歌");
        View results = page.findViewById(R.id.result_area);
        TestStart.until(() -> SearchJobTest.shows(results, "全部“唱歌”直播"));
        TestStart.tap(TestStart.find(results, TextView.class, "全部“唱歌”直播"));
        TestStart.until(() -> TestStart.shown(main) instanceof SearchLabelPageWindow
                && SearchJobTest.shows(TestStart.shown(main).requireView(), "街角吉他"));
    }
}
