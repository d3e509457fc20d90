package com.yy.yylite.module.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.yy.router.RouterServiceManager;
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
 * Job 10: from the program's start, the search page (as the home page's search entry opens it) takes a
 * word, searches it from the keyboard's search key, shows the results pane and keeps the word in the
 * history it shows next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SearchJobTest {

    @Test
    public void aSearchedWordShowsResultsAndIsKept() {
        MainActivity main = TestStart.fromLauncher();
        RouterServiceManager.INSTANCE.getNavigationService().gotoSearch("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("search shown: " + TestStart.shown(main), TestStart.shown(main) instanceof SearchPageWindow);
        View page = TestStart.shown(main).requireView();

        EditText input = page.findViewById(R.id.search_input);
        input.setText("舞蹈");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.result_area).getVisibility());
        List<String> history = new ArrayList<>();
        SearchModel.INSTANCE.getHisSearchKeys(history::addAll);
        assertTrue("kept: " + history, history.contains("舞蹈"));
    }
}
