package com.yy.yylite.module.search.model;

import static org.junit.Assert.assertEquals;

import com.yy.base.env.RuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 10, search history: a searched word is kept once, at the newest end, and what the search
 * page reads back is what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchModelHistoryTest {

    @Test
    public void searchedWordsAreKeptOnceNewestLast() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        SearchModel model = SearchModel.INSTANCE;
        model.clearHisSearchKeys();
        model.saveSerachKey("a");
        model.saveSerachKey("b");
        model.saveSerachKey("c");
        model.saveSerachKey("a");
        model.saveSerachKey("");

        List<String> read = new ArrayList<>();
        model.getHisSearchKeys(read::addAll);
        assertEquals(Arrays.asList("b", "c", "a"), read);

        model.clearHisSearchKeys();
        List<String> cleared = new ArrayList<>();
        model.getHisSearchKeys(cleared::addAll);
        assertEquals(0, cleared.size());
    }
}
