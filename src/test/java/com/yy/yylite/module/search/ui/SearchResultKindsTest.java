package com.yy.yylite.module.search.ui;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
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
 * nothing shows that nothing was found (a label's row and a game's: SearchJobTest); a server that
 * offers one result tab gets that tab alone, the results shown in it; a row colours the searched
 * word where it stands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SearchResultKindsTest {

    @Test
    public void aWordOfNothingFindsNothingAndOneResultTabShowsTheResults() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        View page = SearchJobTest.searchPage(main);
        SearchJobTest.search(page, "跳舞的猫");
        TestStart.until(() -> SearchJobTest.shows(page.findViewById(R.id.result_area), "对不起，没有找到“跳舞的猫”"));

        // The search page opened again asks for its tabs again, now of a server that offers one.
        main.onBackPressed();
        main.onBackPressed();
        TestStart.until(() -> !(TestStart.shown(main) instanceof SearchPageWindow));
        UriProvider.SEARCH_TAB = TestStart.contentServer.base() + "/tab?tabs=1";
        View again = SearchJobTest.searchPage(main);
        SearchJobTest.search(again, "王者");
        ViewPager tabs = again.findViewById(R.id.pager_search_result);
        TestStart.until(() -> tabs.getAdapter().getCount() == 1
                && SearchJobTest.shows(again.findViewById(R.id.result_area), "球王阿峰"));
    }

    /** A row's searched word is coloured where it stands, after a letter whose lower case is longer too. */
    @Test
    @Config(application = android.app.Application.class)
    public void theSearchedWordIsColouredWhereItStands() {
        SpannableString row = StringUtils.getHighlightText("İzmir 王者", "王者");
        ForegroundColorSpan[] spans = row.getSpans(0, row.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, row.getSpanStart(spans[0]));
        assertEquals(8, row.getSpanEnd(spans[0]));
    }
}
