package com.yy.yylite.module.search.ui;

import android.view.View;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 10's results, from the program's start on the content server's stand-in: a word that matches
 * nothing shows that nothing was found (a label's row and a game's: SearchJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SearchResultKindsTest {

    @Test
    public void aWordOfNothingFindsNothing() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        View page = SearchJobTest.searchPage(main);
        SearchJobTest.search(page, "跳舞的猫");
        TestStart.until(() -> SearchJobTest.shows(page.findViewById(R.id.result_area), "对不起，没有找到“跳舞的猫”"));
    }
}
