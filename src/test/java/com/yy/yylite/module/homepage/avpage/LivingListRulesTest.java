package com.yy.yylite.module.homepage.avpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.appbase.live.data.LineData;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.model.livedata.DoubleItemInfo;
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo;
import com.yy.yylite.module.homepage.ui.SubscribeTagViewAdapter;
import com.yy.yylite.module.homepage.ui.viewholder.DoubleViewHolder;
import com.yy.yylite.module.homepage.ui.viewholder.DoubleViewHolderFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules under jobs 5 and 6 on the live tab's first list (ten channels, the content server's
 * stand-in pages them by six): paging stops at the server's last page, a pull to refresh shows
 * the first page again and paging goes on from there, and a tab switched away from and back to shows the rows
 * it holds without asking the server again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LivingListRulesTest {

    private static final List<String> HOT = Arrays.asList("晚风", "小鹿", "阿杰", "星河", "木子", "橙子", "北北", "可乐", "月半", "青禾");

    private static View list(MainActivity main) {
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        return page == null || page.currentPage() == null ? null : (View) page.currentPage();
    }

    private static List<String> names(MainActivity main) {
        return TestStart.listTexts(list(main), RecyclerView.class, R.id.living_common_livedesc);
    }

    @Test
    public void pagingStopsAtTheLastPageRestartsOnRefreshAndATabKeepsItsRows() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        TestStart.until(() -> names(main).equals(HOT));

        // The second page was the last: the footer's pull is off, and pulling it up asks nothing.
        SmartRefreshLayout refresh = TestStart.find(list(main), SmartRefreshLayout.class, null);
        assertFalse(refresh.isEnableLoadmore());
        refresh.autoLoadmore();
        TestStart.until(() -> names(main).equals(HOT));
        assertEquals(1, TestStart.contentServer.served("/module/hot/"));

        // A pull to refresh: the first page again in place of the list; a pull on the footer then
        // asks for the second page (not a third, which would be empty).
        refresh.autoRefresh();
        TestStart.until(() -> names(main).equals(HOT.subList(0, 6)) && refresh.isEnableLoadmore());
        refresh.autoLoadmore();
        TestStart.until(() -> names(main).equals(HOT));
        assertEquals(2, TestStart.contentServer.served("/module/hot/"));

        // Another tab and back: the first tab's rows, with no new request of its list.
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        int navs = TestStart.contentServer.served("/nav/hot/");
        page.getTabStrip().getTabAt(1).performClick();
        TestStart.until(() -> names(main).equals(Arrays.asList("小雅", "糖糖", "阿宇", "大卫")));
        page.getTabStrip().getTabAt(0).performClick();
        TestStart.until(() -> names(main).equals(HOT));
        assertEquals(navs, TestStart.contentServer.served("/nav/hot/"));
        assertEquals(2, TestStart.contentServer.served("/module/hot/"));
    }

    /** A row pairing a channel with an item of a type the list does not know still shows the channel. */
    @Test
    public void aRowWithAnItemOfAnUnknownTypeShowsItsChannel() {
        DoubleViewHolder row = new DoubleViewHolderFactory().createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        DoubleItemInfo pair = new DoubleItemInfo();
        pair.first.type = 1;
        pair.first.desc = "晚风的频道";
        pair.second.type = 99;
        LineData line = new LineData(1, 1002);
        line.data = pair;
        row.bindViewHolder(line);
        assertEquals("晚风的频道", ((TextView) row.itemView.findViewById(R.id.living_common_livedesc)).getText().toString());
    }

    /** A subscribed list holding an empty entry still makes a cell for it. */
    @Test
    public void aSubscribedListWithAnEmptyEntryMakesItsCell() {
        SubscribeTagViewAdapter tags = new SubscribeTagViewAdapter();
        tags.setData(Collections.<MySubscribedListItemInfo>singletonList(null));
        assertNotNull(tags.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())));
    }
}
